/*
 * Composite key of an order detail line: a slip number and a line number. Equality and hashing use
 * exactly these two fields through the Commons Lang builders, so equal values give equal hashes
 * and match in sets and maps. Because setters change both fields, a key should not be changed
 * while it sits in a hashed collection.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 受注明細複合主キー
 */
public class OrderDetailPK implements Serializable {

    private static final long serialVersionUID = 4092235570836018841L;
	
	/**
	 * 伝票番号
	 */
	private String slipNo;
	/**
	 * 行番号
	 */
	private Integer seq;
	
	/**
	 * seq is boxed from an int here, so it is non-null; only the no-arg constructor or setSeq can
	 * leave it null, and the builders accept that.
	 */
	public OrderDetailPK(String slipNo, int seq) {
		this.slipNo = slipNo;
		this.seq = Integer.valueOf(seq);
	}
	
	public OrderDetailPK() {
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
		if ( !(other instanceof OrderDetailPK) ) return false;
		OrderDetailPK castOther = (OrderDetailPK) other;
		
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
