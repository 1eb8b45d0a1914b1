package jp.ne.calsario.kposrcp.kpos.list.valueobject;

import java.io.Serializable;

// ============================================================================
/**
 * web種別毎集計情報値オブジェクト.<br>
 */
public class GroupWebSaleKindData implements Serializable {

	/** webSale種別 */
	private String webSaleKind = null;
	/** 流通金額 */
	private Long sumAmount;
	/** 値引き後販売金額 */
	private Long sumDiscountAmount;

	// ----------------------------------------------------------------------------
	/**
	 * コンストラクタ.<br>
	 * @param webSaleKind web注文種別
	 * @param sumAmount 流通金額
	 * @param sumDiscountAmount 値引き後金額
	 */
	public GroupWebSaleKindData(String webSaleKind, Long sumAmount, Long sumDiscountAmount) {

		// The values are stored as given. Both sums are boxed Long and may be null, so code that
		// unboxes them must check for null first.
		this.webSaleKind = webSaleKind;
		this.sumAmount = sumAmount;
		// Nothing here ties the discounted sum to sumAmount. Each one holds whatever the caller
		// passed.
		this.sumDiscountAmount = sumDiscountAmount;
	}

	// ----------------------------------------------------------------------------
	/**
	 * web種別取得メソッド.<br>
	 * @return webSale種別
	 */
	public String getWebSaleKind() {
		return webSaleKind;
	}

	// ----------------------------------------------------------------------------
	/**
	 * web種別設定メソッド.<br>
	 * @param webSaleKind 設定する web種別
	 */
	public void setWebSaleKind(String webSaleKind) {
		this.webSaleKind = webSaleKind;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 流通金額取得メソッド.<br>
	 * @return 流通金額
	 */
	public Long getSumAmount() {
		return sumAmount;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 流通金額設定メソッド.<br>
	 * @param sumAmount 設定する 流通金額
	 */
	public void setSumAmount(Long sumAmount) {
		this.sumAmount = sumAmount;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 値引き後金額取得メソッド.<br>
	 * @return 値引き後金額
	 */
	public Long getSumDiscountAmount() {
		return sumDiscountAmount;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 値引き後金額設定メソッド.<br>
	 * @param sumDiscountAmount 設定する　値引き後金額
	 */
	public void setSumDiscountAmount(Long sumDiscountAmount) {
		this.sumDiscountAmount = sumDiscountAmount;
	}

}
