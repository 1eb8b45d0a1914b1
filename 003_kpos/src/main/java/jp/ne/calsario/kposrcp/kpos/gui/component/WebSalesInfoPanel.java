/*
 * Sales-type panel that places a caption label and seven radio buttons in the footer area, with
 * the store-sale button selected at start. Each getter returns one button's selection. Each setter
 * selects one button and explicitly clears the other six, because a programmatic setSelection on
 * an SWT radio button does not clear its siblings. setButtonEnabled turns all seven buttons on,
 * while setButtonDisabled forces the store-sale choice and greys out the other six.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * WEB売上情報パネル<br>
 */
public class WebSalesInfoPanel {

	/**
	 * 店頭販売ボタン
	 *
	 */
	private Button buttonShop = null;

	/**
	 * A社ボタン
	 */
	private Button buttonAmazon = null;

	/**
	 * B社ボタン
	 */
	private Button buttonInfoseek = null;

	/**
	 * C社ボタン
	 */
	private Button buttonYahoo = null;

	/**
	 * D社ボタン
	 */
	private Button buttonMyWeb = null;

	/**
	 * E社ボタン
	 */
	private Button buttonEtc1 = null;

	/**
	 * F社ボタン
	 */
	private Button buttonEtc2 = null;

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param footerArea
	 *            フッター領域
	 */
	public WebSalesInfoPanel(PosMain posMain, Composite footerArea) {

		// フッター ラベル(売上種別)
		Label labelSalesCreditEnd = new Label(footerArea, SWT.NONE);
		// Full-width spaces pad the caption on both sides; the label gets no bounds here, so its
		// position comes from the footer area's layout, if there is one.
		labelSalesCreditEnd.setText("　売上種別：　");
		labelSalesCreditEnd.setFont(posMain.getNormalFont());

		// 店頭販売ボタン
		buttonShop = new Button(footerArea, SWT.RADIO);
		buttonShop.setText("店頭(M)");
		// At start, store sale is the only selected choice.
		buttonShop.setSelection(true);
		// The buttons stack in one column at x 10, each 120 by 24, with y rising by 24 from 14 to
		// 158; a layout on footerArea would override these bounds.
		buttonShop.setBounds(10, 14, 120, 24);
		buttonShop.setFont(posMain.getNormalFont());

		// A社ボタン
		buttonAmazon = new Button(footerArea, SWT.RADIO);
		buttonAmazon.setText("Ａ売(Z)");
		buttonAmazon.setBounds(10, 38, 120, 24);
		buttonAmazon.setFont(posMain.getNormalFont());

		// B社ボタン
		buttonInfoseek = new Button(footerArea, SWT.RADIO);
		buttonInfoseek.setText("Ｂ売(X)");
		buttonInfoseek.setBounds(10, 62, 120, 24);
		buttonInfoseek.setFont(posMain.getNormalFont());

		// C社ボタン
		buttonYahoo = new Button(footerArea, SWT.RADIO);
		buttonYahoo.setText("Ｃ売(C)");
		buttonYahoo.setBounds(10, 86, 120, 24);
		buttonYahoo.setFont(posMain.getNormalFont());

		// D社ボタン
		buttonMyWeb = new Button(footerArea, SWT.RADIO);
		buttonMyWeb.setText("Ｄ売(V)");
		buttonMyWeb.setBounds(10, 110, 120, 24);
		buttonMyWeb.setFont(posMain.getNormalFont());

		// E社ボタン
		buttonEtc1 = new Button(footerArea, SWT.RADIO);
		buttonEtc1.setText("Ｅ売(B)");
		buttonEtc1.setBounds(10, 134, 120, 24);
		buttonEtc1.setFont(posMain.getNormalFont());

		// F社ボタン
		buttonEtc2 = new Button(footerArea, SWT.RADIO);
		buttonEtc2.setText("Ｆ売(N)");
		buttonEtc2.setBounds(10, 158, 120, 24);
		buttonEtc2.setFont(posMain.getNormalFont());
	}

	/**
	 * 店頭販売ボタン状態取得<br>
	 *
	 * @return 選択状態
	 */
	public boolean getButtonShopSelection() {
		// Reads the widget's state, so the result also reflects choices the user clicked.
		return this.buttonShop.getSelection();
	}

	/**
	 * 店頭販売ボタン選択状態設定<br>
	 */
	public void setButtonShopSelection() {
		// All seven calls are needed, because setSelection on one radio button leaves the others
		// unchanged; skipping a false call could leave two buttons selected.
		this.buttonShop.setSelection(true);
		this.buttonAmazon.setSelection(false);
		this.buttonInfoseek.setSelection(false);
		this.buttonYahoo.setSelection(false);
		this.buttonMyWeb.setSelection(false);
		this.buttonEtc1.setSelection(false);
		this.buttonEtc2.setSelection(false);
	}

	/**
	 * A社ボタン状態取得<br>
	 *
	 * @return 選択状態
	 */
	public boolean getButtonAmazonSelection() {
		return this.buttonAmazon.getSelection();
	}

	/**
	 * A社ボタン選択状態設定<br>
	 */
	public void setButtonAmazonSelection() {
		// Follows the same pattern as the store-sale setter, with only the second button set to
		// true; every setter lists all seven buttons, so adding a button means updating each
		// setter.
		this.buttonShop.setSelection(false);
		this.buttonAmazon.setSelection(true);
		this.buttonInfoseek.setSelection(false);
		this.buttonYahoo.setSelection(false);
		this.buttonMyWeb.setSelection(false);
		this.buttonEtc1.setSelection(false);
		this.buttonEtc2.setSelection(false);
	}

	/**
	 * B社ボタン状態取得<br>
	 *
	 * @return 選択状態
	 */
	public boolean getButtonInfoseekSelection() {
		return this.buttonInfoseek.getSelection();
	}

	/**
	 * B社ボタン選択状態設定<br>
	 */
	public void setButtonInfoseekSelection() {
		this.buttonShop.setSelection(false);
		this.buttonAmazon.setSelection(false);
		this.buttonInfoseek.setSelection(true);
		this.buttonYahoo.setSelection(false);
		this.buttonMyWeb.setSelection(false);
		this.buttonEtc1.setSelection(false);
		this.buttonEtc2.setSelection(false);
	}

	/**
	 * C社ボタン状態取得<br>
	 *
	 * @return 選択状態
	 */
	public boolean getButtonYahooSelection() {
		return this.buttonYahoo.getSelection();
	}

	/**
	 * C社ボタン選択状態設定<br>
	 */
	public void setButtonYahooSelection() {
		this.buttonShop.setSelection(false);
		this.buttonAmazon.setSelection(false);
		this.buttonInfoseek.setSelection(false);
		this.buttonYahoo.setSelection(true);
		this.buttonMyWeb.setSelection(false);
		this.buttonEtc1.setSelection(false);
		this.buttonEtc2.setSelection(false);
	}

	/**
	 * D社ボタン状態取得<br>
	 *
	 * @return 選択状態
	 */
	public boolean getButtonMyWebSelection() {
		return this.buttonMyWeb.getSelection();
	}

	/**
	 * D社ボタン選択状態設定<br>
	 */
	public void setButtonMyWebSelection() {
		this.buttonShop.setSelection(false);
		this.buttonAmazon.setSelection(false);
		this.buttonInfoseek.setSelection(false);
		this.buttonYahoo.setSelection(false);
		this.buttonMyWeb.setSelection(true);
		this.buttonEtc1.setSelection(false);
		this.buttonEtc2.setSelection(false);
	}

	/**
	 * その他1ボタン状態取得<br>
	 *
	 * @return 選択状態
	 */
	public boolean getButtonEtc1Selection() {
		return this.buttonEtc1.getSelection();
	}

	/**
	 * その他1ボタン選択状態設定<br>
	 */
	public void setButtonEtc1Selection() {
		this.buttonShop.setSelection(false);
		this.buttonAmazon.setSelection(false);
		this.buttonInfoseek.setSelection(false);
		this.buttonYahoo.setSelection(false);
		this.buttonMyWeb.setSelection(false);
		this.buttonEtc1.setSelection(true);
		this.buttonEtc2.setSelection(false);
	}

	/**
	 * その他2ボタン状態取得<br>
	 *
	 * @return 選択状態
	 */
	public boolean getButtonEtc2Selection() {
		return this.buttonEtc2.getSelection();
	}

	/**
	 * その他2ボタン選択状態設定<br>
	 */
	public void setButtonEtc2Selection() {
		this.buttonShop.setSelection(false);
		this.buttonAmazon.setSelection(false);
		this.buttonInfoseek.setSelection(false);
		this.buttonYahoo.setSelection(false);
		this.buttonMyWeb.setSelection(false);
		this.buttonEtc1.setSelection(false);
		this.buttonEtc2.setSelection(true);
	}
	/**
	 * 全ボタン活性<br>
	 */
	public void setButtonEnabled() {
		// Changes only the enabled state; the current selection is kept.
		buttonShop.setEnabled(true);
		buttonAmazon.setEnabled(true);
		buttonInfoseek.setEnabled(true);
		buttonYahoo.setEnabled(true);
		buttonMyWeb.setEnabled(true);
		buttonEtc1.setEnabled(true);
		buttonEtc2.setEnabled(true);
	}

	/**
	 * 店頭販売ボタンを選択し、他のボタンを非活性<br>
	 */
	public void setButtonDisabled() {
		// Store sale is selected but never disabled, while each other button is both disabled and
		// cleared, so the panel ends with store sale as the single choice.
		buttonShop.setSelection(true);

		buttonAmazon.setEnabled(false);
		buttonAmazon.setSelection(false);

		buttonInfoseek.setEnabled(false);
		buttonInfoseek.setSelection(false);

		buttonYahoo.setEnabled(false);
		buttonYahoo.setSelection(false);

		buttonMyWeb.setEnabled(false);
		buttonMyWeb.setSelection(false);

		buttonEtc1.setEnabled(false);
		buttonEtc1.setSelection(false);

		buttonEtc2.setEnabled(false);
		buttonEtc2.setSelection(false);
	}
}
