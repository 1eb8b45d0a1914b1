/*
 * Set master row. comp_id links a set parent barcode to a child barcode; the other fields are the
 * child's position in the set, an amount added on set buy-back, and the set item name. equals and
 * hashCode use comp_id only and rely on SetMstPK for the comparison, so position, amount and name
 * never affect identity in sets or maps. toString prints only the key.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * セットマスタ
 */
public class SetMst implements Serializable {
	
    private static final long serialVersionUID = 2871706153307985514L;
    /**
     * 複合主キー(セット親バーコード、セット子バーコード)
     */
	private SetMstPK comp_id;
	/**
	 * セット内の並び順
	 */
	private Integer itemNum;
	/**
	 * セット買取の加算額
	 */
	private long plusPrice;
	/**
	 * セット商品名
	 */
	private String itemName;
	
	/**
	 * plusPrice is a primitive long, so it is 0 after the no-arg constructor, while itemNum,
	 * itemName and comp_id stay null.
	 */
	public SetMst(SetMstPK comp_id, Integer itemNum, long plusPrice, String itemName) {
		this.comp_id = comp_id;
		this.itemNum = itemNum;
		this.plusPrice = plusPrice;
		this.itemName = itemName;
	}
	
	public SetMst() {
	}
	
	/**
	 * 複合主キー(セット親バーコード、セット子バーコード)
	 */
	public SetMstPK getComp_id() {
		return this.comp_id;
	}
	
	/**
	 * 複合主キー(セット親バーコード、セット子バーコード)
	 */
	public void setComp_id(SetMstPK comp_id) {
		this.comp_id = comp_id;
	}
	
	/**
	 * セット内の並び順
	 */
	public Integer getItemNum() {
		return this.itemNum;
	}
	
	/**
	 * セット内の並び順
	 */
	public void setItemNum(Integer itemNum) {
		this.itemNum = itemNum;
	}
	
	/**
	 * セット買取の加算額
	 */
	public long getPlusPrice() {
		return this.plusPrice;
	}
	
	/**
	 * セット買取の加算額
	 */
	public void setPlusPrice(long plusPrice) {
		this.plusPrice = plusPrice;
	}
	
	/**
	 * セット商品名
	 */
	public String getItemName() {
		return this.itemName;
	}
	
	/**
	 * セット商品名
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("comp_id",getComp_id())
			.toString();
	}
	
	public boolean equals(Object other) {
		if ( (this == other ) ) return true;
		if ( (other == null ) ) return false;
		if ( !(other instanceof SetMst) ) return false;
		SetMst castOther = (SetMst) other;
		
		// Two SetMst rows with equal keys are equal even if their amounts differ.
		return new EqualsBuilder()
			.append(this.getComp_id(), castOther.getComp_id())
			.isEquals();
	}
	
	public int hashCode() {
		// This is built from the same field as equals, so rows that are equal always hash alike.
		return new HashCodeBuilder()
			.append(getComp_id())
			.toHashCode();
	}
	
	
}
