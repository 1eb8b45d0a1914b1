/*
 * Holds one order line: item, supplier, maker, label, class, genre and rank codes, price and cost
 * each with its own tax kind, barcode, stock kind, ordered and after quantities, journal slip
 * number and sequence, order date, and a back reference to the owning OrderHead. Identity rests
 * only on the composite key in comp_id. equals, hashCode and toString read that field alone, so
 * two instances with the same key compare equal whatever their other fields hold. Instances are
 * mutable holders filled by a constructor or by setters, and no method here checks or derives any
 * value.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderDetail implements Serializable {

    private static final long serialVersionUID = -111864400115373456L;
	/**
	 * Sole identity field. Changing it after the object is placed in a hash-based set, such as
	 * OrderHead's detail set, changes its hash code, and the set can then no longer find the
	 * object.
	 */
	private OrderDetailPK comp_id;
	private String itemCd;
	private String suppCd;
	private String makerCd;
	private String itemName;
	private String itemDetail1;
	private String itemDetail2;
	private String labelCd;
	private String classCd;
	private String genreCd;
	private BigDecimal price;
	private String priceTaxKind;
	private BigDecimal cost;
	private String costTaxKind;
	private String rankCd;
	private String barcode;
	private String stockKind;
	/**
	 * Primitive int, so it reads 0 whenever no constructor or setter has set it, unlike the
	 * Integer fields below, which stay null.
	 */
	private int itemQuantity;
	/**
	 * Integer rather than int, so null here means never set, which a 0 in itemQuantity cannot
	 * express.
	 */
	private Integer afterQuantity;
	private String journalSlipNo;
	private Integer journalSeq;
	/**
	 * Kept apart from OrderHead's own orderDate, and nothing here keeps the two dates in step.
	 */
	private java.util.Date orderDate;
	/**
	 * Back reference to the owning head. Nothing here adds this detail to that head's orderDetails
	 * set, so the caller must set both sides.
	 */
	private OrderHead orderHead;

	/**
	 * Assigns every field exactly as passed. The Date and BigDecimal arguments are stored as
	 * references, so later changes made to the passed Date object show through getOrderDate.
	 */
	public OrderDetail(OrderDetailPK comp_id, String itemCd, String suppCd, String makerCd, String itemName,
			String itemDetail1, String itemDetail2, String labelCd, String classCd, String genreCd, BigDecimal price,
			String priceTaxKind, BigDecimal cost, String costTaxKind, String rankCd, String barcode, String stockKind,
			int itemQuantity, Integer afterQuantity, String journalSlipNo, Integer journalSeq, Date orderDate,
			OrderHead orderHead) {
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
		this.itemQuantity = itemQuantity;
		this.afterQuantity = afterQuantity;
		this.journalSlipNo = journalSlipNo;
		this.journalSeq = journalSeq;
		this.orderDate = orderDate;
		this.orderHead = orderHead;
	}

	/**
	 * Leaves every reference field null and itemQuantity at 0.
	 */
	public OrderDetail() {
	}

	/**
	 * Partial constructor. suppCd, itemName, both item details, cost, costTaxKind, rankCd,
	 * stockKind, afterQuantity, both journal fields, orderDate and orderHead stay null.
	 */
	public OrderDetail(OrderDetailPK comp_id, String itemCd, String makerCd, String labelCd, String classCd,
			String genreCd, BigDecimal price, String priceTaxKind, String barcode, int itemQuantity) {
		this.comp_id = comp_id;
		this.itemCd = itemCd;
		this.makerCd = makerCd;
		this.labelCd = labelCd;
		this.classCd = classCd;
		this.genreCd = genreCd;
		this.price = price;
		this.priceTaxKind = priceTaxKind;
		this.barcode = barcode;
		this.itemQuantity = itemQuantity;
	}

	public OrderDetailPK getComp_id() {
		return this.comp_id;
	}

	public void setComp_id(OrderDetailPK comp_id) {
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

	public int getItemQuantity() {
		return this.itemQuantity;
	}

	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public Integer getAfterQuantity() {
		return this.afterQuantity;
	}

	public void setAfterQuantity(Integer afterQuantity) {
		this.afterQuantity = afterQuantity;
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

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this detail too.
	 */
	public java.util.Date getOrderDate() {
		return this.orderDate;
	}

	public void setOrderDate(java.util.Date orderDate) {
		this.orderDate = orderDate;
	}

	public OrderHead getOrderHead() {
		return this.orderHead;
	}

	public void setOrderHead(OrderHead orderHead) {
		this.orderHead = orderHead;
	}

	/**
	 * Prints only the key, for example OrderDetail@1a2b[comp_id=...]. The other fields never
	 * appear in logs produced this way.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("comp_id", getComp_id()).toString();
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof OrderDetail))
			return false;
		OrderDetail castOther = (OrderDetail) other;

		// EqualsBuilder treats two null keys as equal, so two details that both have no comp_id
		// yet count as equal. Only one of them survives in a HashSet.
		return new EqualsBuilder().append(this.getComp_id(), castOther.getComp_id()).isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, which keeps equal objects hashing alike. With the
		// builder's default seed 17 and multiplier 37, a null key yields 17 × 37 = 629.
		return new HashCodeBuilder().append(getComp_id()).toHashCode();
	}
}
