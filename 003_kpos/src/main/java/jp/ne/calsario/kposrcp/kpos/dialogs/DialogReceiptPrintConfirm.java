/*
 * Asks whether to print the last receipt again. On OK, it sends the last printed slip number to
 * the OPOS receipt printer and then closes. The 460x200 shell has no middle area, only a header
 * title and question, an Enter/Esc hint and OK/cancel buttons. The printer and the slip number
 * both come from singletons, OposController and SlipNoManager, so the dialog keeps no state of its
 * own. Creation is bracketed by debug log lines.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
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

public class DialogReceiptPrintConfirm extends DialogAbstract {

    /**
     * A class logger is used for the start and end debug lines of createDialog.
     */
    private static Log log = LogFactory.getLog(DialogReceiptPrintConfirm.class);

    /*
     * (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
     */
    public Composite createDialog(Display display, final Shell shell) {

        log.debug("レシート再印刷確認ダイアログ生成開始");

        Composite base = null;

        shell.setText("レシート再印刷確認");
        // The height is 200 rather than the 282 used by the other dialogs here, since no middle
        // area is laid out.
        shell.setSize(new Point(460, 200));
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.numColumns = 1;
        gridLayout4.makeColumnsEqualWidth = true;
        shell.setLayout(gridLayout4);

        base = new Composite(shell, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.makeColumnsEqualWidth = true;
        base.setLayout(gridLayout);
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // HEADER
        Composite headerArea = new Composite(base, SWT.NONE);
        {
            GridLayout gridLayout2 = new GridLayout();
            gridLayout2.numColumns = 1;
            gridLayout2.makeColumnsEqualWidth = false;
            headerArea.setLayout(gridLayout2);
        }

        // FOOTER
        Composite footerArea = new Composite(base, SWT.NONE);
        {
            GridLayout gridLayout2 = new GridLayout();
            gridLayout2.numColumns = 1;
            gridLayout2.makeColumnsEqualWidth = false;
            footerArea.setLayout(gridLayout2);
        }

        // BOTTOM
        Composite buttonArea = new Composite(base, SWT.NONE);
        {
            GridLayout gridLayout3 = new GridLayout();
            gridLayout3.numColumns = 10;
            gridLayout3.makeColumnsEqualWidth = false;
            buttonArea.setLayout(gridLayout3);
        }

        // HEADER
        {
            Label labelTopTitle = new Label(headerArea, SWT.NONE);
            // This copies the title "レシート再印刷確認", so it has to run after shell.setText.
            labelTopTitle.setText(shell.getText());
            labelTopTitle.setFont(posMain.getLargeFont());
        }
        {
            Label labelMessage = new Label(headerArea, SWT.NONE);
            labelMessage.setText("レシートを再度、印刷しますか？");
            labelMessage.setFont(posMain.getNormalFont());
        }

        // FOOTER
        {
            Label labelFooter= new Label(footerArea, SWT.NONE);
            labelFooter.setText("[ENTER]決定　[ESC]取消し");
            labelFooter.setFont(posMain.getNormalFont());
        }

        // BOTTOM
        {
            {
                buttonOk = new Button(buttonArea, SWT.NONE);
                buttonOk.setText("　　Ｏ　Ｋ　　");
                buttonOk.setFont(posMain.getLargeFont());
                buttonOk.addSelectionListener(new SelectionAdapter(){
                    public void widgetSelected(
                            SelectionEvent e) {
                        // printRepeat runs before shell.close(), so if it throws, the close is
                        // skipped and the dialog stays open.
                        OposReceiptPrinter rp = OposController.getInstance().getReceiptPrinter();
                        // The slip reprinted is the one SlipNoManager last recorded as printed;
                        // nothing chosen in this dialog affects it.
                        rp.printRepeat(SlipNoManager.getInstance().getLastPrintSlipNo());
                        shell.close();
                    }
                });
            }
            {
                // A blank label acts as a spacer between OK and cancel.
                Label work1 = new Label(buttonArea, SWT.NONE);
                work1.setText("    ");
                work1.setFont(posMain.getNormalFont());
            }
            {
                buttonCancel = new Button(buttonArea, SWT.NONE);
                buttonCancel.setText("　　取消し　　");
                buttonCancel.setFont(posMain.getLargeFont());
                buttonCancel.addSelectionListener(new SelectionAdapter(){
                    public void widgetSelected(
                            SelectionEvent e) {
                        // Cancel closes the shell without printing.
                        shell.close();
                    }
                });
            }
        }

        log.debug("レシート再印刷確認ダイアログ生成終了");

        return base;
    }

    /*
     * (非 Javadoc)
     * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
     */
    public Control[] getAllControl() {
        // Returns null rather than a control array.
        return null;
    }
}
