/*
 * Recycle buy-up master row: an ID, a class code, an up rate in percent, and a date range in which
 * it applies. equals and hashCode are not overridden, so rows compare by identity. toString prints
 * only the ID.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * リサイクル買取Upマスタ
 */
public class RecycleBuyUp implements Serializable {
	
    private static final long serialVersionUID = 6713920641125873021L;
    /**
     * 買取UpID
     */
	private Integer recycleBuyUpId;
	/**
	 * 分類コード
	 */
	private String classCd;
	/**
	 * 買取Up率(%)
	 */
	private Integer upRate;
	/**
	 * 適用開始日
	 */
	private Date startDate;
	/**
	 * 適用終了日
	 */
	private Date endDate;
	
	public RecycleBuyUp(Integer recycleBuyUpId, String classCd, Integer upRate,
			Date startDate, Date endDate) {
		this.recycleBuyUpId = recycleBuyUpId;
		this.classCd = classCd;
		this.upRate = upRate;
		// The Date objects are stored as passed, and the getters return the same references. A
		// caller that changes one of those dates afterwards also changes this row.
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	public RecycleBuyUp() {
	}
	
	/**
	 * 買取UpID
	 */
	public Integer getRecycleBuyUpId() {
		return this.recycleBuyUpId;
	}
	
	/**
	 * 買取UpID
	 */
	public void setRecycleBuyUpId(Integer recycleBuyUpId) {
		this.recycleBuyUpId = recycleBuyUpId;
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
	 * 買取Up率(%)
	 */
	public Integer getUpRate() {
		return this.upRate;
	}
	
	/**
	 * 買取Up率(%)
	 */
	public void setUpRate(Integer upRate) {
		this.upRate = upRate;
	}
	
	/**
	 * 適用開始日
	 */
	public Date getStartDate() {
		return this.startDate;
	}
	
	/**
	 * 適用開始日
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	/**
	 * 適用終了日
	 */
	public Date getEndDate() {
		return this.endDate;
	}
	
	/**
	 * 適用終了日
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("recycleBuyUpId",getRecycleBuyUpId())
			.toString();
	}
	
	
}
