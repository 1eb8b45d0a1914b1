/*
 * Builds the dialog for entering a buy-back up rate in percent, which the on-screen message says
 * is applied to every item shown in the product list. The OK button hands this instance to
 * PosRecycle.enterDialogRecycleUp and closes the shell only when that call returns true and the
 * shell is still open. Cancel closes the shell without processing. validate accepts only an
 * integer from 1 to 100.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.logic.PosRecycle;

import org.apache.commons.lang.math.IntRange;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.math.Range;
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
import org.eclipse.swt.widgets.Text;

/**
 * 買取UPダイアログ<br>
 *
 */
public class DialogRecycleUp extends DialogAbstract {

    /** ロガー. */
    private static Log log = LogFactory.getLog(DialogRecycleUp.class);

    /** 買取UP率コントロール */
    private Text upRate = null;

    @Override
    public Composite createDialog(Display display, final Shell shell) {

        log.debug("買取UPダイアログ生成開始");

        Composite base = null;
        shell.setText("買取UP");
        shell.setSize(460, 313);
        shell.setLayout(new GridLayout(1, true));

        // ダイアログの配置
        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // ダイアログの構成
        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));
        Composite middleArea = new Composite(base, SWT.BORDER);
        middleArea.setLayout(new GridLayout(3, true));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));
        Composite buttonArea = new Composite(base, SWT.NONE);
        buttonArea.setLayout(new GridLayout(10, false));

        // タイトル領域生成
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        // Reuses the shell title set above, so the title label and the window title always match.
        labelTopTitle.setText(shell.getText());
        labelTopTitle.setFont(posMain.getLargeFont());
        Label labelMessage = new Label(headerArea, SWT.NONE);
        labelMessage.setText(getLabelMessage());
        labelMessage.setFont(posMain.getNormalFont());

        // 入力項目領域生成
        // 買取UP率（テキストボックス）
        Label labelUpRate = new Label(middleArea, SWT.NONE);
        labelUpRate.setText("買取UP率(%)");
        labelUpRate.setFont(posMain.getNormalFont());
        upRate = new QuantityText(posMain, middleArea, 3).getText(true);
        upRate.setLayoutData(new ExGridData().getGridData(true, false, true, true));

        // フッター・ボタン領域生成
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]決定　[ESC]取消し");
        labelFooter.setFont(posMain.getNormalFont());
        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　Ｏ　Ｋ　　");
        buttonOk.setFont(posMain.getLargeFont());
        buttonOk.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                upRate.setFocus();
                PosRecycle posRecycle = new PosRecycle(posMain);
                // The dialog stays open when processing returns false, so the operator can correct
                // the rate.
                if (posRecycle.enterDialogRecycleUp(instance) && !shell.isDisposed()) {
                    shell.close();
                }
            }
        });
        Label work1 = new Label(buttonArea, SWT.NONE);
        work1.setText("    ");
        work1.setFont(posMain.getNormalFont());
        buttonCancel = new Button(buttonArea, SWT.NONE);
        buttonCancel.setText("　　取消し　　");
        buttonCancel.setFont(posMain.getLargeFont());
        buttonCancel.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                shell.close();
            }
        });

        log.debug("買取UPダイアログ生成終了");

        return base;

    }

    @Override
    public Control[] getAllControl() {
        Control[] objects = null;

        // The rate text is the only control in the array.
        objects = new Control[] { upRate };

        return objects;
    }

    /**
     * ラベルメッセージ
     *
     * @return ラベルメッセージ
     */
    private String getLabelMessage() {
        return "買取UP率(%)を入力してください。\n現在商品一覧に表示されている商品に一律適用されます。\n［Enter］キーで決定します。";
    }

    /**
     * Stops at the first failing check and writes that one message to the status bar. It returns
     * true only for an integer from 1 to 100 inclusive.
     */
    public boolean validate() {
        boolean check = false;

        // 未入力チェック
        if (PosStringUtils.isEmpty(getUpRate())) {
            posMain.getStatusBar().setText("買取UP率を入力して下さい");
        }
        // 数値以外チェック
        else if (!PosStringUtils.isInteger(getUpRate())) {
            posMain.getStatusBar().setText("買取UP率は数字で入力して下さい");
        }
        // 範囲外チェック
        else {
            // isInteger has already passed, so this conversion reflects the typed value.
            // IntRange(1, 100) includes both ends: "0" and "150" get the range message, while "1"
            // and "100" are accepted.
            int upRate = NumberUtils.toInt(getUpRate());
            Range intRange = new IntRange(1, 100);
            if (intRange.containsInteger(upRate)) {
                check = true;
            }
            else {
                posMain.getStatusBar().setText("買取UP率は1から100までの数字で入力して下さい");
            }
        }

        return check;

    }

    /**
     * 買取UP率の取得
     *
     * @return 買取UP率
     */
    public String getUpRate() {
        // Returns the raw text of the control with no trimming or conversion, and validate and the
        // caller both read it through this method.
        return upRate.getText();
    }

}
