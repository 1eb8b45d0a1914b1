/*
 * Holds one record as mutable fields behind plain getters and setters, keyed by an IndicatePK. The
 * record carries item codes, price and cost with their tax kinds, quantities, dates,
 * return-contact details, store codes and a linked Slip. Identity rests on comp_id alone:
 * toString, equals and hashCode read only that field, so the other values can change without
 * changing how two instances compare. Nothing here validates input, so callers must set the fields
 * they need before the object is read or compared.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Implements Serializable, so serializing an instance also writes every non-transient field it
 * holds, including the Slip reference and the Date objects.
 */
public class Indicate implements Serializable {

	/**
	 * Pins the serialized form's version; changing it makes previously serialized instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3690842368059985979L;
	/**
	 * The only field read by equals, hashCode and toString, so it decides whether two instances
	 * are the same record.
	 */
	private IndicatePK comp_id;
	private String itemCd;
	private String suppCd;
	private String makerCd;
	private String itemName;
	private String itemDetail1;
	private String itemDetail2;
	private String labelCd;
	private String classCd;
	private String genreCd;
	/**
	 * BigDecimal, so price and cost stay null until set, unlike the primitive quantities below.
	 */
	private BigDecimal price;
	private String priceTaxKind;
	private BigDecimal cost;
	private String costTaxKind;
	private String rankCd;
	private String barcode;
	private String stockKind;
	/**
	 * Primitive int, so indicateQuantity and stockNowQuantity read as 0 when never set and cannot
	 * show an absent value.
	 */
	private int indicateQuantity;
	private int stockNowQuantity;
	/**
	 * Integer, so leaveStockQuantity and afterQuantity may be null; unboxing a null one into an
	 * int throws NullPointerException.
	 */
	private Integer leaveStockQuantity;
	private Integer afterQuantity;
	/**
	 * Each Date field holds the reference it was given, so a caller that later mutates that Date
	 * also changes this record.
	 */
	private Date indicateDate;
	private String backName;
	private String backZip;
	private String backAddress;
	private String backTel;
	private String backFax;
	private String backTransportName;
	private String backTransportKind;
	private String backEmpName;
	private String backMemo;
	private Date limitDate;
	private Date stockModifyDate;
	private Date transDate;
	private Date approveDate;
	private String trackingNumber;
	/**
	 * Null until set; no default retry count is applied here.
	 */
	private Integer retry;
	private String fromStoreCd;
	private String toStoreCd;
	private String journalSlipNo;
	private Integer journalSeq;
	/**
	 * A reference to another object rather than a code string; if it is non-null and Slip is not
	 * Serializable, serializing this Indicate throws NotSerializableException.
	 */
	private Slip slip;

	/**
	 * Assigns every argument to the field of the same name, with no null or range checks, so null
	 * codes and negative quantities are stored as given.
	 */
	public Indicate(IndicatePK comp_id, String itemCd, String suppCd,
			String makerCd, String itemName, String itemDetail1,
			String itemDetail2, String labelCd, String classCd,
			String genreCd, BigDecimal price, String priceTaxKind,
			BigDecimal cost, String costTaxKind, String rankCd, String barcode,
			String stockKind, int indicateQuantity, int stockNowQuantity,
			Integer leaveStockQuantity, Integer afterQuantity, Date indicateDate,
			String backName, String backZip, String backAddress,
			String backTel, String backFax, String backTransportName,
			String backTransportKind, String backEmpName, String backMemo,
			Date limitDate, Date stockModifyDate, Date transDate,
			Date approveDate, String trackingNumber, Integer retry,
			String fromStoreCd, String toStoreCd, String journalSlipNo,
			Integer journalSeq, Slip slip) {
		this.comp_id = comp_id;
		this.itemCd = itemCd;
		this.suppCd = suppCd;
		this.makerCd = makerCd;
		this.itemName = itemName;
		this.itemDetail1 = itemDetail1;
		this.itemDetail2 = itemDetail2;
		this.labelCd = labelCd;
		this.classCd = classCd;
		this.genreCd = genreCd;
		this.price = price;
		this.priceTaxKind = priceTaxKind;
		this.cost = cost;
		this.costTaxKind = costTaxKind;
		this.rankCd = rankCd;
		this.barcode = barcode;
		this.stockKind = stockKind;
		this.indicateQuantity = indicateQuantity;
		this.stockNowQuantity = stockNowQuantity;
		this.leaveStockQuantity = leaveStockQuantity;
		this.afterQuantity = afterQuantity;
		this.indicateDate = indicateDate;
		this.backName = backName;
		this.backZip = backZip;
		this.backAddress = backAddress;
		this.backTel = backTel;
		this.backFax = backFax;
		this.backTransportName = backTransportName;
		this.backTransportKind = backTransportKind;
		this.backEmpName = backEmpName;
		this.backMemo = backMemo;
		this.limitDate = limitDate;
		this.stockModifyDate = stockModifyDate;
		this.transDate = transDate;
		this.approveDate = approveDate;
		this.trackingNumber = trackingNumber;
		this.retry = retry;
		this.fromStoreCd = fromStoreCd;
		this.toStoreCd = toStoreCd;
		this.journalSlipNo = journalSlipNo;
		this.journalSeq = journalSeq;
		this.slip = slip;
	}

	/**
	 * Leaves every reference field null and both int quantities at 0, so values must come from the
	 * setters afterwards.
	 */
	public Indicate() {
	}

	/**
	 * Sets only 12 fields; suppCd, itemName, cost, the tax kind of cost, every back* field, every
	 * other Date and the Integer quantities stay null.
	 */
	public Indicate(IndicatePK comp_id, String itemCd, String makerCd,
			String labelCd, String classCd, String genreCd, BigDecimal price,
			String priceTaxKind, String barcode, int indicateQuantity,
			int stockNowQuantity, Date indicateDate) {
		this.comp_id = comp_id;
		this.itemCd = itemCd;
		this.makerCd = makerCd;
		this.labelCd = labelCd;
		this.classCd = classCd;
		this.genreCd = genreCd;
		this.price = price;
		this.priceTaxKind = priceTaxKind;
		this.barcode = barcode;
		this.indicateQuantity = indicateQuantity;
		this.stockNowQuantity = stockNowQuantity;
		this.indicateDate = indicateDate;
	}

	public IndicatePK getComp_id() {
		return this.comp_id;
	}

	/**
	 * Replacing comp_id changes equals and hashCode, so do it before the instance goes into a
	 * HashSet or HashMap key; afterwards, lookups may miss it.
	 */
	public void setComp_id(IndicatePK comp_id) {
		this.comp_id = comp_id;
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

	public BigDecimal getPrice() {
		return this.price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getPriceTaxKind() {
		return this.priceTaxKind;
	}

	public void setPriceTaxKind(String priceTaxKind) {
		this.priceTaxKind = priceTaxKind;
	}

	public BigDecimal getCost() {
		return this.cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public String getCostTaxKind() {
		return this.costTaxKind;
	}

	public void setCostTaxKind(String costTaxKind) {
		this.costTaxKind = costTaxKind;
	}

	public String getRankCd() {
		return this.rankCd;
	}

	public void setRankCd(String rankCd) {
		this.rankCd = rankCd;
	}

	public String getBarcode() {
		return this.barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getStockKind() {
		return this.stockKind;
	}

	public void setStockKind(String stockKind) {
		this.stockKind = stockKind;
	}

	public int getIndicateQuantity() {
		return this.indicateQuantity;
	}

	/**
	 * No range check: a negative or zero quantity is stored as given.
	 */
	public void setIndicateQuantity(int indicateQuantity) {
		this.indicateQuantity = indicateQuantity;
	}

	public int getStockNowQuantity() {
		return this.stockNowQuantity;
	}

	public void setStockNowQuantity(int stockNowQuantity) {
		this.stockNowQuantity = stockNowQuantity;
	}

	public Integer getLeaveStockQuantity() {
		return this.leaveStockQuantity;
	}

	/**
	 * Accepts null, which the getter then returns unchanged.
	 */
	public void setLeaveStockQuantity(Integer leaveStockQuantity) {
		this.leaveStockQuantity = leaveStockQuantity;
	}

	public Integer getAfterQuantity() {
		return this.afterQuantity;
	}

	public void setAfterQuantity(Integer afterQuantity) {
		this.afterQuantity = afterQuantity;
	}

	public Date getIndicateDate() {
		return this.indicateDate;
	}

	public void setIndicateDate(Date indicateDate) {
		this.indicateDate = indicateDate;
	}

	public String getBackName() {
		return this.backName;
	}

	public void setBackName(String backName) {
		this.backName = backName;
	}

	public String getBackZip() {
		return this.backZip;
	}

	public void setBackZip(String backZip) {
		this.backZip = backZip;
	}

	public String getBackAddress() {
		return this.backAddress;
	}

	public void setBackAddress(String backAddress) {
		this.backAddress = backAddress;
	}

	public String getBackTel() {
		return this.backTel;
	}

	public void setBackTel(String backTel) {
		this.backTel = backTel;
	}

	public String getBackFax() {
		return this.backFax;
	}

	public void setBackFax(String backFax) {
		this.backFax = backFax;
	}

	public String getBackTransportName() {
		return this.backTransportName;
	}

	public void setBackTransportName(String backTransportName) {
		this.backTransportName = backTransportName;
	}

	public String getBackTransportKind() {
		return this.backTransportKind;
	}

	public void setBackTransportKind(String backTransportKind) {
		this.backTransportKind = backTransportKind;
	}

	public String getBackEmpName() {
		return this.backEmpName;
	}

	public void setBackEmpName(String backEmpName) {
		this.backEmpName = backEmpName;
	}

	public String getBackMemo() {
		return this.backMemo;
	}

	public void setBackMemo(String backMemo) {
		this.backMemo = backMemo;
	}

	public Date getLimitDate() {
		return this.limitDate;
	}

	public void setLimitDate(Date limitDate) {
		this.limitDate = limitDate;
	}

	public Date getStockModifyDate() {
		return this.stockModifyDate;
	}

	public void setStockModifyDate(Date stockModifyDate) {
		this.stockModifyDate = stockModifyDate;
	}

	public Date getTransDate() {
		return this.transDate;
	}

	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}

	public Date getApproveDate() {
		return this.approveDate;
	}

	public void setApproveDate(Date approveDate) {
		this.approveDate = approveDate;
	}

	public String getTrackingNumber() {
		return this.trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public Integer getRetry() {
		return this.retry;
	}

	public void setRetry(Integer retry) {
		this.retry = retry;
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

	public String getJournalSlipNo() {
		return this.journalSlipNo;
	}

	public void setJournalSlipNo(String journalSlipNo) {
		this.journalSlipNo = journalSlipNo;
	}

	public Integer getJournalSeq() {
		return this.journalSeq;
	}

	public void setJournalSeq(Integer journalSeq) {
		this.journalSeq = journalSeq;
	}

	public Slip getSlip() {
		return this.slip;
	}

	/**
	 * Stores the given reference; the Slip is shared with the caller, not copied.
	 */
	public void setSlip(Slip slip) {
		this.slip = slip;
	}

	/**
	 * Reports only comp_id, so two records that differ only in price or quantity print the same;
	 * the comp_id text comes from IndicatePK's own toString.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("comp_id", getComp_id())
				.toString();
	}

	/**
	 * Two Indicates with equal comp_id are equal even if price, quantities and dates differ, and
	 * two instances whose comp_id are both null also count as equal; the instanceof test also
	 * admits subclasses.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof Indicate))
			return false;
		Indicate castOther = (Indicate) other;
		return new EqualsBuilder().append(this.getComp_id(),
				castOther.getComp_id()).isEquals();
	}

	/**
	 * Hashes the same single field that equals compares, so equal instances get equal hash codes,
	 * and all instances with a null comp_id share one hash value.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getComp_id()).toHashCode();
	}

}
