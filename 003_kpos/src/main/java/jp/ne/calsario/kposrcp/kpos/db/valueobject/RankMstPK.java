/*
 * Composite key of a rank master row, made of a class code and a rank code. equals and hashCode
 * both read the two fields in the same order. Keys with equal codes are therefore interchangeable
 * as map keys or set members, and toString shows both codes.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ランクマスタ複合主キー
 */
public class RankMstPK implements Serializable {

    private static final long serialVersionUID = 11706827553179423L;
	
	/**
	 * 分類コード
	 */
	private String classCd;
	/**
	 * ランクコード
	 */
	private String rankCd;
	
	public RankMstPK(String classCd, String rankCd) {
		this.classCd = classCd;
		this.rankCd = rankCd;
	}
	
	/**
	 * Leaves both codes null. Two such keys are equal, because EqualsBuilder counts null against
	 * null as a match.
	 */
	public RankMstPK() {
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
	 * ランクコード
	 */
	public String getRankCd() {
		return this.rankCd;
	}
	
	/**
	 * ランクコード
	 */
	public void setRankCd(String rankCd) {
		this.rankCd = rankCd;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("classCd",getClassCd())
			.append("rankCd",getRankCd())
			.toString();
	}
	
	public boolean equals(Object other) {
		if ( (this == other ) ) return true;
		if ( (other == null ) ) return false;
		if ( !(other instanceof RankMstPK) ) return false;
		RankMstPK castOther = (RankMstPK) other;
		
		// Both codes must match. For example, ("A","1") equals ("A","1") but not ("A","2").
		return new EqualsBuilder()
			.append(this.getClassCd(), castOther.getClassCd())
			.append(this.getRankCd(), castOther.getRankCd())
			.isEquals();
	}
	
	public int hashCode() {
		// Changing either code after this key is stored in a hash map or set changes this value,
		// and the entry can no longer be found.
		return new HashCodeBuilder()
			.append(getClassCd())
			.append(getRankCd())
			.toHashCode();
	}
	
	
}
