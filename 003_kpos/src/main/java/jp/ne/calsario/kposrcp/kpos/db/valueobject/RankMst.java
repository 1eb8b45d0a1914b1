/*
 * Rank master row. comp_id holds the key made of class code and rank code; the other fields are a
 * day range counted from the release date, a rank name, and recycle sale and buy prices. Identity
 * rests on comp_id alone: equals and hashCode ignore every other field and rely on RankMstPK for
 * the comparison. Two rows with equal keys but different prices or day ranges are therefore equal.
 * toString also prints only comp_id.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ランクマスタ
 */
public class RankMst implements Serializable {

	private static final long serialVersionUID = -4310942687001858310L;
	
	/**
	 * 複合主キー(分類コード、ランクコード)
	 */
	private RankMstPK comp_id;
	/**
	 * 開始日数(発売日から当月1日までの日数)
	 */
	private int startDays;
	/**
	 * 終了日数(発売日から当月1日までの日数)
	 */
	private int endDays;
	/**
	 * ランク名
	 */
	private String rankName;
	/**
	 * リサイクル販売価格
	 */
	private long recycleSalePrice;
	/**
	 * リサイクル買取価格
	 */
	private long recycleBuyPrice;
	
	/**
	 * The day bounds and prices are primitives, so a row made with the no-arg constructor has 0 in
	 * each of them, while comp_id and rankName are null.
	 */
	public RankMst(RankMstPK comp_id, int startDays, int endDays, String rankName,
			long recycleSalePrice, long recycleBuyPrice) {
		this.comp_id = comp_id;
		this.startDays = startDays;
		this.endDays = endDays;
		this.rankName = rankName;
		this.recycleSalePrice = recycleSalePrice;
		this.recycleBuyPrice = recycleBuyPrice;
	}
	
	public RankMst() {
	}
	
	/**
	 * 複合主キー(分類コード、ランクコード)
	 */
	public RankMstPK getComp_id() {
		return this.comp_id;
	}
	
	/**
	 * 複合主キー(分類コード、ランクコード)
	 */
	public void setComp_id(RankMstPK comp_id) {
		this.comp_id = comp_id;
	}
	
	/**
	 * 開始日数(発売日から当月1日までの日数)
	 */
	public int getStartDays() {
		return this.startDays;
	}
	
	/**
	 * 開始日数(発売日から当月1日までの日数)
	 */
	public void setStartDays(int startDays) {
		this.startDays = startDays;
	}
	
	/**
	 * 終了日数(発売日から当月1日までの日数)
	 */
	public int getEndDays() {
		return this.endDays;
	}
	
	/**
	 * 終了日数(発売日から当月1日までの日数)
	 */
	public void setEndDays(int endDays) {
		this.endDays = endDays;
	}
	
	/**
	 * ランク名
	 */
	public String getRankName() {
		return this.rankName;
	}
	
	/**
	 * ランク名
	 */
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	
	/**
	 * リサイクル販売価格
	 */
	public long getRecycleSalePrice() {
		return this.recycleSalePrice;
	}
	
	/**
	 * リサイクル販売価格
	 */
	public void setRecycleSalePrice(long recycleSalePrice) {
		this.recycleSalePrice = recycleSalePrice;
	}
	
	/**
	 * リサイクル買取価格
	 */
	public long getRecycleBuyPrice() {
		return this.recycleBuyPrice;
	}
	
	/**
	 * リサイクル買取価格
	 */
	public void setRecycleBuyPrice(long recycleBuyPrice) {
		this.recycleBuyPrice = recycleBuyPrice;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("comp_id",getComp_id())
			.toString();
	}
	
	public boolean equals(Object other) {
		if ( (this == other ) ) return true;
		if ( (other == null ) ) return false;
		if ( !(other instanceof RankMst) ) return false;
		RankMst castOther = (RankMst) other;
		
		// A null comp_id on both sides counts as equal, since EqualsBuilder treats two nulls as
		// equal.
		return new EqualsBuilder()
			.append(this.getComp_id(), castOther.getComp_id())
			.isEquals();
	}
	
	/**
	 * This uses the same single field as equals, so equal rows always share a hash code.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getComp_id())
			.toHashCode();
	}
	
	
}
