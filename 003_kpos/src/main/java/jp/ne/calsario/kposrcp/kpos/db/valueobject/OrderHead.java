/*
 * Holds an order header: slip number, order date, line count, total item quantity, total amount
 * and tax, a link to a Slip, and the set of its OrderDetail lines. The count and totals are stored
 * as given, and no code here sums them from orderDetails, so a caller that changes the set must
 * update them itself. toString prints only slipNo. equals and hashCode are not overridden, so two
 * heads match only when they are the same object.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderHead implements Serializable {

    private static final long serialVersionUID = 3471805587307255889L;
	private String slipNo;
	private Date orderDate;
	/**
	 * Stored independently of orderDetails.size(). For example, a set of 3 lines can sit beside a
	 * detailsCount of 0 if the caller never sets it.
	 */
	private int detailsCount;
	private int totalItemQuantity;
	private BigDecimal totalOrderAmount;
	private BigDecimal totalOrderTax;
	private Slip slip;
	/**
	 * Members compare by their comp_id alone, so two lines sharing a key cannot both sit in a
	 * HashSet here.
	 */
	private Set<OrderDetail> orderDetails;

	public OrderHead(String slipNo, Date orderDate, int detailsCount, int totalItemQuantity, BigDecimal totalOrderAmount,
			BigDecimal totalOrderTax, Slip slip, Set<OrderDetail> orderDetails) {
		this.slipNo = slipNo;
		this.orderDate = orderDate;
		this.detailsCount = detailsCount;
		this.totalItemQuantity = totalItemQuantity;
		this.totalOrderAmount = totalOrderAmount;
		this.totalOrderTax = totalOrderTax;
		this.slip = slip;
		this.orderDetails = orderDetails;
	}

	/**
	 * Leaves detailsCount and totalItemQuantity at 0 and every reference, including orderDetails,
	 * null.
	 */
	public OrderHead() {
	}

	/**
	 * Same as the full constructor except that slip stays null.
	 */
	public OrderHead(String slipNo, Date orderDate, int detailsCount, int totalItemQuantity, BigDecimal totalOrderAmount,
			BigDecimal totalOrderTax, Set<OrderDetail> orderDetails) {
		this.slipNo = slipNo;
		this.orderDate = orderDate;
		this.detailsCount = detailsCount;
		this.totalItemQuantity = totalItemQuantity;
		this.totalOrderAmount = totalOrderAmount;
		this.totalOrderTax = totalOrderTax;
		this.orderDetails = orderDetails;
	}

	public String getSlipNo() {
		return this.slipNo;
	}

	public void setSlipNo(String slipNo) {
		this.slipNo = slipNo;
	}

	public Date getOrderDate() {
		return this.orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public int getDetailsCount() {
		return this.detailsCount;
	}

	public void setDetailsCount(int detailsCount) {
		this.detailsCount = detailsCount;
	}

	public int getTotalItemQuantity() {
		return this.totalItemQuantity;
	}

	public void setTotalItemQuantity(int totalItemQuantity) {
		this.totalItemQuantity = totalItemQuantity;
	}

	public BigDecimal getTotalOrderAmount() {
		return this.totalOrderAmount;
	}

	public void setTotalOrderAmount(BigDecimal totalOrderAmount) {
		this.totalOrderAmount = totalOrderAmount;
	}

	public BigDecimal getTotalOrderTax() {
		return this.totalOrderTax;
	}

	public void setTotalOrderTax(BigDecimal totalOrderTax) {
		this.totalOrderTax = totalOrderTax;
	}

	public Slip getSlip() {
		return this.slip;
	}

	public void setSlip(Slip slip) {
		this.slip = slip;
	}

	public Set<OrderDetail> getOrderDetails() {
		return this.orderDetails;
	}

	/**
	 * Stores the given set reference itself, so later additions made through the caller's
	 * reference show up here.
	 */
	public void setOrderDetails(Set<OrderDetail> orderDetails) {
		this.orderDetails = orderDetails;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("slipNo", getSlipNo()).toString();
	}

}
