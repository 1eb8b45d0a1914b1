/*
 * Composite key of item, supplier and store code strings. equals and hashCode compare and hash all
 * three, so two keys match only when each code matches, and a null code matches only another null.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ItemMstPK implements Serializable {

	private static final long serialVersionUID = 3420858141702622450L;
	// Fields

	private String itemCd;
	private String suppCd;
	/**
	 * Each of the three codes takes part in equality; a key with a null storeCd differs from one
	 * with an empty one.
	 */
	private String storeCd;

	/** full constructor */
	public ItemMstPK(String itemCd, String suppCd, String storeCd) {
		this.itemCd = itemCd;
		this.suppCd = suppCd;
		this.storeCd = storeCd;
	}

	/** default constructor */
	public ItemMstPK() {
	}

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public String getSuppCd() {
		return this.suppCd;
	}

	public void setSuppCd(String suppCd) {
		this.suppCd = suppCd;
	}

	public String getStoreCd() {
		return this.storeCd;
	}

	/**
	 * Changing any code changes equals and hashCode, so change a key only before it is used in a
	 * hash-based collection.
	 */
	public void setStoreCd(String storeCd) {
		this.storeCd = storeCd;
	}

	public String toString() {
		return new ToStringBuilder(this).append("itemCd", getItemCd()).append(
				"suppCd", getSuppCd()).append("storeCd", getStoreCd())
				.toString();
	}

	/**
	 * Compares itemCd, then suppCd, then storeCd; ("A","S","01") equals ("A","S","01") but not
	 * ("A","S","02").
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ItemMstPK))
			return false;
		ItemMstPK castOther = (ItemMstPK) other;
		return new EqualsBuilder().append(this.getItemCd(),
				castOther.getItemCd()).append(this.getSuppCd(),
				castOther.getSuppCd()).append(this.getStoreCd(),
				castOther.getStoreCd()).isEquals();
	}

	/**
	 * Appends the same three fields that equals compares, so equal keys hash equal; changing the
	 * order changes hash values.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getItemCd()).append(getSuppCd())
				.append(getStoreCd()).toHashCode();
	}

}
