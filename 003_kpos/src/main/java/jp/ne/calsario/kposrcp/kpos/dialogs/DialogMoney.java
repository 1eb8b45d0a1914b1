/*
 * Builds the change-fund dialog: a fixed-size shell with a header, a bordered row holding one
 * money field, a footer and a button row. OK hands the inherited dialog instance to
 * PosMoney.enterDialogMoney, which per the inline comment closes the dialog on success or rebuilds
 * it on failure. Cancel switches the base pane back to the top pane, clears the status bar and
 * closes the shell. getAllControl exposes the money field so key events can be sent to it, and
 * getMoney reads its current text. posMain, buttonOk, buttonCancel and instance are inherited from
 * DialogAbstract.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.logic.PosMoney;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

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
 * 釣銭準備金ダイアログ
 */
public class DialogMoney extends DialogAbstract {

	// -----------------------------------------------------
	// クラス変数
	// -----------------------------------------------------

	/** ログ */
	private static Log log = LogFactory.getLog(DialogMoney.class);

	// -----------------------------------------------------
	// インスタンス変数
	// -----------------------------------------------------

	/** 釣銭 */
	private Text money = null;

	// -----------------------------------------------------
	// オーバーライド
	// -----------------------------------------------------

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
	 */
	public Composite createDialog(Display display, final Shell shell) {

		log.debug("釣銭準備金ダイアログ生成開始");

		Composite base = null;

		shell.setText("釣銭準備金");

		shell.setSize(new Point(450, 251));
		shell.setLayout(new GridLayout(1, true));

		base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		Composite headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));
		Composite middleArea = new Composite(base, SWT.BORDER);
		// Three columns put the caption, the money field and the yen suffix on one row, in the
		// order they are created below.
		middleArea.setLayout(new GridLayout(3, false));
		middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		Composite footerArea = new Composite(base, SWT.NONE);
		footerArea.setLayout(new GridLayout(1, false));
		Composite buttonArea = new Composite(base, SWT.NONE);
		// Ten columns are declared, but only OK, a spacer label and Cancel are added, so they fill
		// the first three cells.
		buttonArea.setLayout(new GridLayout(10, false));

		Label labelTopTitle = new Label(headerArea, SWT.NONE);
		// The title label copies the shell text set above, so the window caption and the on-screen
		// title always match.
		labelTopTitle.setText(shell.getText());
		labelTopTitle.setFont(posMain.getLargeFont());

		Label labelMessage = new Label(headerArea, SWT.NONE);
		labelMessage.setText("釣銭準備金を入力して下さい。\n［Enter］キーで決定します。");
		labelMessage.setFont(posMain.getNormalFont());

		Label labelMoney = new Label(middleArea, SWT.NONE);
		labelMoney.setText("釣銭");
		labelMoney.setFont(posMain.getNormalFont());

		// 釣銭（自店舗のPOS金額を初期表示）
		MoneyText moneyText = new MoneyText(posMain, middleArea);
		// The Text widget is stored before setMoneyText fills in the initial amount. The listeners
		// and getAllControl rely on this field being set during createDialog.
		money = moneyText.getText(true);
		moneyText.setMoneyText();

		Label labelMoneyEnd = new Label(middleArea, SWT.NONE);
		labelMoneyEnd.setText("円");
		labelMoneyEnd.setFont(posMain.getNormalFont());

		Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ENTER]決定　[ESC]取消し");
		labelFooter.setFont(posMain.getNormalFont());

		buttonOk = new Button(buttonArea, SWT.NONE);
		buttonOk.setText("　　Ｏ　Ｋ　　");
		buttonOk.setFont(posMain.getLargeFont());
		buttonOk.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				money.setFocus();

				// 入力成功で閉じる、失敗ならダイアログを作り直す
				PosMoney posMoney = new PosMoney(posMain, shell);
				// Passes the inherited instance reference, not a new dialog, so PosMoney works on
				// this same dialog object.
				posMoney.enterDialogMoney(DialogMoney.this.instance);
			}
		});

		// A four-space label that only separates the OK and Cancel buttons.
		Label work1 = new Label(buttonArea, SWT.NONE);
		work1.setText("    ");
		work1.setFont(posMain.getNormalFont());

		buttonCancel = new Button(buttonArea, SWT.NONE);
		buttonCancel.setText("　　取消し　　");
		buttonCancel.setFont(posMain.getLargeFont());
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// 初期画面へ戻る（[ESC]と同じ）
				BasePane.setTopControl(TopPane.getInstance());

				posMain.getStatusBar().setText("");
				shell.close();
			}
		});

		log.debug("釣銭準備金ダイアログ生成終了");

		return base;
	}

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
	 */
	public Control[] getAllControl() {
		// A one-element array: index 0 is the money field. Callers such as the tests send Enter to
		// getAllControl()[0].
		Control[] objects = null;
		objects = new Control[1];
		objects[0] = money;
		return objects;
	}

	// -----------------------------------------------------
	// setter／getterメソッド
	// -----------------------------------------------------

	/**
	 * 釣銭
	 * @return money
	 */
	public String getMoney() {
		// Reads the widget directly, so it works only after createDialog has run and before the
		// shell is disposed.
		return money.getText();
	}

}
