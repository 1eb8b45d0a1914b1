/*
 * Builds the form for entering a customer count: a headcount field and a time field that starts
 * with the current time as HHmm text, plus OK and cancel buttons. OK passes this dialog to
 * PosCustomerCount.enterDialog, and the shell closes only when that call returns true. Cancel
 * closes the shell without any check. getCount, getTime and validate are public and read the two
 * text fields. validate reports only the first rule that fails, on the main window's status bar.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.logic.PosCustomerCount;

import org.apache.commons.lang.math.NumberUtils;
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
import org.eclipse.swt.widgets.Text;

/**
 * <pre>
 * 来客ダイアログクラス
 * </pre>
 */
public class DialogCustomerCount extends DialogAbstract {

    private static Log log = LogFactory.getLog(DialogCustomerCount.class);

    /**
     * Headcount field, created in createDialog; getCount and validate dereference it, so calling
     * them before createDialog throws a NullPointerException.
     */
    private Text count = null;

    /**
     * Time field, filled with the current time when the dialog is built; read by getTime and
     * validate.
     */
    private Text time = null;

    /**
     * ダイアログ生成
     * 
     * @param display
     * @param shell
     * @return
     */
    @Override
    public Composite createDialog(Display display, final Shell shell) {
        log.debug("来客ダイアログ生成開始");

        Composite base = null;

        shell.setText("来客入力");
        shell.setSize(new Point(450, 251));
        shell.setLayout(new GridLayout(1, true));

        base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));

        // The four columns hold the headcount label, the headcount field, a label that is both the
        // unit after the headcount and the caption of the time field, and the time field, so both
        // inputs sit on one row.
        Composite middleArea = new Composite(base, SWT.BORDER);
        middleArea.setLayout(new GridLayout(4, false));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));

        Composite buttonArea = new Composite(base, SWT.NONE);
        buttonArea.setLayout(new GridLayout(10, false));

        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        labelTopTitle.setText(shell.getText());
        labelTopTitle.setFont(posMain.getLargeFont());

        Label labelMessage = new Label(headerArea, SWT.NONE);
        labelMessage.setText("人数と時刻（24時表記のHHMM形式）を入力して下さい。\n［Enter］キーで決定します。");
        labelMessage.setFont(posMain.getNormalFont());

        Label labelCount = new Label(middleArea, SWT.NONE);
        labelCount.setText("人数");
        labelCount.setFont(posMain.getNormalFont());
        count = new QuantityText(posMain, middleArea).getText(true);

        Label labelTime = new Label(middleArea, SWT.NONE);
        labelTime.setText("人　　　　　　時刻");
        labelTime.setFont(posMain.getNormalFont());
        time = new QuantityText(posMain, middleArea, 4).getText(true);
        // Filling in the current time lets the operator keep it as it is and only type a
        // headcount.
        time.setText(PosDateUtils.getNowHHmm());

        Label labelFooter = new Label(footerArea, SWT.NONE);
        labelFooter.setText("[ENTER]決定　[ESC]取消し　[←][→]フォーカス移動");
        labelFooter.setFont(posMain.getNormalFont());

        buttonOk = new Button(buttonArea, SWT.NONE);
        buttonOk.setText("　　Ｏ　Ｋ　　");
        buttonOk.setFont(posMain.getLargeFont());
        buttonOk.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {

                // 人数のテキストにフォーカスを戻す
                count.setFocus();

                PosCustomerCount posCustomerCount = new PosCustomerCount(posMain);
                // The shell closes only on a true result. The disposal check keeps close from
                // being called on a shell that is already disposed, which SWT would reject with an
                // exception. On false the dialog stays open with focus on the headcount field, set
                // just above.
                boolean result = posCustomerCount.enterDialog(instance);
                if (result && !shell.isDisposed()) {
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
                // Cancel closes at once, without validating or calling PosCustomerCount.
                shell.close();
            }
        });

        log.debug("来客ダイアログ生成終了");

        return base;
    }

    /**
     * 全コントロール取得
     * 
     * @return
     */
    @Override
    public Control[] getAllControl() {
        Control[] objects = null;

        // Only the two text fields are returned, headcount first, then time; the buttons are not
        // included.
        objects = new Control[2];
        objects[0] = count;
        objects[1] = time;

        return objects;
    }

    /**
     * 入力チェック
     * 
     * @return
     */
    public boolean validate() {

        // The checks run in a fixed order and stop at the first failure, so only one message is
        // shown; an empty headcount is reported even when the time is also invalid.
        boolean check = true;

        if (PosStringUtils.isEmpty(getCount())) {
            posMain.getStatusBar().setText("来客人数を入力して下さい。");
            check = false;
        } else if (!PosStringUtils.isInteger(getCount())) {
            posMain.getStatusBar().setText("来客人数は数字で入力して下さい。");
            check = false;
        } else if (NumberUtils.toInt(getCount()) == 0) {
            posMain.getStatusBar().setText("来客人数は正の整数で入力して下さい。");
            check = false;
        } else if (PosStringUtils.isEmpty(getTime())) {
            posMain.getStatusBar().setText("時刻を入力して下さい。");
            check = false;
        } else if (!PosDateUtils.checkHHmm(getTime())) {
            posMain.getStatusBar().setText("時刻は24時表記のHHMM形式で入力して下さい。");
            check = false;
        }

        return check;
    }

    /**
     * 人数取得
     * 
     * @return
     */
    public String getCount() {
        // Returns the raw field text, unparsed, so any numeric conversion is left to the caller.
        return count.getText();
    }

    /**
     * 時刻取得
     * 
     * @return
     */
    public String getTime() {
        return time.getText();
    }
}
