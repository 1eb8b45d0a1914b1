/*
 * Builds the staff-change dialog, which asks for an employee ID card barcode and passes the actual
 * change to PosEmpChange. The constructor starts the result as YES and only the cancel button sets
 * it to NO, so the result reads NO only after a cancel. createDialog lays out a header, a bordered
 * message area, a footer and a single cancel button. It creates PosEmpChange last, once every
 * widget exists, passing it the shell and the auth flag. The explanation and message labels are
 * exposed through getters so other code can rewrite the prompts.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.controls.creators.CLabelCreator;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.Constants;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.logic.PosEmpChange;
import jp.ne.calsario.kposrcp.panes.BasePane;
import jp.ne.calsario.kposrcp.panes.TopPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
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
 * 担当者変更ダイアログ
 */
public class DialogEmpChange extends DialogAbstract {

	// -----------------------------------------------------
	// クラス変数
	// -----------------------------------------------------

	/** ログ */
	private static Log log = LogFactory.getLog(DialogEmpChange.class);

	// -----------------------------------------------------
	// インスタンス変数
	// -----------------------------------------------------

	/** 担当者変更ロジック */
	PosEmpChange posEmpChange = null;

	/**
	 * 管理者チェックの有無、一般 false、管理者 true
	 */
	private boolean auth = false;

	/** 説明ラベル */
	private Label labelExplanation = null;

	/** メッセージラベル */
	private CLabel labelMessage = null;

	// -----------------------------------------------------
	// コンストラクタ
	// -----------------------------------------------------

	/**
	 * インスタンス化します。（一般）
	 */
	public DialogEmpChange() {
		// Delegates with auth false, the ordinary non-manager mode.
		this(false);
	}

	/**
	 * インスタンス化します。（一般／管理者切替）
	 * @param auth 管理者チェックの有無
	 */
	public DialogEmpChange(boolean auth) {
		// Kept for createDialog, which passes it by value to PosEmpChange; changing it after
		// createDialog has no effect on the logic object already built.
		this.auth = auth;
		log.debug("管理者チェック" + (auth ? "あり" : "なし")); //$NON-NLS-1$ //$NON-NLS-2$

		// 初期状態ではＹＥＳが返っていることとする
		resultYES();
	}

	// -----------------------------------------------------
	// オーバーライド
	// -----------------------------------------------------

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
	 */
	public Composite createDialog(Display display, final Shell shell) {
		log.debug("担当者変更ダイアログ生成開始");

		Composite base = null;

		shell.setText("担当設定");
		shell.setSize(new Point(450, 251));
		shell.setLayout(new GridLayout(1, true));

		base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		Composite headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));
		Composite middleArea = new Composite(base, SWT.BORDER);
		middleArea.setLayout(new GridLayout(1, true));
		middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		Composite footerArea = new Composite(base, SWT.NONE);
		footerArea.setLayout(new GridLayout(1, false));
		Composite buttonArea = new Composite(base, SWT.NONE);
		buttonArea.setLayout(new GridLayout(10, false));

		Label labelTopTitle = new Label(headerArea, SWT.NONE);
		// Reuses the shell title so the heading and window title match; this only works because
		// shell.setText ran above.
		labelTopTitle.setText(shell.getText());
		labelTopTitle.setFont(posMain.getLargeFont());

		labelExplanation = new Label(headerArea, SWT.NONE);
		labelExplanation.setText("社員証バーコードを読み取ってください。");
		labelExplanation.setFont(posMain.getNormalFont());

		// CLabel built through CLabelCreator with a light stripe background image key taken from
		// the plugin's image registry.
		CLabelCreator labelCreator = new CLabelCreator(middleArea, SWT.NONE, Constants.KEY_IMG_BG_STRIPE_LIGHT);
		labelCreator.setImageRegistry(Activator.getDefault().getImageRegistry());
		labelMessage = labelCreator.create();
		labelMessage.setLayoutData(new ExGridData().getGridData(true, true, true, true));
		labelMessage.setFont(posMain.getNormalFont());
		labelMessage.setText("担当者の社員証バーコードを読み取ってください。");

		Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ESC]取消し");
		labelFooter.setFont(posMain.getNormalFont());

		buttonCancel = new Button(buttonArea, SWT.NONE);
		buttonCancel.setText("　　取消し　　");
		buttonCancel.setFont(posMain.getLargeFont());
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			/**
			 * 担当者の変更をしません。
			 */
			public void widgetSelected(SelectionEvent e) {

				// backPaneのセットは、StatusBarのclearより前に行う
				BasePane.setTopControl(TopPane.getInstance());

				// Clears the status bar, then marks the result NO before closing, so the caller
				// sees the cancel.
				posMain.getStatusBar().setText("");
				resultNO();
				shell.close();
			}
		});

		log.debug("担当者変更ダイアログ生成終了");

		// Built after every widget exists; until createDialog runs, getPosEmpChange returns null.
		posEmpChange = new PosEmpChange(posMain, shell, auth);
		return base;
	}

	/**
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
	 */
	public Control[] getAllControl() {
		return null;
	}

	/**
	 * 担当者変更ロジック
	 * @return posEmpChange
	 */
	public PosEmpChange getPosEmpChange() {
		return posEmpChange;
	}

	/**
	 * 説明ラベル
	 * @return label
	 */
	public Label getLabelExplanation() {
		// Null until createDialog has run; the same holds for getLabelMessage.
		return labelExplanation;
	}

	/**
	 * メッセージラベル
	 * @return label
	 */
	public CLabel getLabelMessage() {
		// The label belongs to the dialog shell and is disposed with it, so callers should not
		// keep it after the shell closes.
		return labelMessage;
	}

}
