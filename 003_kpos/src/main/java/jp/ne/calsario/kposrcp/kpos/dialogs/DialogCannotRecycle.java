/*
 * Shows a fixed warning that the item cannot be bought in, inside the shell it is given. It sets
 * the shell's title, size and layout, then stacks a header, a middle, a footer and a button
 * composite inside one base composite. Labels hold the title, the message and the key hint. The OK
 * button only closes the shell. createDialog returns the base composite, and getAllControl exposes
 * no controls.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 買取対象外アラートダイアログ
 */
public class DialogCannotRecycle extends DialogAbstract {

    /** ログ出力用クラス */
    private static Log log = LogFactory.getLog(DialogCannotRecycle.class);

    /* (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
     */
    @Override
    public Composite createDialog(Display display, final Shell shell) {
        log.debug("買取対象外アラートダイアログ生成開始");
        Composite base = null;
        shell.setText("警告");
        // The shell gets a fixed 400 by 251 size and one grid column, so the four areas created
        // below stack top to bottom in creation order: header, middle, footer, buttons.
        shell.setSize(new Point(400, 251));
        shell.setLayout(new GridLayout(1, true));

        // ベース作成
        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        //入力項目1.ヘッダ領域作成
        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));

        //入力項目2.入力領域作成
        Composite middleArea = new Composite(base, SWT.NONE);
        middleArea.setLayout(new GridLayout(4, true));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        //入力項目3.フッタ領域作成
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));

        //ボタン領域作成
        Composite buttonArea = new Composite(base, SWT.NONE);
        buttonArea.setLayout(new GridLayout(10, false));

        // ヘッダ部初期化
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        labelTopTitle.setText("買取対象外商品です");
        labelTopTitle.setFont(posMain.getLargeFont());
        Label labelMessage = new Label(headerArea, SWT.NONE);
        labelMessage.setText("\nこの商品を買取ることはできません。");
        labelMessage.setFont(posMain.getNormalFont());

        // 入力部初期化
        Label labelSpacer = new Label(middleArea, SWT.NONE);
        labelSpacer.setText("");
        labelSpacer.setFont(posMain.getNormalFont());

        //フッタ部初期化
        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]閉じる");
        labelFooter.setFont(posMain.getNormalFont());

        //ボタン領域初期化
        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　Ｏ　Ｋ　　");
        buttonOk.setFont(posMain.getLargeFont());
        // Selecting OK only closes the shell and records nothing, so the dialog has no outcome for
        // the caller to read back.
        buttonOk.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Dialog消去
                shell.close();
            }
        });

        log.debug("買取対象外アラートダイアログ生成終了");
        return base;

    }

    /* (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
     */
    @Override
    public Control[] getAllControl() {
        // Returns null rather than an array, because the dialog has no input fields to hand out.
        return null;
    }

}
