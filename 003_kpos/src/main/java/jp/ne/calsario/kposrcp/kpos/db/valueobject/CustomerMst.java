/*
 * Carries one customer record as a plain serializable bean: identity and name fields, the home
 * store code, purchase totals, current and previous point balances, contact details and membership
 * dates. Instances are built with the nineteen-argument constructor, the nine-argument summary
 * constructor, or the no-argument constructor followed by setters. Every field has a matching
 * getter and setter with no validation. Quantities and points are primitive ints that default to
 * 0, while amounts and dates are object types that stay null until set.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 顧客マスタ
 */
public class CustomerMst implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = -4367112694787785812L;


    /** 顧客コード */
    private String customerCd;

    /** 顧客名 */
    private String customerName;

    /** 顧客名カナ */
    private String customerKana;

    /** 性別 */
    private String sex;

    /** 店舗コード */
    private String storeCd;

    /** 累計購入数量 */
    private int sumBuyQuantity;

    /** 累計購入額 */
    private BigDecimal sumBuyAmount;

    /** 最終購入日 */
    private Date lastBuyDate;

    /** 最終購入額 */
    private BigDecimal lastBuyAmount;

    /** 現在ポイント */
    private int nowPoint;

    /** 前回ポイント */
    private int lastPoint;

    /** 郵便番号 */
    private String zip;

    /** 住所 */
    private String address;

    /** TEL1 */
    private String tel1;

    /** TEL2 */
    private String tel2;

    /** E-Mail */
    private String EMail;

    /** 生年月日 */
    private Date birthDate;

    /** 入会年月日 */
    private Date enterDate;

    /** 退会年月日 */
    private Date leftDate;

    /**
     * 顧客マスタを作成します。
     * @param customerCd
     * @param customerName
     * @param customerKana
     * @param sex
     * @param storeCd
     * @param sumBuyQuantity
     * @param sumBuyAmount
     * @param lastBuyDate
     * @param lastBuyAmount
     * @param nowPoint
     * @param lastPoint
     * @param zip
     * @param address
     * @param tel1
     * @param tel2
     * @param EMail
     * @param birthDate
     * @param enterDate
     * @param leftDate
     */
    public CustomerMst(String customerCd,
                       String customerName,
                       String customerKana,
                       String sex,
                       String storeCd,
                       int sumBuyQuantity,
                       BigDecimal sumBuyAmount,
                       Date lastBuyDate,
                       BigDecimal lastBuyAmount,
                       int nowPoint,
                       int lastPoint,
                       String zip,
                       String address,
                       String tel1,
                       String tel2,
                       String EMail,
                       Date birthDate,
                       Date enterDate,
                       Date leftDate) {

        // Arguments are assigned strictly by position. tel1, tel2 and EMail are all Strings, and
        // birthDate, enterDate and leftDate are all Dates, so swapping two of them at a call site
        // still compiles and stores values in the wrong fields.
        this.customerCd = customerCd;
        this.customerName = customerName;
        this.customerKana = customerKana;
        this.sex = sex;
        this.storeCd = storeCd;
        // sumBuyQuantity, nowPoint and lastPoint are ints, so null cannot be passed for them,
        // while the BigDecimal amounts and the Dates may be null.
        this.sumBuyQuantity = sumBuyQuantity;
        this.sumBuyAmount = sumBuyAmount;
        this.lastBuyDate = lastBuyDate;
        this.lastBuyAmount = lastBuyAmount;
        this.nowPoint = nowPoint;
        this.lastPoint = lastPoint;
        this.zip = zip;
        this.address = address;
        this.tel1 = tel1;
        this.tel2 = tel2;
        this.EMail = EMail;
        this.birthDate = birthDate;
        this.enterDate = enterDate;
        this.leftDate = leftDate;
    }

    /**
     * 顧客マスタを作成します。
     */
    public CustomerMst() {
        // Leaves the object fields null and the int fields at 0 until the setters run.
        super();
    }

    /**
     * @param customerCd
     * @param customerName
     * @param sex
     * @param sumBuyQuantity
     * @param sumBuyAmount
     * @param lastBuyAmount
     * @param nowPoint
     * @param lastPoint
     * @param enterDate
     */
    public CustomerMst(String customerCd,
                       String customerName,
                       String sex,
                       int sumBuyQuantity,
                       BigDecimal sumBuyAmount,
                       BigDecimal lastBuyAmount,
                       int nowPoint,
                       int lastPoint,
                       Date enterDate) {

        // Sets nine fields only; customerKana, storeCd, lastBuyDate, zip, address, tel1, tel2,
        // EMail, birthDate and leftDate stay null.
        this.customerCd = customerCd;
        this.customerName = customerName;
        this.sex = sex;
        this.sumBuyQuantity = sumBuyQuantity;
        this.sumBuyAmount = sumBuyAmount;
        this.lastBuyAmount = lastBuyAmount;
        this.nowPoint = nowPoint;
        this.lastPoint = lastPoint;
        this.enterDate = enterDate;
    }

    public String getCustomerCd() {
        return customerCd;
    }
    public void setCustomerCd(String customerCd) {
        this.customerCd = customerCd;
    }

    public String getCustomerName() {
        return customerName;
    }
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerKana() {
        return customerKana;
    }
    public void setCustomerKana(String customerKana) {
        this.customerKana = customerKana;
    }

    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStoreCd() {
        return storeCd;
    }
    public void setStoreCd(String storeCd) {
        this.storeCd = storeCd;
    }

    /**
     * Returns 0 rather than null for a customer whose quantity was never set, because the field is
     * a primitive int.
     */
    public int getSumBuyQuantity() {
        return sumBuyQuantity;
    }
    public void setSumBuyQuantity(int sumBuyQuantity) {
        this.sumBuyQuantity = sumBuyQuantity;
    }

    /**
     * May return null after the no-argument constructor or a null constructor argument, so
     * arithmetic on it needs a null check first.
     */
    public BigDecimal getSumBuyAmount() {
        return sumBuyAmount;
    }
    public void setSumBuyAmount(BigDecimal sumBuyAmount) {
        this.sumBuyAmount = sumBuyAmount;
    }

    /**
     * Null after the nine-argument constructor, which never sets lastBuyDate.
     */
    public Date getLastBuyDate() {
        return lastBuyDate;
    }
    public void setLastBuyDate(Date lastBuyDate) {
        this.lastBuyDate = lastBuyDate;
    }

    public BigDecimal getLastBuyAmount() {
        return lastBuyAmount;
    }
    public void setLastBuyAmount(BigDecimal lastBuyAmount) {
        this.lastBuyAmount = lastBuyAmount;
    }

    /**
     * nowPoint and lastPoint are independent fields: neither setter touches the other, and nothing
     * here moves the current balance into lastPoint.
     */
    public int getNowPoint() {
        return nowPoint;
    }

    public void setNowPoint(int nowPoint) {
        this.nowPoint = nowPoint;
    }

    public int getLastPoint() {
        return lastPoint;
    }
    public void setLastPoint(int lastPoint) {
        this.lastPoint = lastPoint;
    }

    public String getZip() {
        return zip;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel1() {
        return tel1;
    }
    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getTel2() {
        return tel2;
    }
    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    /**
     * Under JavaBeans naming, getEMail maps to the property name EMail because its first two
     * letters are capitals, so renaming this pair changes that property name.
     */
    public String getEMail() {
        return EMail;
    }
    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public Date getBirthDate() {
        return birthDate;
    }
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public Date getEnterDate() {
        return enterDate;
    }
    public void setEnterDate(Date enterDate) {
        this.enterDate = enterDate;
    }

    /**
     * Null after the nine-argument constructor and for any customer never given a leave date.
     */
    public Date getLeftDate() {
        return leftDate;
    }
    public void setLeftDate(Date leftDate) {
        this.leftDate = leftDate;
    }

    @Override
    public String toString() {

        // Only customerCd appears in the string form, so names, addresses and phone numbers stay
        // out of any text built from toString.
        return new ToStringBuilder(this)
                    .append("customerCd", getCustomerCd())
                    .toString();
    }
}
