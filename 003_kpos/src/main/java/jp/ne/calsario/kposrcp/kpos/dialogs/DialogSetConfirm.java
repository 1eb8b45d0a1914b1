/*
 * Builds a confirmation dialog for a set purchase from a list of SetMst entries, showing the item
 * name, the quantity and the total extra amount. The constructor sets the result to YES, and the
 * OK and cancel handlers set YES or NO through the inherited resultYES and resultNO before closing
 * the shell. getLabelMessage computes the summed plus price and the name of the last entry while
 * createDialog builds its label. It stores both in fields, so getSetName and getAdditionalAmount
 * return null and 0 until createDialog has run.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.List;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.SetMst;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * セット買取時の確認ダイアログ
 * 
 */
public class DialogSetConfirm extends DialogAbstract {

    /** ログ */
    private static Log log = LogFactory.getLog(DialogSetConfirm.class);

    /** setMst */
    private List<SetMst> list = null;

    /** セット名前 */
    private String setName = null;

    /** セット買取増額 */
    private long additionalAmount = 0;

    /**
     * コンストラクタ
     * 
     * @param list
     */
    public DialogSetConfirm(List<SetMst> list) {
        // The result starts as YES; within this class only the cancel handler switches it to NO.
        this.resultYES();
        // The assert only runs when JVM assertions are enabled. Without them, a null list fails
        // later at list.size() in getLabelMessage.
        assert list != null : "setlist is null!";
        this.list = list;
    }

    /**
     * ダイアログ
     * 
     * @param display
     * @param shell
     * @return
     */
    public Composite createDialog(final Display display, final Shell shell) {
        log.debug("セット買取確認ダイアログ生成開始");

        Composite base = null;
        shell.setText("セット買取確認");
        // Fixed 500 by 313 pixel window.
        shell.setSize(500, 313);
        shell.setLayout(new GridLayout(1, true));

        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // 上部
        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));

        // メッセージ
        Composite middleArea = new Composite(base, SWT.BORDER);
        middleArea.setLayout(new GridLayout(1, false));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // 下部
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));

        // ボタン
        Composite buttonArea = new Composite(base, SWT.NONE);
        // Ten columns keep the OK button, the spacer and the cancel button on one row.
        buttonArea.setLayout(new GridLayout(10, false));

        //
        // 各詳細をセット
        //

        // 上部見出し
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        labelTopTitle.setText(shell.getText());
        labelTopTitle.setFont(posMain.getLargeFont());

        // 上部詳細
        Label labelMessage = new Label(headerArea, SWT.NONE);
        labelMessage.setText("セット買取をすることができます。\n" + "下記の情報を確認し、セット買取をする場合は［Enter］キーで決定します。" + "\n\n");
        labelMessage.setFont(posMain.getNormalFont());

        // 商品情報
        Label labelInfo = new Label(middleArea, SWT.NONE);
        // getLabelMessage also fills setName and additionalAmount as a side effect, so the public
        // getters are valid only after this line has run.
        labelInfo.setText(getLabelMessage());
        labelInfo.setFont(posMain.getLargeFont());

        // 注意メッセージ
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]決定　[ESC]取消し");
        labelFooter.setFont(posMain.getNormalFont());

        //
        // 各ボタンをセット
        //

        // OKボタン
        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　Ｏ　Ｋ　　");
        buttonOk.setFont(posMain.getLargeFont());
        buttonOk.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(final SelectionEvent e) {
                // OK
                resultYES();
                // Closing an already disposed shell would raise an SWT error, so the handler
                // checks first.
                if (!shell.isDisposed()) {
                    shell.close();
                }
            }
        });

        // Workラベル
        Label work1 = new Label(buttonArea, SWT.NONE);
        work1.setText("    ");
        work1.setFont(posMain.getNormalFont());

        // キャンセルボタン
        buttonCancel = new Button(buttonArea, SWT.NONE);
        buttonCancel.setText("　　取消し　　");
        buttonCancel.setFont(posMain.getLargeFont());
        buttonCancel.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(final SelectionEvent e) {
                // NO
                resultNO();
                // Records NO before closing, so the caller sees the cancellation after the shell
                // is gone.
                if (!shell.isDisposed()) {
                    shell.close();
                }
            }
        });

        log.debug("セット買取確認ダイアログ生成終了");

        return base;
    }

    /**
     * 全コントロール
     * 
     * @return
     */
    public Control[] getAllControl() {
        // No controls are reported; callers receive null rather than an array.
        return null;
    }

    /**
     * セット買取情報のメッセージ
     * 
     * @return
     */
    private String getLabelMessage() {

        // The display name comes from the last entry. An empty list throws
        // IndexOutOfBoundsException here.
        SetMst setMstLast = list.get(list.size() - 1);

        // セット買取合計
        additionalAmount = 0;
        for (SetMst setMst : list) {
            additionalAmount = additionalAmount + setMst.getPlusPrice();
        }

        // セット買取商品名
        setName = setMstLast.getItemName();

        StringBuffer label = new StringBuffer();
        label.append("商品名：");
        label.append(setName);
        label.append(Constants.EOL);
        label.append("数量：");
        // The quantity shown is the number of list entries, e.g. 3 for the example above.
        label.append(list.size());
        label.append(Constants.EOL);
        label.append("セット買取増額：");
        // The total is formatted with PosNumberUtils.commaFormat and the yen suffix is appended.
        label.append(PosNumberUtils.commaFormat(additionalAmount) + "円");
        label.append(Constants.EOL);

        return label.toString();
    }

    /**
     * @return setName
     */
    public String getSetName() {
        return setName;
    }

    /**
     * @return additionalAmount
     */
    public long getAdditionalAmount() {
        return additionalAmount;
    }
}
