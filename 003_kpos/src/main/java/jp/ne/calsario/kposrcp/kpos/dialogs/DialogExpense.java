/*
 * Builds the cash-out dialog, where the user types a purpose and an amount, and gives the two
 * values and a validate() check to the PosExpense logic. createDialog fills the reason and expense
 * fields from StringText and MoneyText helpers laid out in a five-column row. OK builds a
 * PosExpense and passes it this dialog's inherited instance, closing the shell only when
 * enterDialog returns true. validate() reports the first problem it finds on the status bar and
 * returns false. getReason, getExpense and validate read the widgets directly, so createDialog
 * must have run first.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.gui.component.StringText;
import jp.ne.calsario.kposrcp.kpos.logic.PosExpense;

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
 * 出金ダイアログ
 */
public class DialogExpense extends DialogAbstract {

	// -----------------------------------------------------
	// クラス変数
	// -----------------------------------------------------

	/** ログ */
	private static Log log = LogFactory.getLog(DialogExpense.class);

	// -----------------------------------------------------
	// インスタンス変数
	// -----------------------------------------------------

	/** 使途 */
	private Text reason = null;

	/** 金額 */
	private Text expense = null;

	// -----------------------------------------------------
	// オーバーライド
	// -----------------------------------------------------

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
	 */
	public Composite createDialog(Display display, final Shell shell) {

		log.debug("出金ダイアログ生成開始");

		Composite base = null;

		shell.setText("出金");

		shell.setSize(new Point(660, 251));
		shell.setLayout(new GridLayout(1, true));

		base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		Composite headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));
		Composite middleArea = new Composite(base, SWT.BORDER);
		// Five columns hold, left to right: the purpose label, the purpose field, the amount label
		// (which also carries the short-entry hint), the amount field and the yen suffix.
		middleArea.setLayout(new GridLayout(5, false));
		middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		Composite footerArea = new Composite(base, SWT.NONE);
		footerArea.setLayout(new GridLayout(1, false));
		Composite buttonArea = new Composite(base, SWT.NONE);
		buttonArea.setLayout(new GridLayout(10, false));

		Label labelTopTitle = new Label(headerArea, SWT.NONE);
		labelTopTitle.setText(shell.getText());
		labelTopTitle.setFont(posMain.getLargeFont());

		Label labelMessage = new Label(headerArea, SWT.NONE);
		labelMessage.setText("使途と金額を入力して下さい。\n［Enter］キーで決定します。");
		labelMessage.setFont(posMain.getNormalFont());

		Label labelReason = new Label(middleArea, SWT.NONE);
		labelReason.setText("使途");
		labelReason.setFont(posMain.getNormalFont());

        // 使途
		reason = new StringText(posMain, middleArea, 30).getText(true);
		// reason keeps only the Text widget returned by getText(true), not the StringText helper,
		// and it is the only input given grid data here; the amount field from MoneyText is stored
		// the same way but keeps its default layout.
		reason.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		Label labelExpense = new Label(middleArea, SWT.NONE);
		labelExpense.setText("（簡潔に記入して下さい）　　　　金額");
		labelExpense.setFont(posMain.getNormalFont());

        // 金額
		expense = new MoneyText(posMain, middleArea).getText(true);

		Label labelExpenseEnd = new Label(middleArea, SWT.NONE);
		labelExpenseEnd.setText("円");
		labelExpenseEnd.setFont(posMain.getNormalFont());

		Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ENTER]決定　[ESC]取消し　[←][→]フォーカス移動");
		labelFooter.setFont(posMain.getNormalFont());

		buttonOk = new Button(buttonArea, SWT.NONE);
		buttonOk.setText("　　Ｏ　Ｋ　　");
		buttonOk.setFont(posMain.getLargeFont());
		buttonOk.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Focus goes back to the purpose field before processing, so it sits on the first
				// field if enterDialog rejects the input and the shell stays open.
				reason.setFocus();

				PosExpense posExpense = new PosExpense(posMain);
				if (posExpense.enterDialog(DialogExpense.this.instance)) {
					// 入力成功で閉じる
					if (!shell.isDisposed()) {
						shell.close();
					}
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
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		log.debug("出金ダイアログ生成終了");

		return base;
	}

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
	 */
	public Control[] getAllControl() {
		// Order matters to index-based users: index 0 is the purpose field and index 1 the amount
		// field; before createDialog both entries are null.
		Control[] objects = null;
		objects = new Control[2];
		objects[0] = reason;
		objects[1] = expense;
		return objects;
	}

	// -----------------------------------------------------
	// ユーティリティメソッド
	// -----------------------------------------------------

	/**
	 * 入力値をチェックします。
	 * @return 入力値のチェック結果
	 */
	public boolean validate() {
		// Checks run in order and stop at the first failure, each writing its own status-bar
		// message. Example: an empty purpose gives the purpose message whatever the amount is. An
		// amount "0" that passes the integer test becomes 0 through NumberUtils.toLong and gives
		// the positive-amount message; "500" returns true.
		boolean check = false;
		if (PosStringUtils.isEmpty(getReason())) {
			posMain.getStatusBar().setText("出金の使途を入力して下さい。");
		} else if (PosStringUtils.isEmpty(getExpense())) {
			posMain.getStatusBar().setText("出金の金額を入力して下さい。");
		} else if (!PosStringUtils.isInteger(getExpense())) {
			posMain.getStatusBar().setText("出金の金額は数字で入力して下さい。");
		} else if (NumberUtils.toLong(getExpense()) == 0) {
			posMain.getStatusBar().setText("出金の金額は正の整数で入力して下さい。");
		} else {
			check = true;
		}
		return check;
	}

	// -----------------------------------------------------
	// setter／getterメソッド
	// -----------------------------------------------------

	/**
	 * 金額
	 * @return expense
	 */
	public String getExpense() {
		// Returns the raw text, not a number; callers convert it, as validate does with
		// NumberUtils.toLong.
		return expense.getText();
	}

	/**
	 * 使途
	 * @return reason
	 */
	public String getReason() {
		return reason.getText();
	}

}
