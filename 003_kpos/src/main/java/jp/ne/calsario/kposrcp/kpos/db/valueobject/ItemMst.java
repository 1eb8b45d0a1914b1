/*
 * Holds one item master record as mutable fields behind plain getters and setters, identified by
 * an ItemMstPK made of item, supplier and store codes. Besides names, codes and flags, it keeps
 * prices as primitive longs and running stock figures (stock, sold and received totals, first,
 * last and move dates with their quantities) as nullable Integers and Dates. equals, hashCode and
 * toString use only comp_id, so records that share the three key codes compare equal whatever
 * their other values are. No field is checked, so callers decide what each flag string and
 * quantity may hold.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable, so every field is written on serialization, including comp_id; ItemMstPK is
 * Serializable too.
 */
public class ItemMst implements Serializable {

	private static final long serialVersionUID = -5146441931550763956L;
	/**
	 * The only field read by equals, hashCode and toString; its equality compares itemCd, suppCd
	 * and storeCd.
	 */
	private ItemMstPK comp_id;
	private String makerCd;
	private String itemName;
	private String itemDetail1;
	private String itemDetail2;
	private String labelCd;
	private String classCd;
	private String genreCd;
	private Date onsaleDate;
	private Integer itemNum;
	/**
	 * price, makerPrice and cost are primitive longs, so they read as 0 when never set and can
	 * never be null.
	 */
	private long price;
	private String priceTaxKind;
	private long makerPrice;
	private long cost;
	private String costTaxKind;
	private String barcode;
	private String officialBarcode;
	private String stockKind;
	/**
	 * setFlag, endFlag, usedFlag and validityFlag are free strings; nothing here limits them to
	 * set values or converts them to booleans.
	 */
	private String setFlag;
	private String endFlag;
	private String usedFlag;
	private String rankCd;
	/**
	 * These Integer totals and quantities may be null; unboxing a null one into an int throws
	 * NullPointerException, so check them before arithmetic.
	 */
	private Integer stockQuantity;
	private Integer sumSaleQuantity;
	private Integer sumReceivedQuantity;
	private Date firstDate;
	private Integer firstQuantity;
	private Date lastDate;
	private Integer lastQuantity;
	private Date moveDate;
	private Integer moveQuantity;
	private String validityFlag;

	/**
	 * Assigns all 32 arguments to the fields of the same name, without checks.
	 */
	public ItemMst(ItemMstPK comp_id, String makerCd, String itemName,
			String itemDetail1, String itemDetail2, String labelCd,
			String classCd, String genreCd, Date onsaleDate, Integer itemNum,
			long price, String priceTaxKind, long makerPrice, long cost,
			String costTaxKind, String barcode, String officialBarcode,
			String stockKind, String setFlag, String endFlag, String usedFlag,
			String rankCd, Integer stockQuantity, Integer sumSaleQuantity,
			Integer sumReceivedQuantity, Date firstDate, Integer firstQuantity,
			Date lastDate, Integer lastQuantity, Date moveDate,
			Integer moveQuantity, String validityFlag) {
		this.comp_id = comp_id;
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
		this.stockQuantity = stockQuantity;
		this.sumSaleQuantity = sumSaleQuantity;
		this.sumReceivedQuantity = sumReceivedQuantity;
		this.firstDate = firstDate;
		this.firstQuantity = firstQuantity;
		this.lastDate = lastDate;
		this.lastQuantity = lastQuantity;
		this.moveDate = moveDate;
		this.moveQuantity = moveQuantity;
		this.validityFlag = validityFlag;
	}

	/**
	 * Leaves every reference field null and the three long amounts at 0 until setters fill them.
	 */
	public ItemMst() {
	}

	/**
	 * Sets 18 fields; itemDetail1, itemDetail2, itemNum, rankCd, validityFlag and every running
	 * quantity and its date stay null.
	 */
	public ItemMst(ItemMstPK comp_id, String makerCd, String itemName,
			String labelCd, String classCd, String genreCd, Date onsaleDate,
			long price, String priceTaxKind, long makerPrice, long cost,
			String costTaxKind, String barcode, String officialBarcode,
			String stockKind, String setFlag, String endFlag, String usedFlag) {
		this.comp_id = comp_id;
		this.makerCd = makerCd;
		this.itemName = itemName;
		this.labelCd = labelCd;
		this.classCd = classCd;
		this.genreCd = genreCd;
		this.onsaleDate = onsaleDate;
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
	}

	public ItemMstPK getComp_id() {
		return this.comp_id;
	}

	/**
	 * Replacing comp_id changes this record's equality and hash code, so an instance already used
	 * as a hash key should not be re-keyed.
	 */
	public void setComp_id(ItemMstPK comp_id) {
		this.comp_id = comp_id;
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

	public Date getOnsaleDate() {
		return this.onsaleDate;
	}

	public void setOnsaleDate(Date onsaleDate) {
		this.onsaleDate = onsaleDate;
	}

	public Integer getItemNum() {
		return this.itemNum;
	}

	public void setItemNum(Integer itemNum) {
		this.itemNum = itemNum;
	}

	public long getPrice() {
		return this.price;
	}

	/**
	 * Takes a primitive, so a price cannot be cleared to null, only set to a number such as 0.
	 */
	public void setPrice(long price) {
		this.price = price;
	}

	public String getPriceTaxKind() {
		return this.priceTaxKind;
	}

	public void setPriceTaxKind(String priceTaxKind) {
		this.priceTaxKind = priceTaxKind;
	}

	public long getMakerPrice() {
		return this.makerPrice;
	}

	public void setMakerPrice(long makerPrice) {
		this.makerPrice = makerPrice;
	}

	public long getCost() {
		return this.cost;
	}

	public void setCost(long cost) {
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

	public Integer getStockQuantity() {
		return this.stockQuantity;
	}

	/**
	 * Accepts null, which clears the stock figure instead of setting it to 0.
	 */
	public void setStockQuantity(Integer stockQuantity) {
		this.stockQuantity = stockQuantity;
	}

	public Integer getSumSaleQuantity() {
		return this.sumSaleQuantity;
	}

	public void setSumSaleQuantity(Integer sumSaleQuantity) {
		this.sumSaleQuantity = sumSaleQuantity;
	}

	public Integer getSumReceivedQuantity() {
		return this.sumReceivedQuantity;
	}

	public void setSumReceivedQuantity(Integer sumReceivedQuantity) {
		this.sumReceivedQuantity = sumReceivedQuantity;
	}

	public Date getFirstDate() {
		return this.firstDate;
	}

	public void setFirstDate(Date firstDate) {
		this.firstDate = firstDate;
	}

	public Integer getFirstQuantity() {
		return this.firstQuantity;
	}

	public void setFirstQuantity(Integer firstQuantity) {
		this.firstQuantity = firstQuantity;
	}

	public Date getLastDate() {
		return this.lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

	public Integer getLastQuantity() {
		return this.lastQuantity;
	}

	public void setLastQuantity(Integer lastQuantity) {
		this.lastQuantity = lastQuantity;
	}

	public Date getMoveDate() {
		return this.moveDate;
	}

	/**
	 * Stores the caller's Date reference, so mutating that Date afterwards changes moveDate here
	 * too.
	 */
	public void setMoveDate(Date moveDate) {
		this.moveDate = moveDate;
	}

	public Integer getMoveQuantity() {
		return this.moveQuantity;
	}

	public void setMoveQuantity(Integer moveQuantity) {
		this.moveQuantity = moveQuantity;
	}

	public String getValidityFlag() {
		return this.validityFlag;
	}

	public void setValidityFlag(String validityFlag) {
		this.validityFlag = validityFlag;
	}

	/**
	 * Prints only comp_id; through ItemMstPK's toString, that shows itemCd, suppCd and storeCd.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("comp_id", getComp_id())
				.toString();
	}

	/**
	 * For example, two ItemMst whose keys both hold itemCd "A", suppCd "S" and storeCd "01" are
	 * equal even when one has price 100 and the other price 0.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ItemMst))
			return false;
		ItemMst castOther = (ItemMst) other;
		return new EqualsBuilder().append(this.getComp_id(),
				castOther.getComp_id()).isEquals();
	}

	/**
	 * Uses the same single field as equals, so equal records share a hash code.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getComp_id()).toHashCode();
	}

}
