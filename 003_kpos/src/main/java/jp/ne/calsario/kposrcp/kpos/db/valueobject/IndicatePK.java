/*
 * Composite key of a stock instruction: a slip number plus a line number. equals and hashCode both
 * use exactly these two fields through EqualsBuilder and HashCodeBuilder, so two keys with the
 * same values match in hash maps and sets. Both fields have setters that change the hash, so a key
 * should not be altered while it is stored in such a collection.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 在庫指示複合主キー
 */
public class IndicatePK implements Serializable {

    private static final long serialVersionUID = 8820617352910943617L;
	
	/**
	 * 伝票番号
	 */
	private String slipNo;
	/**
	 * 行番号
	 */
	private Integer seq;
	
	/**
	 * The int parameter is boxed, so seq is never null when built here. The no-arg constructor or
	 * setSeq can leave it null, which both builders accept.
	 */
	public IndicatePK(String slipNo, int seq) {
		this.slipNo = slipNo;
		this.seq = Integer.valueOf(seq);
	}
	
	public IndicatePK() {
	}
	
	/**
	 * 伝票番号
	 */
	public String getSlipNo() {
		return this.slipNo;
	}
	
	/**
	 * 伝票番号
	 */
	public void setSlipNo(String slipNo) {
		this.slipNo = slipNo;
	}
	
	/**
	 * 行番号
	 */
	public Integer getSeq() {
		return this.seq;
	}
	
	/**
	 * 行番号
	 */
	public void setSeq(Integer seq) {
		this.seq = seq;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("slipNo",getSlipNo())
			.append("seq",getSeq())
			.toString();
	}
	
	public boolean equals(Object other) {
		if ( (this == other ) ) return true;
		if ( (other == null ) ) return false;
		if ( !(other instanceof IndicatePK) ) return false;
		IndicatePK castOther = (IndicatePK) other;
		
		return new EqualsBuilder()
			.append(this.getSlipNo(), castOther.getSlipNo())
			.append(this.getSeq(), castOther.getSeq())
			.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getSlipNo())
			.append(getSeq())
			.toHashCode();
	}
	
	
}
