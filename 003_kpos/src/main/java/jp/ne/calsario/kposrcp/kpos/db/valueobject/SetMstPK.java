/*
 * Composite key of a set master row, pairing a parent barcode with a child barcode. equals and
 * hashCode both use parentBarcode then barcode, so each field is compared only with the same field
 * of the other key. toString reports both barcodes.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * セットマスタ複合主キー
 */
public class SetMstPK implements Serializable {
	
    private static final long serialVersionUID = -5681215025574187817L;
    /**
     * セット親バーコード
     */
	private String parentBarcode;
	/**
	 * セット子バーコード
	 */
	private String barcode;
	
	public SetMstPK(String parentBarcode, String barcode) {
		this.parentBarcode = parentBarcode;
		this.barcode = barcode;
	}
	
	/**
	 * Leaves both barcodes null. Two such keys compare equal, because EqualsBuilder treats a pair
	 * of nulls as a match.
	 */
	public SetMstPK() {
	}
	
	/**
	 * セット親バーコード
	 */
	public String getParentBarcode() {
		return this.parentBarcode;
	}
	
	/**
	 * セット親バーコード
	 */
	public void setParentBarcode(String parentBarcode) {
		this.parentBarcode = parentBarcode;
	}
	
	/**
	 * セット子バーコード
	 */
	public String getBarcode() {
		return this.barcode;
	}
	
	/**
	 * セット子バーコード
	 */
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("parentBarcode",getParentBarcode())
			.append("barcode",getBarcode())
			.toString();
	}
	
	public boolean equals(Object other) {
		if ( (this == other ) ) return true;
		if ( (other == null ) ) return false;
		if ( !(other instanceof SetMstPK) ) return false;
		SetMstPK castOther = (SetMstPK) other;
		
		// Position matters. ("P","C") does not equal ("C","P"), because parent is compared only
		// with parent and child only with child.
		return new EqualsBuilder()
			.append(this.getParentBarcode(), castOther.getParentBarcode())
			.append(this.getBarcode(), castOther.getBarcode())
			.isEquals();
	}
	
	public int hashCode() {
		// The hash is also order-sensitive, so swapped barcodes normally give different values.
		// Mutating a field after insertion into a hash set strands the entry.
		return new HashCodeBuilder()
			.append(getParentBarcode())
			.append(getBarcode())
			.toHashCode();
	}
	
	
}
