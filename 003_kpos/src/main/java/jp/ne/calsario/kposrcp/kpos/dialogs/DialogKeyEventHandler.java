/*
 * Turns keyboard input on POS dialogs into dialog actions. keyPressed reads the name of the dialog
 * now registered with posMain's key event handler. For Backspace, Enter or Esc it greys out the
 * matching button, pauses 300 ms, then dispatches by name suffix to a logic object such as
 * PosSales, PosRecycle or PosMove, or simply closes the shell. keyReleased handles the K and L
 * shortcuts and collects barcode characters for the employee-change dialog, passing a finished
 * code to scanEmp. The buttons only take part once their setters are called, and focusMain returns
 * focus to the main window's item table once the dialog name is empty.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.logic.PosCheck;
import jp.ne.calsario.kposrcp.kpos.logic.PosCustomerCount;
import jp.ne.calsario.kposrcp.kpos.logic.PosDispose;
import jp.ne.calsario.kposrcp.kpos.logic.PosDrawer;
import jp.ne.calsario.kposrcp.kpos.logic.PosEmpChange;
import jp.ne.calsario.kposrcp.kpos.logic.PosExpense;
import jp.ne.calsario.kposrcp.kpos.logic.PosItemSearch;
import jp.ne.calsario.kposrcp.kpos.logic.PosItemSearchResult;
import jp.ne.calsario.kposrcp.kpos.logic.PosJournalSearch;
import jp.ne.calsario.kposrcp.kpos.logic.PosJournalSearchResult;
import jp.ne.calsario.kposrcp.kpos.logic.PosLogin;
import jp.ne.calsario.kposrcp.kpos.logic.PosMoney;
import jp.ne.calsario.kposrcp.kpos.logic.PosMove;
import jp.ne.calsario.kposrcp.kpos.logic.PosRecycle;
import jp.ne.calsario.kposrcp.kpos.logic.PosRecycleSummary;
import jp.ne.calsario.kposrcp.kpos.logic.PosSales;
import jp.ne.calsario.kposrcp.kpos.logic.PosScan;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;
import jp.ne.calsario.kposrcp.kpos.print.label.LabelAbstract;
import jp.ne.calsario.kposrcp.kpos.print.label.LabelPrint;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * ダイアログ用の入力制御クラス
 *
 */
public class DialogKeyEventHandler implements KeyListener {
	
	private static Log log = LogFactory.getLog(DialogKeyEventHandler.class);
	
	/**
	 * Used to find the currently registered dialog and to reach the status bar, the main shell and
	 * the tab folder that focusMain refocuses.
	 */
	private PosMain posMain = null;
	/**
	 * Shell of the dialog; it is closed on most successful Enter paths and on every Esc path.
	 */
	private Shell targetShell = null;
	/**
	 * The three buttons stay null until setButtonOk, setButtonCancel and setButtonBack are called;
	 * a key greys out its button during the 300 ms pause, and OK is re-enabled only when a logic
	 * step reports failure.
	 */
	private Button buttonOk = null;
	private Button buttonCancel = null;
	private Button buttonBack = null;
	/**
	 * Dialog passed at construction; Enter and Esc actions, resultYES/resultNO, scanEmp and
	 * focusMain act on this instance, while the name tests read the dialog now registered with
	 * posMain's key handler.
	 */
	private DialogAbstract dialog = null;
	
	/**
	 * Barcode characters for the employee-change dialog, appended one per key release and emptied
	 * after the terminating key.
	 */
	private StringBuffer buff = new StringBuffer();
	
	/**
	 * Key code that ends a barcode, read once in the constructor, so a later preference change
	 * does not reach an existing handler.
	 */
	private int barcodeTerminateCode;

	/**
	 * @param posMain
	 * @param targetShell
	 * @param dialog
	 */
	public DialogKeyEventHandler(PosMain posMain, Shell targetShell, DialogAbstract dialog) {
		this.posMain = posMain;
		this.targetShell = targetShell;
		this.dialog = dialog;
		
		this.barcodeTerminateCode = Activator.getDefault().getPreferenceStore().
				getInt(PreferenceConstants.BARCODE_TERMINAL_CODE);
	}

	/*
	 * (非 Javadoc)
	 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		
		// Looked up on every release instead of using the dialog field, so the shortcuts follow
		// whichever dialog is registered at that moment.
		DialogAbstract dialogAbstract = posMain.getKeyEventHandler().getDialog();
		
		String nowDialog = dialogAbstract.getNowName();
		
		DialogCashier dialogCashier = null;
		DialogRecycle dialogRecycle = null;

		// Names are matched by suffix, so DialogRecycle does not match a name ending in
		// DialogRecycleUp; dialogs other than these three ignore key releases.
		if (nowDialog.endsWith("DialogCashier")) {
			dialogCashier = (DialogCashier) dialogAbstract;
		} else if (nowDialog.endsWith("DialogRecycle")) {
			dialogRecycle = (DialogRecycle) dialogAbstract;
		} else if (nowDialog.endsWith("DialogEmpChange")) {
			
			// Letters and digits are buffered; for example releases of A, 1, 2 followed by the
			// terminate key send "A12" to scanEmp and then empty buff.
			char character = e.character;
			if (Character.isLetterOrDigit(character) == true) {
				this.buff.append(character);
				return;
			}
			// Only the terminate key completes the code; any other non-alphanumeric key falls
			// through to the switch, which does nothing here because dialogCashier and
			// dialogRecycle are both null.
			if (e.keyCode == this.barcodeTerminateCode) {
				this.scanEmp(this.buff.toString());
				// The buffer is cleared even when scanEmp returned early because the drawer was
				// open, so the next scan starts empty.
				this.buff.delete(0, this.buff.length());
				log.debug("this keyCode is a barcodeTerminateCode.");
				this.focusMain();
				return;
			}
		} else {
			return;
		}
		
		// K calls setSalesCredit on a cashier dialog and L calls setLabelPrint on a recycle
		// dialog, in either letter case.
		switch (e.character) {
		case 'K' :
		case 'k' :
			if (dialogCashier != null) {
				dialogCashier.setSalesCredit();
			}
			break;
		case 'L' :
		case 'l' :
			if (dialogRecycle != null) {
				dialogRecycle.setLabelPrint();
			}
			break;
		default :
			break;
		}
	}
	
	public void keyPressed(KeyEvent e) {
		
		String nowDialog = posMain.getKeyEventHandler().getDialog().getNowName();
		
		switch (e.keyCode) {
		case SWT.BS		:
			// Backspace acts only on the item search result screen, where it reopens the search
			// dialog with the previous keyword and kind name.
			if (nowDialog.endsWith("DialogItemSearchResult")) {
				if (buttonBack != null) {
					buttonBack.setEnabled(false);
				}
				//ちょっと待たせる
				try {
					// The pause runs on the calling thread while the button is greyed out; an
					// interrupt just ends it early.
					Thread.sleep(300);
				} catch (InterruptedException e1) {}
				
				// Keyword and kind name are read before the shell is closed so they can be copied
				// into the new search dialog.
				DialogAbstract dialogAbstract = posMain.getKeyEventHandler().getDialog();
				String keyword  = ((DialogItemSearchResult) dialogAbstract).getKeyword();
				String kindName = ((DialogItemSearchResult) dialogAbstract).getKindName();

				if (targetShell.isDisposed() == false) targetShell.close();
				DialogAbstract dialog = new DialogItemSearch();
				dialog.create(posMain, Display.getCurrent(), SWT.NULL);
				// Registering the new dialog makes later key events and name checks use it instead
				// of the closed result dialog.
				posMain.getKeyEventHandler().setDialog(dialog);
				((DialogItemSearch) dialog).setKeyword(keyword);
				((DialogItemSearch) dialog).setKeyKindName(kindName);
			}
			break;
			
		case SWT.CR		:
		case SWT.KEYPAD_CR	:
			log.debug("Enter キーイベント検知");
			// When a logic object returns false, its branch re-enables OK and returns before
			// focusMain; on success OK stays disabled.
			if (this.buttonOk != null) {
				this.buttonOk.setEnabled(false);
			}
			// 若干待つ
			try {
				Thread.sleep(300);
			} catch (InterruptedException e1) {}
			
			//ENTERキーを押したときの処理
			if (nowDialog.endsWith("DialogEmpChange")) {
				//社員交代選択画面は何もしない
			} else if (nowDialog.endsWith("DialogCashier")) {
				PosSales posSales = new PosSales(posMain);
				if (posSales.enterDialogCashier(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogScan")) {
				// The scan, item search, journal search, login and money logic objects receive
				// targetShell, and their branches do not close it here.
				PosScan posScan = new PosScan(posMain, targetShell);
				if (posScan.enterDialog(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
			} else if (nowDialog.endsWith("DialogDiscount")) {
				PosSales posSales = new PosSales(posMain);
				if (posSales.enterDialogDiscount(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogRecycle")) {
				PosRecycle posRecycle = new PosRecycle(posMain);
				if (posRecycle.enterDialogRecycle(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogAssessment")) {
				PosRecycle posRecycle = new PosRecycle(posMain);
				if (posRecycle.enterDialogAssessment(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogLineCopy")) {
				PosRecycle posRecycle = new PosRecycle(posMain);
				if (posRecycle.enterDialogLineCopy(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogRecycleUp")) {
				PosRecycle posRecycle = new PosRecycle(posMain);
				if (posRecycle.enterDialogRecycleUp(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogCannotRecycle")) {
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogRecycleUnknown")) {
				PosRecycle posRecycle = new PosRecycle(posMain);
				if (posRecycle.enterDialogUnknown(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogSetConfirm")) {
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogCheck")) {
				PosCheck posCheck = new PosCheck(posMain);
				if (posCheck.enterDialog(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogDisposeConfirm")) {
				PosDispose posDispose = new PosDispose(posMain);
				if (posDispose.enterDialogDispose() == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogCustomerCount")) {
				PosCustomerCount posCustomerCount = new PosCustomerCount(posMain);
				if (posCustomerCount.enterDialog(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogItemSearch")) {
				PosItemSearch posItemSearch = new PosItemSearch(posMain, targetShell);
				if (posItemSearch.enterDialog(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
			} else if (nowDialog.endsWith("DialogItemSearchResult")) {
				PosItemSearchResult posItemSearchResult = new PosItemSearchResult(posMain, targetShell);
				if (posItemSearchResult.enterDialog(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
			} else if (nowDialog.endsWith("DialogMoveStore")) {
				// Moving store takes two steps: the selected store code is copied to a new
				// DialogMoveConfirm, this shell closes, and the confirm dialog is created and
				// registered, whose Enter then runs PosMove.enterDialogMove.
				DialogMoveStore dialogMoveStore = (DialogMoveStore) this.dialog;
				DialogMoveConfirm dialogMoveConfirm = new DialogMoveConfirm();
				dialogMoveConfirm.setMoveStoreCd(dialogMoveStore.getStoreSelection().getStoreCd());
				this.targetShell.close();
				DialogAbstract dialog = dialogMoveConfirm;
				dialog.create(posMain, Display.getCurrent(), SWT.NULL);
				posMain.getKeyEventHandler().setDialog(dialog);
			} else if (nowDialog.endsWith("DialogMoveConfirm")) {
				PosMove posMove = new PosMove(posMain);
				if (posMove.enterDialogMove(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogMoveCancelConfirm")) {
				PosMove posMove = new PosMove(posMain);
				if (posMove.enterDialogMoveCancel(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogLabelPrintConfirm")) {
				// Prints directly with LabelPrint, the same call made by the OK button of
				// DialogLabelPrintConfirm.
				LabelAbstract labelPrint = new LabelPrint();
				labelPrint.executePrint(posMain);
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogJournalSearch")) {
				PosJournalSearch posJournalSearch = new PosJournalSearch(posMain, targetShell);
				if (posJournalSearch.enterDialog(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
			} else if (nowDialog.endsWith("DialogJournalSearchResult")) {
				PosJournalSearchResult posJournalSearchResult = new PosJournalSearchResult(posMain, targetShell);
				posJournalSearchResult.enterDialog(dialog);
			} else if (nowDialog.endsWith("DialogExpense")) {
				PosExpense posExpense = new PosExpense(posMain);
				if (posExpense.enterDialog(dialog) == false) {
					buttonOk.setEnabled(true);
					return;
				}
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogReceiptPrintConfirm")) {
				//レシートを再印刷
				OposReceiptPrinter rp = OposController.getInstance().getReceiptPrinter();
				// Reprints the receipt for the slip number SlipNoManager holds as the last printed
				// one.
				rp.printRepeat(SlipNoManager.getInstance().getLastPrintSlipNo());
				
				this.targetShell.close();
			} else if (nowDialog.endsWith("DialogLogin")) {
				PosLogin posLogin = new PosLogin(posMain, targetShell);
				posLogin.enterDialogLogin(dialog);
				
			} else if (nowDialog.endsWith("DialogMoney")) {
				PosMoney posMoney = new PosMoney(posMain, targetShell);
				posMoney.enterDialogMoney(dialog);
				
			} else if (nowDialog.endsWith("DialogIOConfirm")) {
				// Confirms with resultYES before closing; Esc on this dialog reaches the final
				// else and calls resultNO.
				dialog.resultYES();
				if (this.targetShell.isDisposed() == false) this.targetShell.close();	
			} else if (nowDialog.endsWith("DialogSameItem")) {
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogCannotCopy")) {
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogNotExistsSummaryCsv")) {
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogRecycleSummary")) {
				// The shell closes after the summary step without checking any result.
				PosRecycleSummary posRecycleSummary = new PosRecycleSummary(posMain);
				posRecycleSummary.enterDialogRecycleSummary(dialog);
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			}
			break;
			
		case SWT.ESC	:
			
			log.debug("Esc キーイベント検知");
			
			// Cancel is greyed out here; only the login, money and employee-change branches
			// re-enable it.
			if (this.buttonCancel != null) {
				this.buttonCancel.setEnabled(false);
			}
			// 若干待つ
			try {
				Thread.sleep(300);
			} catch (InterruptedException e1) {}
			
			//ESCキーを押したときの処理
			if (nowDialog.endsWith("DialogLogin")) {
				// Leaving login or money returns the base pane to TopPane and clears the status
				// bar before closing.
				BasePane.setTopControl(TopPane.getInstance());	//元の初期画面へ戻る
				posMain.getStatusBar().setText("");	//ステータスバーのメッセージをクリア
				if (this.targetShell.isDisposed() == false) this.targetShell.close();	//元の画面も閉じる
				if (this.buttonCancel != null) {
					this.buttonCancel.setEnabled(true);
				}
			} else if (nowDialog.endsWith("DialogMoney")) {
				BasePane.setTopControl(TopPane.getInstance());	//元の初期画面へ戻る
				posMain.getStatusBar().setText("");	//ステータスバーのメッセージをクリア
				if (this.targetShell.isDisposed() == false) this.targetShell.close();	//元の画面も閉じる
				if (this.buttonCancel != null) {
					this.buttonCancel.setEnabled(true);
				}
			} else if (nowDialog.endsWith("DialogEmpChange")) {
				dialog.resultNO();	//取消し（点検の再認証では点検へ進まない）
				BasePane.setTopControl(TopPane.getInstance());	//元の初期画面へ戻る
				posMain.getStatusBar().setText("");	//ステータスバーのメッセージをクリア
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
				if (this.buttonCancel != null) {
					this.buttonCancel.setEnabled(true);
				}
			} else if (nowDialog.endsWith("DialogCashier")) {
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
				
			} else if (nowDialog.endsWith("DialogCheck")) {
				// A fresh PosCheck runs escapeDialog on the dialog before the shell closes.
				PosCheck posCheck = new PosCheck(posMain);
				posCheck.escapeDialog(dialog);
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			} else if (nowDialog.endsWith("DialogRecycleSummary")) {
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
				
			} else {
				// Any dialog without its own Esc branch reports resultNO and closes.
				dialog.resultNO();
				
				if (this.targetShell.isDisposed() == false) this.targetShell.close();
			}
			break;
		}

		
		// Reached for every pressed key, including keys with no case above, except after a failed
		// Enter action returns early.
		this.focusMain();
	}

	/**
	 * ダイアログが閉じていれば、メインウィンドウの商品一覧にフォーカスを戻す。
	 * 開いている間は戻さない（GTKではメインウィンドウが前面に出てキー入力を奪う）。
	 */
	private void focusMain() {
		// Leaves focus alone while the handled dialog still has a non-empty name; otherwise
		// focuses the main shell and then the item list table of the tab selected in the POS tab
		// folder.
		if (dialog.getNowName().length() > 0) {
			return;
		}
		//メインウィンドウにフォーカスを戻す
		posMain.getShell().setFocus();
		
		// 商品一覧テーブルにフォーカスを戻す
		posMain.getPosTabFolder().getPosAbstract()[posMain.getPosTabFolder().getTabFolder().getSelectionIndex()].getItemList().getTableItemList().setFocus();
	}

	/**
	 * キャンセルボタンを設定する。
	 * @param buttonCancel 対象のボタン
	 */
	public void setButtonCancel(Button buttonCancel) {
		this.buttonCancel = buttonCancel;
	}
	/**
	 * OKボタンを設定する。
	 * @param buttonOk 対象のボタン
	 */
	public void setButtonOk(Button buttonOk) {
		this.buttonOk = buttonOk;
	}
	/**
	 * 再検索ボタンを設定する。
	 * @param buttonBack
	 */
	public void setButtonBack(Button buttonBack) {
		this.buttonBack = buttonBack;
	}
	
	/**
	 * 社員交代のバーコード読み込み処理を行う。
	 * @param barcode バーコード
	 */
	public synchronized void scanEmp(String barcode) {
		// With the cash drawer open the scan is refused with a drawer warning and the barcode is
		// dropped.
		if (OposController.getInstance().getCashDrawer().isOpen()) {
			PosDrawer posDrawer = new PosDrawer(posMain);
			posDrawer.warning();
			return;
		}
		log.debug("call scanEmp()");

		// Requires the dialog field to be a DialogEmpChange; its PosEmpChange processes the
		// barcode.
		PosEmpChange posEmpChange = ((DialogEmpChange) this.dialog).getPosEmpChange();

		posEmpChange.enterDialog(this.dialog, barcode);
	}

}
