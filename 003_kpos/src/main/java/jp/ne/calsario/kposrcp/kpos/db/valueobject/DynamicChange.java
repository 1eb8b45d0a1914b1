/*
 * Holds one dynamic price row: an Integer id, the supplier, class and genre codes it applies to,
 * and dynamic buy and sale prices as BigDecimal. It can be built fully, empty, or from the id
 * alone. Every field has a plain getter and setter with no checks.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 動的価格マスタ
 */
public class DynamicChange implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 7969333564487292755L;

    /** ダイナミックマスタID */
    private Integer dynamicId;

    /** サプライヤーコード */
    private String suppCd;

    /** 品区分コード */
    private String classCd;

    /** ジャンルコード */
    private String genreCd;

    /** 動的買取価格 */
    private BigDecimal recycleBuy;

    /** 動的販売価格 */
    private BigDecimal recycleSale;

    /**
     * 動的価格マスタを作成します。
     * @param dynamicId
     * @param suppCd
     * @param classCd
     * @param genreCd
     * @param recycleBuy
     * @param recycleSale
     */
    public DynamicChange(Integer dynamicId,
                         String suppCd,
                         String classCd,
                         String genreCd,
                         BigDecimal recycleBuy,
                         BigDecimal recycleSale) {

        // Values are stored as passed, and suppCd, classCd and genreCd are three Strings in a row,
        // so the compiler cannot catch them being swapped at a call site.
        this.dynamicId = dynamicId;
        this.suppCd = suppCd;
        this.classCd = classCd;
        this.genreCd = genreCd;
        this.recycleBuy = recycleBuy;
        this.recycleSale = recycleSale;
    }

    /**
     * 動的価格マスタを作成します。
     */
    public DynamicChange() {
        // dynamicId stays null here, since it is an Integer rather than an int.
        super();
    }

    /**
     * 動的価格マスタを作成します。
     */
    public DynamicChange(Integer dynamicId) {
        // Only the id is set, and the three codes and both prices stay null.
        this.dynamicId = dynamicId;
    }

    public Integer getDynamicId() {
        return dynamicId;
    }
    public void setDynamicId(Integer dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getSuppCd() {
        return suppCd;
    }

    public void setSuppCd(String suppCd) {
        this.suppCd = suppCd;
    }

    public String getClassCd() {
        return classCd;
    }

    public void setClassCd(String classCd) {
        this.classCd = classCd;
    }

    public String getGenreCd() {
        return genreCd;
    }

    public void setGenreCd(String genreCd) {
        this.genreCd = genreCd;
    }

    /**
     * Null unless set, so arithmetic on the buy price needs a null check first.
     */
    public BigDecimal getRecycleBuy() {
        return recycleBuy;
    }

    public void setRecycleBuy(BigDecimal recycleBuy) {
        this.recycleBuy = recycleBuy;
    }

    public BigDecimal getRecycleSale() {
        return recycleSale;
    }

    public void setRecycleSale(BigDecimal recycleSale) {
        this.recycleSale = recycleSale;
    }

    @Override
    public String toString() {

        // Only dynamicId is printed, so the codes and prices never appear in the string form.
        return new ToStringBuilder(this)
                    .append("dynamicId", getDynamicId())
                    .toString();
    }
}
