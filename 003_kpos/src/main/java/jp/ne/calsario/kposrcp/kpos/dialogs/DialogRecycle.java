/*
 * Builds the purchase-settlement confirmation dialog. The dialog shows the item count and purchase
 * total from the main tab folder, plus a label-print checkbox, and passes the confirmation to
 * PosRecycle. createDialog stacks a header, a totals area, a footer and a button area on one base
 * panel, then fills the totals through initText. The public getters read the widgets created
 * there, and the widget fields start as null, so createDialog must run before any getter is
 * called. The customer-related getters return fixed constants, and their setters do nothing.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.Constants;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.ExGridData;
import jp.ne.calsario.kposrcp.kpos.gui.component.MoneyText;
import jp.ne.calsario.kposrcp.kpos.gui.component.QuantityText;
import jp.ne.calsario.kposrcp.kpos.logic.PosRecycle;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 呼出メニュー【買取精算】を管理するクラスです。
 *
 */
public class DialogRecycle extends DialogAbstract {

	/** ログ */
	private static Log log = LogFactory.getLog(DialogRecycle.class);

	/** 商品点数 */
	private Text recycleItemQuantityTotal = null;

	/** 買取合計 */
	private Text recycleItemAmount = null;

	/** ラベル印刷 */
	private Button labelPrint = null;

	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#createDialog(org.eclipse.swt.widgets.Display, org.eclipse.swt.widgets.Shell)
	 */
	@Override
	public Composite createDialog(final Display display, final Shell shell) {
		// 買取処理ダイアログ生成開始
		log.debug("買取処理ダイアログ生成開始");

		shell.setText("買取確定");
		// Fixed window size of 450 by 300 pixels.
		shell.setSize(new Point(450, 300));
		shell.setLayout(new GridLayout(1, true));

		// 変更用のベースパネルを生成
		Composite base = new Composite(shell, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		base.setLayoutData(new ExGridData().getGridData(
				true, true, true, true));

		final Composite headerArea = new Composite(base, SWT.NONE);
		headerArea.setLayout(new GridLayout(1, false));

		// 取引明細エリア
		final Composite middleArea = new Composite(base, SWT.BORDER);
		// The three columns give each totals row a caption, a value box and a unit: 商品点数, the
		// value and 点, then 買取合計, the value and 円. Adding a widget to middleArea shifts every
		// later cell.
		middleArea.setLayout(new GridLayout(3, false));
		middleArea.setLayoutData(new ExGridData().getGridData(true, true, true, true));

		final Composite footerArea = new Composite(base, SWT.NONE);
		// Ten columns leave room for the key hint, the print label and the checkbox on a single
		// row.
		footerArea.setLayout(new GridLayout(10, false));

		// 取引ボタン
		final Composite buttonArea = new Composite(base, SWT.NONE);
		// OK, the spacer label and Cancel share one row of this ten-column grid.
		buttonArea.setLayout(new GridLayout(10, false));

		// タイトル
		final Label labelTopTitle = new Label(headerArea, SWT.NONE);
		// Copies the title set on the shell above, so the heading always matches the window title.
		labelTopTitle.setText(shell.getText());
		labelTopTitle.setFont(posMain.getLargeFont());

		// コメント
		final Label labelMessage = new Label(headerArea, SWT.NONE);
		labelMessage.setText("［Enter］キーで決定します。");
		labelMessage.setFont(posMain.getNormalFont());

		// 商品点数
		final Label labelRecycleItemQuantityTotal = new Label(middleArea, SWT.NONE);
		labelRecycleItemQuantityTotal.setText("商品点数");
		labelRecycleItemQuantityTotal.setFont(posMain.getNormalFont());

		// 商品点数
		recycleItemQuantityTotal = new QuantityText(posMain, middleArea)
		.getText(false);
		recycleItemQuantityTotal.setBackground(JFaceResources
				.getColorRegistry().get(Constants.KEY_COLOR_POS_RURIKON));
		recycleItemQuantityTotal.setForeground(JFaceResources
				.getColorRegistry().get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_WHITE));
		recycleItemQuantityTotal.setFont(JFaceResources.getFontRegistry()
		.getBold(Constants.KEY_FONT_POS_EXLARGE_N));
		GridData gridData = new GridData();
		// The quantity box gets a fixed width hint of 150 pixels, and the amount box below uses
		// the same width.
		gridData.widthHint = 150;
		recycleItemQuantityTotal.setLayoutData(gridData);

		// 商品点数（点）
		final Label labelRecycleItemQuantityTotalEnd = new Label(middleArea, SWT.NONE);
		labelRecycleItemQuantityTotalEnd.setText("点");
		labelRecycleItemQuantityTotalEnd.setFont(posMain.getNormalFont());

		// 買取合計
		final Label labelRecycleItemAmount = new Label(middleArea, SWT.NONE);
		labelRecycleItemAmount.setText("買取合計");
		labelRecycleItemAmount.setFont(posMain.getNormalFont());

		// 買取合計
		recycleItemAmount =
			new MoneyText(posMain, middleArea).getText(false);
		recycleItemAmount.setBackground(JFaceResources.getColorRegistry()
				.get(Constants.KEY_COLOR_POS_KOHIKI));
		recycleItemAmount.setForeground(JFaceResources.getColorRegistry()
				.get(jp.ne.calsario.kposrcp.Constants.KEY_COLOR_WHITE));
		recycleItemAmount.setFont(JFaceResources.getFontRegistry()
		.getBold(Constants.KEY_FONT_POS_EXLARGE_N));
		// A new GridData is created rather than reusing the previous one, because SWT layout data
		// must not be shared between controls.
		gridData = new GridData();
		gridData.widthHint = 150;
		recycleItemAmount.setLayoutData(gridData);

		// 買取合計（円）
		final Label labelRecycleItemAmountEnd = new Label(middleArea, SWT.NONE);
		labelRecycleItemAmountEnd.setText("円");
		labelRecycleItemAmountEnd.setFont(posMain.getNormalFont());

		final Label labelFooter = new Label(footerArea, SWT.NONE);
		labelFooter.setText("[ENTER]決定　[ESC]取消し");
		labelFooter.setFont(posMain.getNormalFont());
		
		final Label labelLabelPrint = new Label(footerArea, SWT.NONE);
		// The leading full-width spaces push this text to the right, away from the key hint.
		labelLabelPrint.setText("　　　　　　　　ラベル印刷あり(L)");
		labelLabelPrint.setFont(posMain.getNormalFont());
		
		labelPrint = new Button(footerArea, SWT.CHECK);
		labelPrint.setFont(posMain.getNormalFont());
		// The checkbox starts from the LABEL_PRINT_CHECK_DEFAULT preference each time the dialog
		// is built, and nothing here writes the user's change back to the preference.
		labelPrint.setSelection(Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.LABEL_PRINT_CHECK_DEFAULT));

		buttonOk = new Button(buttonArea, SWT.NONE);
		buttonOk.setText("　　Ｏ　Ｋ　　");
		buttonOk.setFont(posMain.getLargeFont());
		buttonOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// A new PosRecycle is created on every press and given this dialog. The shell
				// closes only when enterDialogRecycle returns true; on false the dialog stays
				// open.
				final PosRecycle posRecycle = new PosRecycle(posMain);
				if (posRecycle.enterDialogRecycle(instance)) {
					// The dispose check avoids closing a shell that has already been disposed.
					if (!shell.isDisposed()) shell.close();
				}
			}
		});

		final Label work1 = new Label(buttonArea, SWT.NONE);
		work1.setText("    ");
		work1.setFont(posMain.getNormalFont());

		buttonCancel = new Button(buttonArea, SWT.NONE);
		buttonCancel.setText("　　取消し　　");
		buttonCancel.setFont(posMain.getLargeFont());
		buttonCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Cancel closes the dialog without any processing.
				shell.close();
			}
		});

		// Lays out the finished widget tree; initText runs after this, once both totals fields
		// exist, because it writes into them.
		shell.layout();

		// 入力初期化
		initText();

		// 買取処理ダイアログ生成終了
		log.debug("買取処理ダイアログ生成終了");
		return base;
	}

	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract#getAllControl()
	 */
	@Override
	public Control[] getAllControl() {
		return null;
	}

	/**
	 * 入力初期化の処理です。
	 */
	private void initText() {

		// 商品点数
		recycleItemQuantityTotal.setText(PosNumberUtils.commaFormat(posMain.getPosTabFolder().calcQuantityTotal()));

		//　買取合計
		recycleItemAmount.setText(PosNumberUtils.commaFormat(posMain.getPosTabFolder().calcRecycleItemAmount()));
	}

	/**
	 * Always reports valid; nothing in the dialog is checked.
	 */
	public boolean validate() {
		return true;
	}

	public String getRecycleItemAmount() {
		// Returns the displayed text that initText wrote through PosNumberUtils.commaFormat, not a
		// numeric value.
		return recycleItemAmount.getText();
	}

	public String getRecycleItemQuantityTotal() {
		// Returns the displayed, formatted quantity text in the same way.
		return recycleItemQuantityTotal.getText();
	}
	
	
	/**
	 * ラベル印刷の取得です。
	 *
	 * @return ラベル印刷
	 */
	public boolean getLabelPrint() {
		// Current checkbox state, which may differ from the preference default after the user or
		// setLabelPrint changed it.
		return labelPrint.getSelection();
	}
	
	public void setLabelPrint() {
		// Flips the checkbox: checked becomes unchecked and unchecked becomes checked.
		boolean selection = true;
		if (getLabelPrint()) {
			selection = false;
		}
		labelPrint.setSelection(selection);
	}

	public String getCustomerSex() {
		// Sex, age and repeater always come back as the fixed unknown or off constants, whatever
		// was passed to the matching setters.
		return PosConstants.SEX_UNKNOWN;
	}

	/**
	 * Does nothing; the value passed in is discarded.
	 */
	public void setCustomerSex(final String sex) {
	}

	public String getCustomerAge() {
		return PosConstants.AGE_UNKNOWN;
	}

	public void setCustomerAge(final String age) {
	}

	public String getCheckRepeater() {
		return PosConstants.REPEATER_OFF;
	}

	public void setCheckRepeater() {
	}

	public String getCustomerNo() {
		// Always returns an empty customer number.
		return "";
	}

	public void setCustomerFocus() {
	}

	public Shell getShell() {
		// Returns the shell held by the base class.
		return shell;
	}



}
