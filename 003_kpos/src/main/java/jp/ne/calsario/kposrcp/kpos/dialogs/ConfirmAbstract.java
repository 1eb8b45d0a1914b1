/*
 * Shows a modal Yes/No question box and runs the subclass hook yes() only when Yes is chosen; No
 * or closing the box does nothing. posMain is stored before the box opens so that yes() can use
 * it.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public abstract class ConfirmAbstract {
  
  protected PosMain posMain = null;

  //-------------------------------------------------------------------------------------------------
  //		メソッド群
  //-------------------------------------------------------------------------------------------------

  protected abstract void yes();

  public void execute(PosMain posMain,Shell parent,String message) {

    this.posMain = posMain;

    MessageBox confirm = new MessageBox(parent,SWT.YES | SWT.NO | SWT.ICON_QUESTION);
    confirm.setMessage(message);
    if(confirm.open() == SWT.YES) {
      yes();
    }
  }
}
