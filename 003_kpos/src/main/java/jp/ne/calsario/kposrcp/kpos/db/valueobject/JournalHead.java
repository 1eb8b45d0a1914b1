/*
 * Holds a journal header as a serializable bean: a slip number, totals, payment, point, ticket and
 * customer fields, a version string and a reference to a Slip. Fields are filled by the full
 * constructor, by the four-argument constructor or through setters, with no validation or
 * calculation. Unlike JournalDetail, this class overrides neither equals nor hashCode, so two
 * headers are equal only when they are the same object. toString shows just slipNo.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * POSでレジより同期されるD_JOURNAL_HEADテーブルのEntityBeanクラスです。
 *
 */
public class JournalHead implements Serializable {

	/**
	 * Fixed stream version; changing it breaks deserialization of previously serialized headers.
	 */
	private static final long serialVersionUID = -7897350312218369518L;

	/**
	 * APIのJournal.journalId
	 */
	private String slipNo;

	/**
	 * APIのJournal.itemCount
	 */
	private int detailsCount;

	/**
	 * APIのJournal.totalQuantity
	 */
	private Integer totalItemQuantity;

	/**
	 * APIのJournal.totalSales
	 */
	private Long totalSaleAmount;

	/**
	 * APIのJournal.totalTax
	 */
	private Long totalSaleTax;

	/**
	 * APIのJournal.total
	 */
	private Long totalAmount;

	/**
	 * APIのJournal.totalCash
	 */
	private Long saleReceiveAmount;

	/**
	 * APIのJournal.totalChange
	 */
	private Long saleBackAmount;

	/**
	 * APIのJournal.creditKindCd
	 */
	private String creditKind;

	/**
	 * APIのJournal.webSaleKindCd
	 */
	private String webSaleKind;

	/**
	 * APIのJournal.creditName
	 */
	private String creditName;

	/**
	 * APIのJournal.creditDivision
	 */
	private Integer creditDivision;

	/**
	 * APIのJournal.creditSlipNo
	 */
	private String creditSlipNo;

	/**
	 * APIのJournal.nowPoint
	 */
	private Integer nowPoint;

	/**
	 * APIのJournal.addPoint
	 */
	private Integer addPoint;

	/**
	 * APIのJournal.usePoint
	 */
	private Integer usePoint;

	/**
	 * APIのJournal.pointAmount
	 */
	private Long pointAmount;

	/**
	 * APIのJournal.ticketCode
	 */
	private String ticketNo;

	/**
	 * APIのJournal.ticketAmount
	 */
	private Long ticketAmount;

	/**
	 * APIのSaleKind
	 */
	private String saleKind;

	/**
	 * APIのJournal.discountAmount
	 */
	private Long totalDiscountAmount;

	/**
	 * APIのJournal.totalCost
	 */
	private Long totalCostAmount;

	/**
	 * APIのJournal.clerkCode
	 */
	private String empCd;

    /**
     * APIのJournal.changedClerk
     */
    private String changedEmpCd;

	/**
	 * APIのJournal.customerCode
	 */
	private String customerCd;

	/**
	 * APIのJournal.customerQuantity
	 */
	private Integer customerQuantity;

	/**
	 * APIのJournal.customerHour
	 */
	private String customerHour;

	/**
	 * APIのJournal.inMoney
	 */
	private Long outMoney;

	/**
	 * APIのJournal.outMoney
	 */
	private Long inMoney;

	/**
	 * APIのJournal.customerSex
	 */
	private String customerSex;

	/**
	 * APIのJournal.customerAge
	 */
	private String customerAge;

	/**
	 * APIのJournal.customerRepeater
	 */
	private String repeater;

	/**
	 * APIのJournal.customerInfo
	 */
	private String info;

	/**
	 * APIのJournal.posVersion
	 */
	private String posVersion;

	/**
	 * Reference to the related Slip. It is not printed by toString, and since equality is by
	 * identity it affects nothing else in this class.
	 */
	private Slip slip;

	public JournalHead(String slipNo, int detailsCount, Integer totalItemQuantity,
			Long totalSaleAmount, Long totalSaleTax, Long totalAmount,
			Long saleReceiveAmount, Long saleBackAmount, String creditKind,
			String webSaleKind, String creditName, Integer creditDivision,
			String creditSlipNo, Integer nowPoint, Integer addPoint,
			Integer usePoint, Long pointAmount, String ticketNo, Long ticketAmount,
			String saleKind, Long totalDiscountAmount, Long totalCostAmount,
			String empCd, String changedEmpCd, String customerCd, Integer customerQuantity,
			String customerHour, Long outMoney, Long inMoney, String customerSex,
			String customerAge, String repeater, String info,
			String posVersion, Slip slip) {
		// Assigns every argument to its field in parameter order, with no checks or copying. Long
		// runs of same-typed parameters mean a misordered call still compiles.
		this.slipNo = slipNo;
		// detailsCount arrives as a primitive int, so this constructor cannot be given null for
		// it, while every other count and amount may be null.
		this.detailsCount = detailsCount;
		this.totalItemQuantity = totalItemQuantity;
		this.totalSaleAmount = totalSaleAmount;
		this.totalSaleTax = totalSaleTax;
		this.totalAmount = totalAmount;
		this.saleReceiveAmount = saleReceiveAmount;
		this.saleBackAmount = saleBackAmount;
		this.creditKind = creditKind;
		this.webSaleKind = webSaleKind;
		this.creditName = creditName;
		this.creditDivision = creditDivision;
		this.creditSlipNo = creditSlipNo;
		this.nowPoint = nowPoint;
		this.addPoint = addPoint;
		this.usePoint = usePoint;
		this.pointAmount = pointAmount;
		this.ticketNo = ticketNo;
		this.ticketAmount = ticketAmount;
		this.saleKind = saleKind;
		this.totalDiscountAmount = totalDiscountAmount;
		this.totalCostAmount = totalCostAmount;
		this.empCd = empCd;
		this.changedEmpCd = changedEmpCd;
		this.customerCd = customerCd;
		this.customerQuantity = customerQuantity;
		this.customerHour = customerHour;
		// outMoney comes before inMoney both here and in the parameter list; a caller that passes
		// them the other way round swaps the two values without any compile error.
		this.outMoney = outMoney;
		this.inMoney = inMoney;
		this.customerSex = customerSex;
		this.customerAge = customerAge;
		this.repeater = repeater;
		this.info = info;
		this.posVersion = posVersion;
		this.slip = slip;
	}

	/**
	 * Leaves every reference field null and detailsCount at 0.
	 */
	public JournalHead() {
	}

	/** minimal constructor */
	public JournalHead(String slipNo, int detailsCount, String empCd, String posVersion) {
		// Sets only slipNo, detailsCount, empCd and posVersion. All totals, customer fields and
		// slip stay null.
		this.slipNo = slipNo;
		this.detailsCount = detailsCount;
		this.empCd = empCd;
		this.posVersion = posVersion;
	}
	/**
	 * slipNo is the only value toString reports, which makes it the handle that shows up in logs.
	 */
	public String getSlipNo() {
		return this.slipNo;
	}

	public void setSlipNo(String slipNo) {
		this.slipNo = slipNo;
	}

	/**
	 * Because detailsCount is a primitive int, a header that never had it set reports 0, whereas
	 * the boxed counts such as totalItemQuantity report null.
	 */
	public int getDetailsCount() {
		return this.detailsCount;
	}

	public void setDetailsCount(int detailsCount) {
		this.detailsCount = detailsCount;
	}

	/**
	 * Boxed result: it is null when unset, so unboxing it into an int throws NullPointerException.
	 */
	public Integer getTotalItemQuantity() {
		return this.totalItemQuantity;
	}

	public void setTotalItemQuantity(Integer totalItemQuantity) {
		this.totalItemQuantity = totalItemQuantity;
	}

	public Long getTotalSaleAmount() {
		return this.totalSaleAmount;
	}

	public void setTotalSaleAmount(Long totalSaleAmount) {
		this.totalSaleAmount = totalSaleAmount;
	}

	public Long getTotalSaleTax() {
		return this.totalSaleTax;
	}

	public void setTotalSaleTax(Long totalSaleTax) {
		this.totalSaleTax = totalSaleTax;
	}

	public Long getTotalAmount() {
		return this.totalAmount;
	}

	/**
	 * No check ties totalAmount to totalSaleAmount, totalSaleTax or any detail lines; whatever
	 * value is passed is stored as is.
	 */
	public void setTotalAmount(Long totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Long getSaleReceiveAmount() {
		return this.saleReceiveAmount;
	}

	public void setSaleReceiveAmount(Long saleReceiveAmount) {
		this.saleReceiveAmount = saleReceiveAmount;
	}

	public Long getSaleBackAmount() {
		return this.saleBackAmount;
	}

	public void setSaleBackAmount(Long saleBackAmount) {
		this.saleBackAmount = saleBackAmount;
	}

	public String getCreditKind() {
		return this.creditKind;
	}

	public void setCreditKind(String creditKind) {
		this.creditKind = creditKind;
	}

	public String getWebSaleKind() {
		return this.webSaleKind;
	}

	public void setWebSaleKind(String webSaleKind) {
		this.webSaleKind = webSaleKind;
	}

	public String getCreditName() {
		return this.creditName;
	}

	public void setCreditName(String creditName) {
		this.creditName = creditName;
	}

	public Integer getCreditDivision() {
		return this.creditDivision;
	}

	public void setCreditDivision(Integer creditDivision) {
		this.creditDivision = creditDivision;
	}

	public String getCreditSlipNo() {
		return this.creditSlipNo;
	}

	public void setCreditSlipNo(String creditSlipNo) {
		this.creditSlipNo = creditSlipNo;
	}

	public Integer getNowPoint() {
		return this.nowPoint;
	}

	public void setNowPoint(Integer nowPoint) {
		this.nowPoint = nowPoint;
	}

	public Integer getAddPoint() {
		return this.addPoint;
	}

	public void setAddPoint(Integer addPoint) {
		this.addPoint = addPoint;
	}

	public Integer getUsePoint() {
		return this.usePoint;
	}

	public void setUsePoint(Integer usePoint) {
		this.usePoint = usePoint;
	}

	public Long getPointAmount() {
		return this.pointAmount;
	}

	public void setPointAmount(Long pointAmount) {
		this.pointAmount = pointAmount;
	}

	public String getTicketNo() {
		return this.ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public Long getTicketAmount() {
		return this.ticketAmount;
	}

	public void setTicketAmount(Long ticketAmount) {
		this.ticketAmount = ticketAmount;
	}

	public String getSaleKind() {
		return this.saleKind;
	}

	public void setSaleKind(String saleKind) {
		this.saleKind = saleKind;
	}

	public Long getTotalDiscountAmount() {
		return this.totalDiscountAmount;
	}

	public void setTotalDiscountAmount(Long totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public Long getTotalCostAmount() {
		return this.totalCostAmount;
	}

	public void setTotalCostAmount(Long totalCostAmount) {
		this.totalCostAmount = totalCostAmount;
	}

	public String getEmpCd() {
		return this.empCd;
	}

	public void setEmpCd(String empCd) {
		this.empCd = empCd;
	}

    public String getChangedEmpCd() {
        return this.changedEmpCd;
    }

    public void setChangedEmpCd(String changedEmpCd) {
        this.changedEmpCd = changedEmpCd;
    }

	public String getCustomerCd() {
		return this.customerCd;
	}

	public void setCustomerCd(String customerCd) {
		this.customerCd = customerCd;
	}

	public Integer getCustomerQuantity() {
		return this.customerQuantity;
	}

	public void setCustomerQuantity(Integer customerQuantity) {
		this.customerQuantity = customerQuantity;
	}

	public String getCustomerHour() {
		return this.customerHour;
	}

	public void setCustomerHour(String customerHour) {
		this.customerHour = customerHour;
	}

	public Long getOutMoney() {
		return this.outMoney;
	}

	public void setOutMoney(Long outMoney) {
		this.outMoney = outMoney;
	}

	public Long getInMoney() {
		return this.inMoney;
	}

	public void setInMoney(Long inMoney) {
		this.inMoney = inMoney;
	}

	public String getCustomerSex() {
		return this.customerSex;
	}

	public void setCustomerSex(String customerSex) {
		this.customerSex = customerSex;
	}

	public String getCustomerAge() {
		return this.customerAge;
	}

	public void setCustomerAge(String customerAge) {
		this.customerAge = customerAge;
	}

	public String getRepeater() {
		return this.repeater;
	}

	public void setRepeater(String repeater) {
		this.repeater = repeater;
	}

	public String getInfo() {
		return this.info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPosVersion() {
		return this.posVersion;
	}

	public void setPosVersion(String posVersion) {
		this.posVersion = posVersion;
	}

	/**
	 * Returns the shared Slip reference, so changes made through it are visible to everything else
	 * holding that slip.
	 */
	public Slip getSlip() {
		return slip;
	}

	public void setSlip(Slip slip) {
		this.slip = slip;
	}

	/**
	 * Reports only slipNo, and prints the builder's null placeholder when it is unset. Because
	 * equals is not overridden, two headers with the same slipNo still stay separate entries in a
	 * HashSet.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("slipNo", getSlipNo()).toString();
	}

}
