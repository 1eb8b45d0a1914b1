/*
 * Shows a modal warning box with one OK button over the given parent shell, then calls the
 * subclass hook ok() only if the box returns OK. The PosMain passed to execute is stored first so
 * the hook can use it.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public abstract class AlertAbstract {
  
  private static Log log = LogFactory.getLog(AlertAbstract.class);

  protected PosMain posMain = null;

  //-------------------------------------------------------------------------------------------------
  //		メソッド群
  //-------------------------------------------------------------------------------------------------

  protected abstract void ok();

  public void execute(PosMain posMain,Shell parent,String message) {

    this.posMain = posMain;

    // With no parent shell there is nothing to attach the box to, so the call is logged as an
    // error and returns without running ok().
    if (parent == null) {
      log.error("ダイアログを表示できません．");
      return;
    }
    MessageBox alert = new MessageBox(parent,SWT.OK | SWT.ICON_WARNING);
    alert.setMessage(message);
    if(alert.open() == SWT.OK) {
      ok();
    }
  }
}
