/*
 * Builds the dialog that confirms a disposal run. It has a title, a warning that the step cannot
 * be undone, a key-help footer and OK/cancel buttons, all in a one-column grid on the given shell.
 * OK hands the work to PosDispose and closes the shell only when that call reports success; cancel
 * just closes it. The posMain, buttonOk and buttonCancel members come from DialogAbstract and are
 * filled here, so createDialog must run before anything uses the buttons.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.logic.PosDispose;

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
 * 廃棄確認ダイアログ
 */
public class DialogDisposeConfirm extends DialogAbstract {

	// -----------------------------------------------------
	// クラス変数
	// -----------------------------------------------------

	private static Log log = LogFactory.getLog(DialogDisposeConfirm.class);

	// -----------------------------------------------------
	// オーバーライド
	// -----------------------------------------------------

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
	 */
	public Composite createDialog(Display display, final Shell shell) {
		Composite base = null;

		shell.setText("廃棄確認");
		shell.setSize(new Point(460, 200));
		shell.setLayout(new GridLayout(1, true));
		base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		Composite headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));
		Composite footerArea = new Composite(base, SWT.NONE);
		footerArea.setLayout(new GridLayout(1, false));
		Composite buttonArea = new Composite(base, SWT.NONE);
		// Ten columns but only three children (OK, spacer, cancel), so all three sit on one row
		// from the left.
		buttonArea.setLayout(new GridLayout(10, false));

		Label labelTopTitle = new Label(headerArea, SWT.NONE);
		labelTopTitle.setText("廃棄処理をします。");
		labelTopTitle.setFont(posMain.getLargeFont());

		Label labelMessage = new Label(headerArea, SWT.NONE);
		labelMessage.setText("この処理を取り消すことはできません。ご注意下さい。\n［Enter］キーで決定します。");
		labelMessage.setFont(posMain.getNormalFont());

		Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ENTER]決定　[ESC]取消し");
		labelFooter.setFont(posMain.getNormalFont());

		buttonOk = new Button(buttonArea, SWT.NONE);
		buttonOk.setText("　　Ｏ　Ｋ　　");
		buttonOk.setFont(posMain.getLargeFont());
		buttonOk.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				log.debug("DialogDisposeConfirm OK clicked.");

				// A new PosDispose is built on every click; when enterDialogDispose returns false
				// nothing is closed, and the user can retry or cancel.
				PosDispose posDispose = new PosDispose(posMain);
				if (posDispose.enterDialogDispose()) {
					// 入力成功で閉じる
					if (!shell.isDisposed()) {
						shell.close();
					}
				}
			}
		});

		// Blank label used only as a horizontal gap between the two buttons in the button row.
		Label work1 = new Label(buttonArea, SWT.NONE);
		work1.setText("    ");
		work1.setFont(posMain.getNormalFont());

		buttonCancel = new Button(buttonArea, SWT.NONE);
		buttonCancel.setText("　　取消し　　");
		buttonCancel.setFont(posMain.getLargeFont());
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Calling close() on an already disposed shell throws an SWTException, so the
				// close is skipped once the shell is gone; OK uses the same guard.
				if (!shell.isDisposed()) {
					shell.close();
				}
			}
		});

		return base;
	}

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
	 */
	@Override
	public Control[] getAllControl() {
		// Returns null: this dialog has no input fields to report.
		return null;
	}
}
