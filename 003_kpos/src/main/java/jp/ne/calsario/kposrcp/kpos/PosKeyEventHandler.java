/*
 * Turns SWT key events, from the keyboard or from a barcode scanner that types like one, into POS
 * actions. keyReleased collects digits and a few letters in a shared character buffer. On Enter,
 * the configured terminate key or an operator key, it hands a command string to event, which opens
 * dialogs, switches tabs, edits the selected tab's item list or passes the buffer to scan.
 * Function keys F1–F12, or F13–F24 with Ctrl held, are marked on the function bar when pressed and
 * released, and the release turns the key into the bar's action command for event. Some keys must
 * first pass a register authorization check, and the dialog most recently opened here is kept in a
 * field that others read through getDialog.
 */
package jp.ne.calsario.kposrcp.kpos;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposCustomerDisplay;
import jp.ne.calsario.kposrcp.kpos.common.PosCommon;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCashier;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCheck;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCustomerCount;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogDiscount;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogExpense;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogItemSearch;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogJournalSearch;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogReceiptPrintConfirm;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;
import jp.ne.calsario.kposrcp.kpos.logic.BarcodeScanner;
import jp.ne.calsario.kposrcp.kpos.logic.PosChange;
import jp.ne.calsario.kposrcp.kpos.logic.PosDrawer;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayAbstract;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplaySales;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * ハンドラークラス<br>
 * KeyListener インターフェイス（イベントインターフェイス）として実装。<br>
 * キー押下やバーコードスキャナからの入力イベントを処理する。<br>
 *
 */
public class PosKeyEventHandler implements KeyListener {
	
	/**
	 * [log] コンソール出力クラス
	 */
	private static Log log = LogFactory.getLog(PosKeyEventHandler.class);

	/**
	 * [posMain] POS画面メインクラス
	 */
	private PosMain posMain = null;

	/**
	 * [dialog] ダイアログ
	 */
	private DialogAbstract dialog = null;
	/**
	 * [barcodeTerminateCode] バーコード読取終了コード
	 */
	private int barcodeTerminateCode;

	/**
	 * @return dialog
	 */
	public DialogAbstract getDialog() {
		return dialog;
	}

	/**
	 * @param dialog セットする dialog
	 */
	public void setDialog(final DialogAbstract dialog) {
		// event stores each dialog it opens here, so the field holds the one opened most recently;
		// nothing in this class clears it.
		this.dialog = dialog;
	}

	/**
	 * [buff] 文字バッファ
	 */
	private StringBuffer buff = new StringBuffer();
	/**
	 * コンストラクタ
	 * 押下イベントにより入力された文字を保持する為のインスタンス
	 * の生成を行う。<br>
	 *
	 * @param	posMain		イベント発生元(POS画面メインクラス)
	 */
	public PosKeyEventHandler(final PosMain posMain) {
		// The terminate key code is read once here, so a later change to the preference only takes
		// effect in a new handler. The buffer starts empty and is shared by keyReleased, event and
		// scan for the handler's whole life.
		this.posMain = posMain;
		// 設定情報を取得
		barcodeTerminateCode= Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.BARCODE_TERMINAL_CODE);
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		// 既定のキー処理を抑止する
		if (e.keyCode == SWT.ALT) {
			// Setting doit to false stops SWT's default handling for Alt, F10 and Alt+F6; these
			// events still go on through the function-key switch below.
			e.doit = false;
		}
		else if (e.keyCode == SWT.F10) {
			e.doit = false;
		}
		else if(e.keyCode == SWT.CTRL){
			// Holding Ctrl swaps the function bar to its second set of buttons; keyReleased swaps
			// it back when Ctrl itself is released.
			posMain.getFunctionBar().switchFunction(true);
		}else if(e.keyCode == SWT.F6 && (e.stateMask & SWT.ALT) != 0){
			e.doit = false;
		}
		// コメント:修飾キー押下イベントの処理
		if ((e.stateMask & SWT.CTRL) != 0) {
			// Press only passes false to setActive for the key's button, F13–F24 under Ctrl and
			// F1–F12 otherwise. keyReleased passes true for the same index and then runs the
			// command, so no action happens on key-down. Where authorize fails, the method returns
			// after showing its status-bar message.
			switch (e.keyCode) {
			case SWT.F1:
				if (!authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F13, false);
				break;
			case SWT.F2:
				if (!authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F14, false);
				break;
			case SWT.F3:
				if (!authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F15, false);
				break;
			case SWT.F4:
				if (!authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F16, false);
				break;
			case SWT.F5:
				posMain.getFunctionBar().setActive(PosFunctionBar.F17, false);
				break;
			case SWT.F6:
				if (!authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F18, false);
				break;
			case SWT.F7:
				posMain.getFunctionBar().setActive(PosFunctionBar.F19, false);
				break;
			case SWT.F8:
				posMain.getFunctionBar().setActive(PosFunctionBar.F20, false);
				break;
			case SWT.F9:
				posMain.getFunctionBar().setActive(PosFunctionBar.F21, false);
				break;
			case SWT.F10:
				posMain.getFunctionBar().setActive(PosFunctionBar.F22, false);
				break;
			case SWT.F11:
				posMain.getFunctionBar().setActive(PosFunctionBar.F23, false);
				break;
			case SWT.F12:
				posMain.getFunctionBar().setActive(PosFunctionBar.F24, false);
				break;
			default:
				break;
			}
		} else {
			// Without Ctrl, only F4 and F5 are checked on press; the release handler repeats its
			// own checks.
			switch (e.keyCode) {
			case SWT.F1:
				posMain.getFunctionBar().setActive(PosFunctionBar.F1, false);
				break;
			case SWT.F2:
				posMain.getFunctionBar().setActive(PosFunctionBar.F2, false);
				break;
			case SWT.F3:
				posMain.getFunctionBar().setActive(PosFunctionBar.F3, false);
				break;
			case SWT.F4:
				if (!authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F4, false);
				break;
			case SWT.F5:
				if (!authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F5, false);
				break;
			case SWT.F6:
				posMain.getFunctionBar().setActive(PosFunctionBar.F6, false);
				break;
			case SWT.F7:
				posMain.getFunctionBar().setActive(PosFunctionBar.F7, false);
				break;
			case SWT.F8:
				posMain.getFunctionBar().setActive(PosFunctionBar.F8, false);
				break;
			case SWT.F9:
				posMain.getFunctionBar().setActive(PosFunctionBar.F9, false);
				break;
			case SWT.F10:
				posMain.getFunctionBar().setActive(PosFunctionBar.F10, false);
				break;
			case SWT.F11:
				posMain.getFunctionBar().setActive(PosFunctionBar.F11, false);
				break;
			case SWT.F12:
				posMain.getFunctionBar().setActive(PosFunctionBar.F12, false);
				break;
			default:
				break;
			}
		}
		return;
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		String function = null;
		// 押下された文字だけを処理する
		char character = e.character;
		// Only letters and digits enter this branch. Digits always append. A or a is accepted as
		// the first character, or as the tenth when the buffer starts with A and holds nine. N or
		// n is accepted only first, and X or x only eleventh after a leading N. Other letters are
		// dropped. Example: A, 1 to 8, A collects "A12345678A".
		if (Character.isLetterOrDigit(character)) {
			// ALT+L の場合はログ出力のみ
			if (character == 'L' || character == 'l') {
				if ((e.stateMask & SWT.ALT) != 0) {
					log.debug("::::: keyReleased [" + character + "] :::::");
				}
			}

			if (Character.isDigit(character)) {
				buff.append(character);
				// ステータスバーに表示する
				if (!buff.toString().toUpperCase().startsWith("A")) {
					posMain.getStatusBar().setText(buff.toString());
				}
			} else if ((character == 'a' || character == 'A')) {
				if (buff.length() == 0) {
					buff.append(character);
				} else if (buff.length() == 9
						&& buff.toString().toUpperCase().startsWith("A")) {
					buff.append(character);
				}
			} else if ((character == 'n' || character == 'N')) {
				if (buff.length() == 0) {
					buff.append(character);
					// ステータスバーに表示する
					posMain.getStatusBar().setText(buff.toString());
				}
			} else if ((character == 'x' || character == 'X')
					&& buff.length() == 10
					&& buff.toString().toUpperCase().startsWith("N")) {
				buff.append(character);
				// ステータスバーに表示する
				posMain.getStatusBar().setText(buff.toString());
			}
		} else if (character == '-'
				&& buff.toString().toUpperCase().startsWith("N")) {
			// Hyphens typed after a leading N are dropped, so N, 4, -, 1, 2 collects "N412". This
			// branch comes before the operator switch, so in that state '-' does not reach event
			// as the decrement key.
			log.debug("hyphen in ISBN is ignored.");
		} else if (character == ',' && buff.length() == 13) {
			buff.append(character);
			// ステータスバーに表示する
			posMain.getStatusBar().setText(buff.toString());
		} else {
			// Operator keys empty any pending entry before sending their one-character command, so
			// typed digits are discarded, not applied. Both branches send the same command.
			switch (character) {
			case '*':
			case '+':
			case '-':
			case '.':
			case '/':
				if (buff.length() == 0) {
					event(String.valueOf(character));
				} else {
					buff.delete(0, buff.length());
					event(String.valueOf(character));
				}
				break;
			default:
				break;
			}
		}

		// バーコード読取終了コードの場合はスキャン処理を行う
		if (e.keyCode == barcodeTerminateCode) {
			function = "VK_SPACE";
			event(function);
			// バッファを空にし、入力チェック用のキーを初期化する
			buff.delete(0, buff.length());
		}

		// バーコードリーダーでの文字入力を視野に入れ、押下されたキーによって処理を行う。
		switch (e.keyCode) {
		
		// Enter and keypad Enter both send VK_CR, which scans the buffer. The clear must come
		// after the event call, or scan would see an empty string. Example: 4, 9, 0, Enter scans
		// "490".
		case SWT.CR:
			function = "VK_CR";
			event(function);
			// バッファを空にし、入力チェック用のキーを初期化する
			buff.delete(0, buff.length());
			break;
		case SWT.KEYPAD_CR:
			function = "VK_CR";
			event(function);
			// バッファを空にし、入力チェック用のキーを初期化する
			buff.delete(0, buff.length());
			break;
		case SWT.ARROW_DOWN:
			function = "VK_ARROW_DOWN";
			event(function);
			// バッファを空にし、入力チェック用のキーを初期化する
			buff.delete(0, buff.length());
			break;
		case SWT.ARROW_UP:
			function = "VK_ARROW_UP";
			event(function);
			// バッファを空にし、入力チェック用のキーを初期化する
			buff.delete(0, buff.length());
			break;
		case SWT.ESC:
			function = "VK_ESCAPE";
			event(function);
			// バッファを空にし、入力チェック用のキーを初期化する
			buff.delete(0, buff.length());
			// ステータスバーに表示する
			posMain.getStatusBar().setText(buff.toString());
			break;
		// Backspace drops one character. Math.max keeps the start at zero, so an empty buffer
		// gives delete(0, 0) and stays empty instead of throwing.
		case SWT.BS:
			function = "VK_BACK_SPACE";
			event(function);
			// バッファの末尾1文字を削除する
			buff.delete(Math.max(0, buff.length() - 1), buff.length());
			// ステータスバーに表示する
			posMain.getStatusBar().setText(buff.toString());
			break;
		case SWT.DEL:
			function = "VK_DELETE";
			event(function);
			// バッファを空にし、入力チェック用のキーを初期化する
			buff.delete(0, buff.length());
			// ステータスバーに表示する
			posMain.getStatusBar().setText(buff.toString());
			break;
		case SWT.PAUSE:
			function = "VK_PAUSE";
			event(function);
			// バッファを空にし、入力チェック用のキーを初期化する
			buff.delete(0, buff.length());
			// ステータスバーに表示する
			posMain.getStatusBar().setText(buff.toString());
			break;
		case SWT.CTRL:
			posMain.getFunctionBar().switchFunction(false);
			break;
		
		default:
			break;
		}
		
		// functionIndex stays -1 unless a function key passes its checks below; only then is the
		// bar's action command for that index passed to event.
		int functionIndex = -1;
		// コメント:修飾キー押下イベントの処理
		if ((e.stateMask & SWT.CTRL) != 0) {
			switch (e.keyCode) {
			case SWT.F1:
				// This half calls PosCommon.authorize directly, so a refused release returns
				// without the status-bar message that authorize() shows on press.
				if (!PosCommon.authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F13, true);
				functionIndex = PosFunctionBar.F13;
				break;
			case SWT.F2:
				if (!PosCommon.authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F14, true);
				functionIndex = PosFunctionBar.F14;
				break;
			case SWT.F3:
				if (!PosCommon.authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F15, true);
				functionIndex = PosFunctionBar.F15;
				break;
			case SWT.F4:
				if (!PosCommon.authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F16, true);
				functionIndex = PosFunctionBar.F16;
				break;
			case SWT.F5:
				posMain.getFunctionBar().setActive(PosFunctionBar.F17, true);
				functionIndex = PosFunctionBar.F17;
				break;
			case SWT.F6:
				if (!PosCommon.authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F18, true);
				functionIndex = PosFunctionBar.F18;
				break;
			case SWT.F7:
				posMain.getFunctionBar().setActive(PosFunctionBar.F19, true);
				functionIndex = PosFunctionBar.F19;
				break;
			case SWT.F8:
				posMain.getFunctionBar().setActive(PosFunctionBar.F20, true);
				functionIndex = PosFunctionBar.F20;
				break;
			case SWT.F9:
				posMain.getFunctionBar().setActive(PosFunctionBar.F21, true);
				functionIndex = PosFunctionBar.F21;
				break;
			case SWT.F10:
				posMain.getFunctionBar().setActive(PosFunctionBar.F22, true);
				functionIndex = PosFunctionBar.F22;
				break;
			case SWT.F11:

				posMain.getFunctionBar().setActive(PosFunctionBar.F23, true);
				functionIndex = PosFunctionBar.F23;
				break;
			case SWT.F12:

				posMain.getFunctionBar().setActive(PosFunctionBar.F24, true);
				functionIndex = PosFunctionBar.F24;
				break;
			default:
				break;
			}

		} else {
			// Without Ctrl, most keys mark both their own button and the one twelve places higher
			// as active, such as F1 with F13. For F1–F3 the key's command still runs when
			// authorization fails; only the marking of F13–F15 is skipped. For F4–F6 a failed
			// check returns before any command, after F5 has marked F17 or F6 has marked F6.
			switch (e.keyCode) {
			case SWT.F1:
				functionIndex = PosFunctionBar.F1;
				posMain.getFunctionBar().setActive(PosFunctionBar.F1, true);
				if (!PosCommon.authorize()) {
					break;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F13, true);
				break;
			case SWT.F2:
				functionIndex = PosFunctionBar.F2;
				posMain.getFunctionBar().setActive(PosFunctionBar.F2, true);
				if (!PosCommon.authorize()) {
					break;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F14, true);
				break;
			case SWT.F3:
				functionIndex = PosFunctionBar.F3;
				posMain.getFunctionBar().setActive(PosFunctionBar.F3, true);
				if (!PosCommon.authorize()) {
					break;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F15, true);
				break;
			case SWT.F4:
				if (!PosCommon.authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F4, true);
				posMain.getFunctionBar().setActive(PosFunctionBar.F16, true);
				functionIndex = PosFunctionBar.F4;
				break;
			case SWT.F5:
				posMain.getFunctionBar().setActive(PosFunctionBar.F17, true);
				if (!PosCommon.authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F5, true);
				functionIndex = PosFunctionBar.F5;
				break;
			case SWT.F6:
				posMain.getFunctionBar().setActive(PosFunctionBar.F6, true);
				if (!PosCommon.authorize()) {
					return;
				}
				posMain.getFunctionBar().setActive(PosFunctionBar.F18, true);
				functionIndex = PosFunctionBar.F6;
				break;
			case SWT.F7:
				posMain.getFunctionBar().setActive(PosFunctionBar.F7, true);
				posMain.getFunctionBar().setActive(PosFunctionBar.F19, true);
				functionIndex = PosFunctionBar.F7;
				break;
			case SWT.F8:
				posMain.getFunctionBar().setActive(PosFunctionBar.F8, true);
				posMain.getFunctionBar().setActive(PosFunctionBar.F20, true);
				functionIndex = PosFunctionBar.F8;
				break;
			case SWT.F9:
				posMain.getFunctionBar().setActive(PosFunctionBar.F9, true);
				posMain.getFunctionBar().setActive(PosFunctionBar.F21, true);
				functionIndex = PosFunctionBar.F9;
				break;
			case SWT.F10:
				posMain.getFunctionBar().setActive(PosFunctionBar.F10, true);
				posMain.getFunctionBar().setActive(PosFunctionBar.F22, true);
				functionIndex = PosFunctionBar.F10;
				break;
			case SWT.F11:
				posMain.getFunctionBar().setActive(PosFunctionBar.F11, true);
				posMain.getFunctionBar().setActive(PosFunctionBar.F23, true);
				functionIndex = PosFunctionBar.F11;
				break;
			case SWT.F12:
				posMain.getFunctionBar().setActive(PosFunctionBar.F12, true);
				posMain.getFunctionBar().setActive(PosFunctionBar.F24, true);
				functionIndex = PosFunctionBar.F12;
				break;
			default:
				break;
			}
		}
		// The command string comes from the function bar, so the event branch that runs depends on
		// the text it returns for this index.
		if(functionIndex >= 0){
			event(posMain.getFunctionBar().getActionCommand(functionIndex));
		}

		return;
	}

	/**
	 * イベント処理
	 * 押下キーやスキャナから受け取ったデータに合った処理を行う。<br>
	 *
	 * @param	logData 受信したデータ
	 */
	public synchronized void event(final String logData) {
		// コメント:未入力の場合は何もしない
		if (logData.length() == 0) {
			// Commands are matched by prefix. The argument must not be null, since length() is
			// called on it, and an empty one does nothing. The method is synchronized, so calls on
			// one handler run one at a time.
			return;
		}
		
		// コメント:受信したデータに合った処理を行う。
		log.debug("文字列：" + logData);

		// tabIndex stays -1 unless the F3: branch asks for a tab change; it is later reused for
		// the selected tab's index.
		int tabIndex = -1;
		if (logData.startsWith("F")) {
			// F1：担当者変更
			if (logData.startsWith("F1:")) {
				final DialogAbstract dialogEmpChange = new DialogEmpChange(false);
				dialogEmpChange.create(posMain, Display.getCurrent(), SWT.NONE);
				setDialog(dialogEmpChange);
			} else if (logData.startsWith("F3:")) {
				tabIndex = 0;
			} else if (logData.startsWith("F7:")) {
				// コメント:開始時にキャンセルされたら、F7を抑止。
				DialogAbstract dialog = new DialogEmpChange(false);
				this.setDialog(dialog);
				// Here open returns the employee dialog's result, unlike the create calls
				// elsewhere. Only SWT.YES goes on to the check dialog, so any other result leaves
				// F7 with no further effect.
				int result = dialog.open(posMain, Display.getCurrent(), 0);
				log.debug("result:" + ((result==SWT.YES)?"SWT.YES":"SWT.NO"));
				if(SWT.YES == result){
					dialog = new DialogCheck();
					this.setDialog(dialog);
					dialog.create(posMain, Display.getCurrent(), SWT.NONE);
				}
			
			// F8：客数
			} else if (logData.startsWith("F8:")) {
				final DialogAbstract dialogEmpChange = new DialogCustomerCount();
				dialogEmpChange.create(posMain, Display.getCurrent(), SWT.NONE);
				setDialog(dialogEmpChange);
			} else if (logData.startsWith("F9:")) {
				// F9 runs PosChange directly instead of opening a dialog, and leaves the dialog
				// field unchanged.
				final PosChange posChange = new PosChange(posMain);
				posChange.execute();
			} else if (logData.startsWith("F10:")) {
				final DialogAbstract dialogEmpChange = new DialogJournalSearch();
				dialogEmpChange.create(posMain, Display.getCurrent(), SWT.NONE);
				setDialog(dialogEmpChange);
			// F11：商品検索
			} else if (logData.startsWith("F11:")) {
				final DialogAbstract dialogEmpChange = new DialogItemSearch();
				dialogEmpChange.create(posMain, Display.getCurrent(), SWT.NONE);
				setDialog(dialogEmpChange);
			} else if (logData.startsWith("F12:")) {
				// コメント:画面閉じる。
				posMain.getStatusBar().setText("");
				// Clears the status bar first, then asks the Eclipse workbench to close.
				PlatformUI.getWorkbench().close();
			} else if (logData.startsWith("F19:")) {
				final DialogAbstract dialogEmpChange = new DialogJournalSearch();
				dialogEmpChange.create(posMain, Display.getCurrent(), SWT.NONE);
				setDialog(dialogEmpChange);
			} else if (logData.startsWith("F20:")) {
				final DialogAbstract dialog = new DialogExpense();
				dialog.create(posMain, Display.getCurrent(), SWT.NONE);
				setDialog(dialog);
			} else if (logData.startsWith("F22:")) {
				final DialogAbstract dialog = new DialogReceiptPrintConfirm();
				dialog.create(posMain, Display.getCurrent(), SWT.NONE);
				setDialog(dialog);
			
			// F23：何もしない
			} else if (logData.startsWith("F23:")) {
			
			// F24：何もしない
			} else if (logData.startsWith("F24:")) {
				
			}
		}
		// For F3, selects tab 0 first, then opens the employee change dialog through the handler
		// that PosMain returns.
		if (tabIndex >= 0) {
			posMain.getPosTabFolder().getTabFolder().setSelection(tabIndex);
			final DialogAbstract dialogEmpChange = new DialogEmpChange(false);
			dialogEmpChange.create(posMain, Display.getCurrent(), SWT.NONE);
			posMain.getKeyEventHandler().setDialog(dialogEmpChange);
		}

		// 商品一覧クラス取得
		tabIndex = posMain.getPosTabFolder().getTabFolder().getSelectionIndex();
		ItemList itemList = posMain.getPosTabFolder().getPosAbstract()[tabIndex]
				.getItemList();
		// コメント:商品一覧イベントの処理
		if (logData.startsWith("VK")) {
			// ESC and DEL reset the list's scanner state, DEL after removing a row. PAUSE empties
			// the list and then clears the customer display. Backspace and the arrow keys do
			// nothing here.
			if ("VK_ESCAPE".equals(logData)) {
				itemList.getBarcodeScanner().reset();

			} else if ("VK_BACK_SPACE".equals(logData)) {

			} else if ("VK_DELETE".equals(logData)) {
				// 商品の削除
				itemList.removeRow();
				itemList.getBarcodeScanner().reset();

			} else if ("VK_SPACE".equals(logData)) {
				// EnterとSpaceの区別を外す。
				scan(buff.toString());

			} else if ("VK_CR".equals(logData)) {
				scan(buff.toString());

			} else if ("VK_PAUSE".equals(logData)) {
				itemList.removeAll();
				itemList.getBarcodeScanner().reset();
				// お客様表示のクリア
				OposCustomerDisplay customerDisplay = OposController
						.getInstance().getCustomerDisplay();
				customerDisplay.clear();
			} else if ("VK_ARROW_UP".equals(logData)) {

			} else if ("VK_ARROW_DOWN".equals(logData)) {

			}
		}
		// One-character commands come from the operator keys in keyReleased; '*' returns at once,
		// and any other character falls to default.
		if (logData.length() == 1) {
			switch (logData.charAt(0)) {
			case '*':
				// 何もしない
				return;
			case '+':
				// 操作継続不可の場合、処理しない。
				if (itemList.getFinished()) {
					posMain.getStatusBar().setText("操作を継続できません。処理が完了しています。");
					return;
				}
				// 商品が1件だけ選択されていない場合、処理しない。
				if (itemList.getTableItemList().getSelectionCount() != 1) {
					posMain.getStatusBar().setText(
							"操作を継続できません。商品が正しく選択されていません。");
					return;
				}

				// Takes the list from the same tab index that itemList was read from.
				posMain.getPosTabFolder().getPosAbstract()[tabIndex]
						.getItemList().increment();
				break;
			case '-':
				// 操作継続不可の場合、処理しない。
				if (itemList.getFinished()) {
					posMain.getStatusBar().setText("操作を継続できません。処理が完了しています。");
					return;
				}
				// 商品が1件だけ選択されていない場合、処理しない。
				if (itemList.getTableItemList().getSelectionCount() != 1) {
					posMain.getStatusBar().setText(
							"操作を継続できません。商品が正しく選択されていません。");
					return;
				}
				posMain.getPosTabFolder().getPosAbstract()[tabIndex]
						.getItemList().decrement();
				break;
			case '.':
				// 操作継続不可の場合、処理しない。
				if (itemList.getFinished()) {
					log.debug("処理が完了しています。");
					posMain.getStatusBar().setText("操作を継続できません。処理が完了しています。");
					return;
				}
				// 商品一覧の商品が０件の場合、操作不可。
				if (itemList.getTableItemList().getItemCount() < 1) {
					posMain.getStatusBar().setText(
							"操作を継続できません。商品一覧に計上されている商品がありません。");
					return;
				}
				
				// お客様表示のクリア
				OposCustomerDisplay customerDisplay = OposController
						.getInstance().getCustomerDisplay();
				customerDisplay.clear();
				// 会計処理画面
				if (tabIndex == PosTabFolder.INDEX_SALES) {
					// 売上
					log.debug("販売処理開始");
					DisplayAbstract apl = new DisplaySales();
					apl.setPosMain(posMain);
					((DisplaySales) apl).displayTotalPrint();

					// 現金決済のDialog表示
					DialogAbstract dialog = new DialogCashier();
					// The cashier dialog is created with style value 2, where the other dialogs
					// here pass SWT.NONE.
					dialog.create(posMain, Display.getCurrent(), 2);
					setDialog(dialog);

				}
				break;
			case '/':
				// 操作継続不可の場合、処理しない。
				if (itemList.getFinished()) {
					posMain.getStatusBar().setText("操作を継続できません。処理が完了しています。");
					return;
				}
				// 商品一覧の商品が０件の場合、操作不可。
				if (itemList.getTableItemList().getItemCount() < 1) {
					posMain.getStatusBar().setText(
							"操作を継続できません。商品一覧に計上されている商品がありません。");
					return;
				}
				// 売上
				if (tabIndex == PosTabFolder.INDEX_SALES) {
					log.debug("販売値引開始");
					// ダイアログ表示
					DialogAbstract dialog = new DialogDiscount();
					dialog.create(posMain, Display.getCurrent(), SWT.NONE);
					setDialog(dialog);

				}
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * バーコードスキャナスキャンイベント処理
	 * スキャナが読み取り、処理された文字列を渡す。
	 *
	 * @param barcode スキャンされた文字列(商品コード等のバーコード)
	 */
	public synchronized void scan(final String barcode) {
		// 商品コードが未入力、０バイトの場合はスキャンさせない。
		if (StringUtils.isEmpty(barcode)) {
			// StringUtils.isEmpty treats null and "" alike, so Enter with an empty buffer does
			// nothing.
			return;
		}
		// ドロワーが開いている場合は警告する
		if(OposController.getInstance().getCashDrawer().isOpen()){
			final PosDrawer posDrawer = new PosDrawer(posMain);
			posDrawer.warning();
			return;
		}
		// 商品一覧クラス取得
		BarcodeScanner barcodeScanner = posMain.getPosTabFolder()
				.getPosAbstract()[posMain.getPosTabFolder().getTabFolder()
				.getSelectionIndex()].getItemList().getBarcodeScanner();
		// The code goes to the scanner of the tab selected at this moment, so a tab change between
		// typing and Enter sends it to the new tab.
		barcodeScanner.scan(barcode);
	}

	/**
	 * 権限チェック
	 * 権限がない場合はステータスバーにメッセージを表示する。
	 *
	 * @return	権限がある場合 true
	 */
	private boolean authorize() {
		// Used only by keyPressed. On refusal, the message shows PosConstants.CASH_REGISTER_PARENT
		// as the register number where the operation is allowed.
		if (PosCommon.authorize()) {
			return true;
		}
		posMain.getStatusBar().setText(
				String.format("指定した操作はレジ番号［%d］で行ってください。",
						PosConstants.CASH_REGISTER_PARENT));
		return false;
	}
}
