/*
 * Holds one customer price-per-point row, keyed by conversionId, with supplier, class and genre
 * codes and a price for one point. The class only stores and returns these values; no code here
 * converts points to prices or picks a row by its codes. toString reports only the ID, and equals
 * and hashCode are inherited, so two rows with the same ID are still unequal unless they are the
 * same object.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 顧客建値マスタ
 */
public class PointConversion  implements Serializable{
	
    private static final long serialVersionUID = -5304872894827895103L;
    /**
     * 建値ID
     */
	private Integer conversionId;
	/**
	 * 仕入先コード
	 */
	private String suppCd;
	/**
	 * 分類コード
	 */
	private String classCd;
	/**
	 * ジャンルコード
	 */
	private String genreCd;
	/**
	 * １ポイント当たりの価格
	 */
	private java.math.BigDecimal pricePerPoint;
	
	/**
	 * Assigns all five fields as passed, without checks. A null or zero pricePerPoint is accepted.
	 */
	public PointConversion(Integer conversionId, String suppCd, String classCd, String genreCd,
			BigDecimal pricePerPoint) {
		this.conversionId = conversionId;
		this.suppCd = suppCd;
		this.classCd = classCd;
		this.genreCd = genreCd;
		this.pricePerPoint = pricePerPoint;
	}
	/**
	 * Leaves every field null.
	 */
	public PointConversion() {
	}
	/**
	 * Sets only the ID, so suppCd, classCd, genreCd and pricePerPoint remain null until their
	 * setters run.
	 */
	public PointConversion(Integer conversionId) {
		this.conversionId = conversionId;
	}
	
	/**
	 * 建値ID
	 */
	public Integer getConversionId() {
		return this.conversionId;
	}
	
	/**
	 * 建値ID
	 */
	public void setConversionId(Integer conversionId) {
		this.conversionId = conversionId;
	}
	
	/**
	 * 仕入先コード
	 */
	public String getSuppCd() {
		return this.suppCd;
	}
	
	/**
	 * 仕入先コード
	 */
	public void setSuppCd(String suppCd) {
		this.suppCd = suppCd;
	}
	
	/**
	 * 分類コード
	 */
	public String getClassCd() {
		return this.classCd;
	}
	
	/**
	 * 分類コード
	 */
	public void setClassCd(String classCd) {
		this.classCd = classCd;
	}
	
	/**
	 * ジャンルコード
	 */
	public String getGenreCd() {
		return this.genreCd;
	}
	
	/**
	 * ジャンルコード
	 */
	public void setGenreCd(String genreCd) {
		this.genreCd = genreCd;
	}
	
	/**
	 * １ポイント当たりの価格
	 */
	public java.math.BigDecimal getPricePerPoint() {
		return this.pricePerPoint;
	}
	
	/**
	 * １ポイント当たりの価格
	 */
	public void setPricePerPoint(java.math.BigDecimal pricePerPoint) {
		this.pricePerPoint = pricePerPoint;
	}
	
	/**
	 * Prints only conversionId, for example PointConversion@1a2b[conversionId=5].
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("conversionId",getConversionId())
			.toString();
	}
	
	
}
