/*
 * Holds one detail line of a journal search result as twelve columns, numbered 01 to 12 in the
 * field comments. The constructor parameters follow that same order. Every column is a wrapper or
 * reference type, so any value may be null. Each accessor only reads or replaces its own field.
 */
package jp.ne.calsario.kposrcp.kpos.list.valueobject;

import java.io.Serializable;
import java.util.Date;

/**
 * 履歴検索で使うためのテーブル項目の値オブジェクト.<br>
 */
public class JournalSearchTableData implements Serializable {

	/**
	 * Pins the serialized form; changing fields without updating it may break reading rows that
	 * were serialized earlier.
	 */
	private static final long serialVersionUID = -2565363856105216169L;

	// 01:伝票No.
	private String     slipNo;

	// 02:明細No.
	private Integer    seq;

	// 03:日付.
	private Date       createDate;

	// 04:コード
	private String     itemCd;

	// 05:仕入コード
	private String     makerCd;

	// 06:教区コード
	private String     classCd;

	// 07:商品名.
	private String     itemName;

	// 08:明細区分
	// 1:商品、2:入金、3:返品、4:割引後金額
	private Integer    itemNum;

	// 09:販売価格
	private Long       price;

	// 10:原価
	private Long       cost;

	// 11:数量
	private Integer    itemQuantity;

	// 12:金額.
	private Long       amount;

	/**
	 * There are five String, three Integer and three Long parameters, so swapping two arguments of
	 * the same type still compiles; keep the 01 to 12 order when calling.
	 */
	public JournalSearchTableData(
			String     slipNo,
			Integer    seq,
			Date       createDate,
			String     itemCd,
			String     makerCd,
			String     classCd,
			String     itemName,
			Integer    itemNum,
			Long       price,
			Long       cost,
			Integer    itemQuantity,
			Long       amount
			) {
		this.slipNo       = slipNo;     // 01:伝票No.
		this.seq          = seq;        // 02:明細No.
		this.createDate   = createDate; // 03:日付.
		this.itemCd       = itemCd;     // 04:コード
		this.makerCd      = makerCd;    // 05:仕入コード
		this.classCd      = classCd;    // 06:教区コード
		this.itemName     = itemName;   // 07:商品名.
		this.itemNum      = itemNum;    // 08:明細区分
		this.price        = price;      // 09:販売価格
		this.cost         = cost;       // 10:原価
		this.itemQuantity = itemQuantity; // 11:数量
		// The amount is stored as passed and is not computed from price and itemQuantity.
		this.amount       = amount;         //12:金額.

	}

	// 01:伝票No.
	public String getSlipNo() {
		return slipNo;
	}

	// 01:伝票No.
	public void setSlipNo( String slipNo ) {
		this.slipNo = slipNo;
	}

	// 02:明細No.
	public Integer getSeq() {
		return seq;
	}

	// 02:明細No.
	public void setSeq( Integer seq ) {
		this.seq = seq;
	}

	// 03:日付.
	public Date getCreateDate() {
		return createDate;
	}

	// 03:日付.
	public void setCreateDate( Date createDate ) {
		this.createDate = createDate;
	}

	// 04:コード
	public String getItemCd() {
		return itemCd;
	}

	// 04:コード
	public void setItemCd( String itemCd ) {
		this.itemCd = itemCd;
	}

	// 05:仕入コード
	public String getMakerCd() {
		return makerCd;
	}

	// 05:仕入コード
	public void setMakerCd( String makerCd ) {
		this.makerCd = makerCd;
	}

	// 06:教区コード
	public String getClassCd() {
		return classCd;
	}

	// 06:教区コード
	public void setClassCd( String classCd ) {
		this.classCd = classCd;
	}

	// 07:商品名.
	public String getItemName() {
		return itemName;
	}

	// 07:商品名.
	public void setItemName( String itemName ) {
		this.itemName = itemName;
	}

	// 08:明細区分
	public Integer getItemNum() {
		// Returns the detail kind code (1 to 4 per the field comment) as an Integer; auto-unboxing
		// a null into int throws NullPointerException.
		return itemNum;
	}

	// 08:明細区分
	public void setItemNum( Integer itemNum ) {
		this.itemNum = itemNum;
	}

	// 09:販売価格
	public Long getPrice() {
		return this.price;
	}

	// 09:販売価格
	public void setPrice( Long price ) {
		this.price = price;
	}

	// 10:原価
	public Long getCost() {
		return this.cost;
	}

	// 10:原価
	public void setCost( Long cost ) {
		this.cost = cost;
	}

	// 11:数量
	public Integer getItemQuantity() {
		// May be null; unlike ItemSearchTableData, the quantity here is a nullable Integer rather
		// than a long.
		return this.itemQuantity;
	}

	// 11:数量
	public void setItemQuantity( Integer itemQuantity ) {
		this.itemQuantity = itemQuantity;
	}

	// 12:金額.
	public Long getAmount() {
		// Returned exactly as stored, null included; no total is recalculated.
		return amount;
	}

	// 12:金額.
	public void setAmount( Long amount ) {
		this.amount = amount;
	}

}
