/*
 * Warns that no purchase data exists since the previous summary, in a 400x251 shell. The shell
 * holds a title, a message, an empty middle area, an Enter hint and a single OK button that closes
 * the shell. Nothing is read or computed, and the start and end of creation are logged at debug
 * level.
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
 *
 * 買取集計CSVファイルなし警告ダイアログ
 *
 */
public class DialogNotExistsSummaryCsv extends DialogAbstract {

    /**
     * A shared class logger is used only for the two debug lines in createDialog.
     */
    private static Log log = LogFactory.getLog(DialogNotExistsSummaryCsv.class);

    /**
     * {@inheritDoc}
     */
    protected Composite createDialog(Display display, final Shell shell) {

        log.debug("買取集計CSVファイル無しアラートダイアログ生成開始");

        shell.setText("警告");
        shell.setSize(new Point(400, 251));
        // GridLayout(1, true) means one equal-width column, the same layout the other dialogs
        // configure field by field.
        shell.setLayout(new GridLayout(1, true));

        Composite base = new Composite(shell, SWT.NONE);
        base.setLayout(new GridLayout(1, true));
        base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // HEADER
        Composite headerArea = new Composite(base, SWT.NONE);
        headerArea.setLayout(new GridLayout(1, false));

        // MIDDLE
        Composite middleArea = new Composite(base, SWT.NONE);
        // Four equal columns are declared, but the middle area receives only an empty spacer
        // label.
        middleArea.setLayout(new GridLayout(4, true));
        middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

        // FOOTER
        Composite footerArea = new Composite(base, SWT.NONE);
        footerArea.setLayout(new GridLayout(1, false));

        // BOTTOM
        Composite buttonArea = new Composite(base, SWT.NONE);
        // Ten columns are declared for the button row, and only the OK button occupies it.
        buttonArea.setLayout(new GridLayout(10, false));

        // HEADER
        Label labelTopTitle = new Label(headerArea, SWT.NONE);
        labelTopTitle.setText("買取集計対象無し");
        labelTopTitle.setFont(posMain.getLargeFont());

        Label labelMessage = new Label(headerArea, SWT.NONE);
        labelMessage.setText("\n前回の集計以降の買取データが存在しません。");
        labelMessage.setFont(posMain.getNormalFont());

        Label labelSpacer = new Label(middleArea, SWT.NONE);
        labelSpacer.setText("");
        labelSpacer.setFont(posMain.getNormalFont());

        // FOOTER
        Label labelFooter= new Label(footerArea, SWT.NONE);
        // Only Enter is named, because there is no cancel button to pair with Esc.
        labelFooter.setText("[ENTER]閉じる");
        labelFooter.setFont(posMain.getNormalFont());

        // BOTTOM
        {
            buttonOk = new Button(buttonArea, SWT.NONE);
            buttonOk.setText("　　Ｏ　Ｋ　　");
            buttonOk.setFont(posMain.getLargeFont());
            buttonOk.addSelectionListener(new SelectionAdapter(){
                public void widgetSelected(
                        SelectionEvent e) {
                    // OK only closes the shell; no data is changed.
                    shell.close();
                }
            });
        }

        log.debug("買取集計CSVファイル無しアラートダイアログ生成終了");

        return base;
    }

    /**
     * {@inheritDoc}
     */
    protected Control[] getAllControl() {
        // Returns null rather than a control array.
        return null;
    }

}
