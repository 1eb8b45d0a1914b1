/*
 * Exit confirmation whose Yes action switches the base pane back to the top pane, clears the
 * status bar and closes the Eclipse workbench, which ends the program.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.eclipse.ui.PlatformUI;

public class ConfirmExit extends ConfirmAbstract {

  //-------------------------------------------------------------------------------------------------
  //		メソッド群
  //-------------------------------------------------------------------------------------------------

  @Override
  public void yes() {
      BasePane.setTopControl(TopPane.getInstance());
      posMain.getStatusBar().setText("");
      //プログラムを終了する。
      PlatformUI.getWorkbench().close();
  }
}
