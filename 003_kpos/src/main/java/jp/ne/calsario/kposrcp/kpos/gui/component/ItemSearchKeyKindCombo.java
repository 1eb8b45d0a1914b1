/*
 * Combo for choosing which key an item search uses; it is filled with four fixed labels, and the
 * first is selected at start.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.eclipse.swt.widgets.Composite;

/**
 * 商品検索キー種別コンボボックス<br>
 */
public class ItemSearchKeyKindCombo extends ExCombo {

	/** ラベル */
	public static final String LABEL_OFFICIAL_BARCODE = "JANコード(13桁)";
	public static final String LABEL_ITEM_CD = "品番";
	public static final String LABEL_BARCODE = "値札ラベルコード(13桁)";
	public static final String LABEL_ITEM_NAME = "商品名";

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 */
	public ItemSearchKeyKindCombo(PosMain posMain, final Composite parent) {
		super(posMain, parent);

		//ラベル追加
		combo.add(LABEL_OFFICIAL_BARCODE);
		combo.add(LABEL_ITEM_CD);
		combo.add(LABEL_BARCODE);
		// Indexes follow the add order: 0 JAN code, 1 item code, 2 price-tag label code, 3 item
		// name. A visible count of 30 exceeds these four entries, so the list opens without
		// scrolling.
		combo.add(LABEL_ITEM_NAME);

		//選択するラベルのIndexを選択
		combo.select(0);

		//表示数
		combo.setVisibleItemCount(30);
	}

}
