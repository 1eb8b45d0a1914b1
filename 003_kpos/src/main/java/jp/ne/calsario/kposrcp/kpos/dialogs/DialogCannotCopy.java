/*
 * Warning dialog telling the operator that row copy can only be used for picture books and
 * magazines; its only button, OK, closes the shell. It sets no result, so when shown through
 * DialogAbstract.open it returns whatever result already held, SWT.NO on a fresh instance.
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

public class DialogCannotCopy extends DialogAbstract {
  
  private static Log log = LogFactory.getLog(DialogCannotCopy.class);
  
  @Override
  protected Composite createDialog(Display display, Shell shell) {

    //------- ダイアログ生成
    log.debug("コピー不可アラートダイアログ生成開始");
    shell.setText("警告");
    // The size must be set here because DialogAbstract centres the shell using getSize() after
    // createDialog returns.
    shell.setSize(new Point(400, 251));
    shell.setLayout(new GridLayout(1, true));
    Composite base = new Composite(shell, SWT.NONE);
    base.setLayout(new GridLayout(1, true));
    base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

    //------- 各エリア生成
    Composite headerArea = new Composite(base, SWT.NONE);
    headerArea.setLayout(new GridLayout(1, false));

    Composite middleArea = new Composite(base, SWT.NONE);
    // The four equal columns hold only the empty spacer label below, placed between the message
    // and the footer.
    middleArea.setLayout(new GridLayout(4, true));
    middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

    Composite footerArea = new Composite(base, SWT.NONE);
    footerArea.setLayout(new GridLayout(1, false));
    Composite buttonArea = new Composite(base, SWT.NONE);
    buttonArea.setLayout(new GridLayout(10, false));

    //------- 各部品配置
    //---------------------------
    // タイトル部
    //---------------------------
    Label labelTopTitle = new Label(headerArea, SWT.NONE);
    labelTopTitle.setText("コピーできない商品です");
    labelTopTitle.setFont(posMain.getLargeFont());

    Label labelMessage = new Label(headerArea, SWT.NONE);
    labelMessage.setText("\n行コピー機能は絵本・雑誌でのみ使用できます。");
    labelMessage.setFont(posMain.getNormalFont());

    //---------------------------
    // 中央部
    //---------------------------
    Label labelSpacer = new Label(middleArea, SWT.NONE);
    // Empty text; the label only gives the middle area some content.
    labelSpacer.setText("");
    labelSpacer.setFont(posMain.getNormalFont());

    //---------------------------
    // フッタ部
    //---------------------------
    Label labelFooter = new Label(footerArea, SWT.NONE);
    labelFooter.setText("[ENTER]閉じる");
    labelFooter.setFont(posMain.getNormalFont());

    //---------------------------
    // ボタン部
    //---------------------------
    buttonOk = new Button(buttonArea, SWT.NONE);
    buttonOk.setText("　　Ｏ　Ｋ　　");
    buttonOk.setFont(posMain.getLargeFont());
    buttonOk.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        // Closing fires the base class listener that frees the open-dialog slot; no result is set.
        shell.close();
      }
    });

    log.debug("コピー不可アラートダイアログ生成終了");
    return base;
  }

  @Override
  protected Control[] getAllControl() {
    // Returning null means there is no traversal list. buttonCancel and buttonBack are never
    // assigned, so they reach the key handler as null.
    return null;
  }
}
