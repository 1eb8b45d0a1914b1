/*
 * Holds one line item of a journal as a serializable bean: a composite key object, many nullable
 * value fields and a back-reference to its Slip. Values arrive all at once through the full
 * constructor or one by one through setters, and nothing is checked or derived on the way in.
 * Identity rests on the key alone: equals, hashCode and toString all read only comp_id through its
 * getter. Two instances with the same key but different amounts, names or slips therefore compare
 * equal.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *
 * 伝票明細ジャーナルモデル
 *         POSでレジより同期されるD_JOURNAL_DTLテーブルのEntityBeanクラスで
 *         す。
 *
 */
public class JournalDetail implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6846514072705533839L;

	/** identifier field */
	private JournalDetailPK comp_id;

	/**
	 * APIのLineItem.goodsQuantity
	 */
	private Integer itemQuantity;

	/**
	 * APIのLineItem.subtotal
	 */
	private Long saleAmount;

	/**
	 * APIのLineItem.itemTax
	 */
	private Long tax;

	/**
	 * APIのLineItem.amount
	 */
	private Long amount;

	/**
	 * APIのLineItem.saleKindCd
	 */
	private String saleKind;

	/**
	 * APIのLineItem.discount
	 */
	private Long discountAmount;

	/**
	 * APIのLineItem.totalCost
	 */
	private Long costAmount;

	/**
	 * APIのLineItem.recycleInitCost
	 */
	private Long recycleInitCost;

	/**
	 * APIのLineItem.recycleInitPrice
	 */
	private Long recycleInitPrice;

	/**
	 * APIのLineItem.recycleInitRankCode
	 */
	private String recycleInitRankCd;

	/**
	 * APIのLineItem.fromStore
	 */
	private String fromStoreCd;

	/**
	 * APIのLineItem.toStore
	 */
	private String toStoreCd;

	/**
	 * APIのLineItem.goodsCode
	 */
	private String itemCd;

	/**
	 * APIのLineItem.supplierCode
	 */
	private String suppCd;

	/**
	 * APIのLineItem.makerCode
	 */
	private String makerCd;

	/**
	 * APIのLineItem.goodsName
	 */
	private String itemName;

	/**
	 * APIのLineItem.goodsName1
	 */
	private String itemDetail1;

	/**
	 * APIのLineItem.goodsName2
	 */
	private String itemDetail2;

	/**
	 * APIのLineItem.labelCode
	 */
	private String labelCd;

	/**
	 * APIのLineItem.classCode
	 */
	private String classCd;

	/**
	 * APIのLineItem.genreCode
	 */
	private String genreCd;

	/**
	 * APIのLineItem.salesDate
	 */
	private Date onsaleDate;

	/**
	 * APIのLineItem.goodsPieces
	 */
	private Integer itemNum;

	/**
	 * APIのLineItem.prize
	 */
	private Long price;

	/**
	 * APIのLineItem.prizeTexCls
	 */
	private String priceTaxKind;

	/**
	 * APIのLineItem.makerprize
	 */
	private Long makerPrice;

	/**
	 * APIのLineItem.cost
	 */
	private Long cost;

	/**
	 * APIのLineItem.costTexCls
	 */
	private String costTaxKind;

	/**
	 * APIのLineItem.janCode
	 */
	private String barcode;

	/**
	 * APIのLineItem.officialJan
	 */
	private String officialBarcode;

	/**
	 * APIのLineItem.wrhsgsCls
	 */
	private String stockKind;

	/**
	 * APIのLineItem.setCode
	 */
	private String setFlag;

	/**
	 * APIのLineItem.endCode
	 */
	private String endFlag;

	/**
	 * APIのLineItem.usedFlag
	 */
	private String usedFlag;

	/**
	 * APIのLineItem.rankCode
	 */
	private String rankCd;

	/**
	 * Back-reference to the owning Slip. It takes no part in equals, hashCode or toString, so
	 * attaching a detail to a slip or detaching it never changes how the detail compares or
	 * hashes.
	 */
	private Slip slip;

	/** full constructor */
	public JournalDetail(JournalDetailPK comp_id, Integer itemQuantity,
			Long saleAmount, Long tax, Long amount, String saleKind,
			Long discountAmount, Long costAmount, Long recycleInitCost,
            Long recycleInitPrice, String recycleInitRankCd, String fromStoreCd,
			String toStoreCd, String itemCd, String suppCd, String makerCd,
            String itemName, String itemDetail1, String itemDetail2,
			String labelCd, String classCd, String genreCd, Date onsaleDate,
            Integer itemNum, Long price, String priceTaxKind,
			Long makerPrice, Long cost, String costTaxKind, String barcode,
			String officialBarcode, String stockKind, String setFlag,
			String endFlag, String usedFlag, String rankCd, Slip slip) {
		// Assigns each argument to its field in parameter order, with no null checks and no
		// copying. Many neighbouring parameters share a type (runs of String and Long), so
		// swapping two of them still compiles silently; callers must match the order exactly.
		this.comp_id = comp_id;
		this.itemQuantity = itemQuantity;
		this.saleAmount = saleAmount;
		this.tax = tax;
		this.amount = amount;
		this.saleKind = saleKind;
		this.discountAmount = discountAmount;
		this.costAmount = costAmount;
		this.recycleInitCost = recycleInitCost;
		this.recycleInitPrice = recycleInitPrice;
		this.recycleInitRankCd = recycleInitRankCd;
		this.fromStoreCd = fromStoreCd;
		this.toStoreCd = toStoreCd;
		this.itemCd = itemCd;
		this.suppCd = suppCd;
		this.makerCd = makerCd;
		this.itemName = itemName;
		this.itemDetail1 = itemDetail1;
		this.itemDetail2 = itemDetail2;
		this.labelCd = labelCd;
		this.classCd = classCd;
		this.genreCd = genreCd;
		this.onsaleDate = onsaleDate;
		this.itemNum = itemNum;
		this.price = price;
		this.priceTaxKind = priceTaxKind;
		this.makerPrice = makerPrice;
		this.cost = cost;
		this.costTaxKind = costTaxKind;
		this.barcode = barcode;
		this.officialBarcode = officialBarcode;
		this.stockKind = stockKind;
		this.setFlag = setFlag;
		this.endFlag = endFlag;
		this.usedFlag = usedFlag;
		this.rankCd = rankCd;
		this.slip = slip;
	}

	/** default constructor */
	public JournalDetail() {
	}

	/** minimal constructor */
	public JournalDetail(JournalDetailPK comp_id) {
		// Sets only the key; every other field, including slip, stays null until a setter is
		// called.
		this.comp_id = comp_id;
	}

	/**
	 * equals, hashCode and toString all go through this getter, so whatever it returns decides the
	 * bean's identity in collections.
	 */
	public JournalDetailPK getComp_id() {
		return this.comp_id;
	}

	/**
	 * Replacing the key while the bean sits in a HashSet or serves as a HashMap key changes its
	 * hash code, so the collection no longer finds it; set the key before inserting.
	 */
	public void setComp_id(JournalDetailPK comp_id) {
		this.comp_id = comp_id;
	}

	/**
	 * Quantities and amounts are boxed, so an unset value comes back as null, and auto-unboxing it
	 * into an int or long throws NullPointerException.
	 */
	public Integer getItemQuantity() {
		return this.itemQuantity;
	}

	public void setItemQuantity(Integer itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public Long getSaleAmount() {
		return this.saleAmount;
	}

	public void setSaleAmount(Long saleAmount) {
		this.saleAmount = saleAmount;
	}

	public Long getTax() {
		return this.tax;
	}

	public void setTax(Long tax) {
		this.tax = tax;
	}

	public Long getAmount() {
		return this.amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getSaleKind() {
		return this.saleKind;
	}

	public void setSaleKind(String saleKind) {
		this.saleKind = saleKind;
	}

	public Long getDiscountAmount() {
		return this.discountAmount;
	}

	public void setDiscountAmount(Long discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Long getCostAmount() {
		return this.costAmount;
	}

	public void setCostAmount(Long costAmount) {
		this.costAmount = costAmount;
	}

	public Long getRecycleInitCost() {
		return this.recycleInitCost;
	}

	public void setRecycleInitCost(Long recycleInitCost) {
		this.recycleInitCost = recycleInitCost;
	}

	public Long getRecycleInitPrice() {
		return this.recycleInitPrice;
	}

	public void setRecycleInitPrice(Long recycleInitPrice) {
		this.recycleInitPrice = recycleInitPrice;
	}

	public String getRecycleInitRankCd() {
		return this.recycleInitRankCd;
	}

	public void setRecycleInitRankCd(String recycleInitRankCd) {
		this.recycleInitRankCd = recycleInitRankCd;
	}

	public String getFromStoreCd() {
		return this.fromStoreCd;
	}

	public void setFromStoreCd(String fromStoreCd) {
		this.fromStoreCd = fromStoreCd;
	}

	public String getToStoreCd() {
		return this.toStoreCd;
	}

	public void setToStoreCd(String toStoreCd) {
		this.toStoreCd = toStoreCd;
	}

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public String getSuppCd() {
		return this.suppCd;
	}

	public void setSuppCd(String suppCd) {
		this.suppCd = suppCd;
	}

	public String getMakerCd() {
		return this.makerCd;
	}

	public void setMakerCd(String makerCd) {
		this.makerCd = makerCd;
	}

	public String getItemName() {
		return this.itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemDetail1() {
		return this.itemDetail1;
	}

	public void setItemDetail1(String itemDetail1) {
		this.itemDetail1 = itemDetail1;
	}

	public String getItemDetail2() {
		return this.itemDetail2;
	}

	public void setItemDetail2(String itemDetail2) {
		this.itemDetail2 = itemDetail2;
	}

	public String getLabelCd() {
		return this.labelCd;
	}

	public void setLabelCd(String labelCd) {
		this.labelCd = labelCd;
	}

	public String getClassCd() {
		return this.classCd;
	}

	public void setClassCd(String classCd) {
		this.classCd = classCd;
	}

	public String getGenreCd() {
		return this.genreCd;
	}

	public void setGenreCd(String genreCd) {
		this.genreCd = genreCd;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it also changes this bean's
	 * sale date.
	 */
	public Date getOnsaleDate() {
		return this.onsaleDate;
	}

	/**
	 * Keeps the caller's Date instance rather than a copy, so later changes to that object show up
	 * here.
	 */
	public void setOnsaleDate(Date onsaleDate) {
		this.onsaleDate = onsaleDate;
	}

	public Integer getItemNum() {
		return this.itemNum;
	}

	public void setItemNum(Integer itemNum) {
		this.itemNum = itemNum;
	}

	public Long getPrice() {
		return this.price;
	}

	public void setPrice(Long price) {
		this.price = price;
	}

	public String getPriceTaxKind() {
		return this.priceTaxKind;
	}

	public void setPriceTaxKind(String priceTaxKind) {
		this.priceTaxKind = priceTaxKind;
	}

	public Long getMakerPrice() {
		return this.makerPrice;
	}

	public void setMakerPrice(Long makerPrice) {
		this.makerPrice = makerPrice;
	}

	public Long getCost() {
		return this.cost;
	}

	public void setCost(Long cost) {
		this.cost = cost;
	}

	public String getCostTaxKind() {
		return this.costTaxKind;
	}

	public void setCostTaxKind(String costTaxKind) {
		this.costTaxKind = costTaxKind;
	}

	public String getBarcode() {
		return this.barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getOfficialBarcode() {
		return this.officialBarcode;
	}

	public void setOfficialBarcode(String officialBarcode) {
		this.officialBarcode = officialBarcode;
	}

	public String getStockKind() {
		return this.stockKind;
	}

	public void setStockKind(String stockKind) {
		this.stockKind = stockKind;
	}

	public String getSetFlag() {
		return this.setFlag;
	}

	public void setSetFlag(String setFlag) {
		this.setFlag = setFlag;
	}

	public String getEndFlag() {
		return this.endFlag;
	}

	public void setEndFlag(String endFlag) {
		this.endFlag = endFlag;
	}

	public String getUsedFlag() {
		return this.usedFlag;
	}

	public void setUsedFlag(String usedFlag) {
		this.usedFlag = usedFlag;
	}

	public String getRankCd() {
		return this.rankCd;
	}

	public void setRankCd(String rankCd) {
		this.rankCd = rankCd;
	}

	public Slip getSlip() {
		return slip;
	}

	public void setSlip(Slip slip) {
		this.slip = slip;
	}

	/**
	 * Prints only the key through ToStringBuilder's default style, so log output never shows
	 * amounts or item names; a null key prints as the style's "<null>" text.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("comp_id", getComp_id())
				.toString();
	}

	public boolean equals(Object other) {
		// The same-reference shortcut skips building the comparison.
		if (this == other) {
			return true;
		}
		// instanceof rejects null and accepts subclasses, so a subclass instance with an equal key
		// also compares equal.
		if (!(other instanceof JournalDetail)) {
			return false;
		}
		JournalDetail castOther = (JournalDetail) other;
		// EqualsBuilder treats two null keys as equal, so two beans made by the default
		// constructor are equal to each other.
		return new EqualsBuilder().append(this.getComp_id(),
				castOther.getComp_id()).isEquals();
	}

	/**
	 * Hashes only the key, matching equals, so equal details always hash alike; a null key still
	 * yields a fixed value instead of throwing.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getComp_id()).toHashCode();
	}
}
