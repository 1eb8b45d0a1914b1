/*
 * Holds a supplier master row with a code, a full name and a short name. It only stores and
 * returns these values. toString reports only suppCd, and equality is inherited, so two rows with
 * the same code are still unequal unless they are the same object.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 仕入先マスタ
 */
public class SupplierMst implements Serializable {
	
    private static final long serialVersionUID = 1073616326241732033L;
    /**
     * 仕入先コード
     */
	private String suppCd;
	/**
	 * 仕入先名フル
	 */
	private String suppLongName;
	/**
	 * 仕入先名
	 */
	private String suppName;
	
	/**
	 * Assigns the three fields as passed, without checks.
	 */
	public SupplierMst(String suppCd, String suppLongName, String suppName) {
		this.suppCd = suppCd;
		this.suppLongName = suppLongName;
		this.suppName = suppName;
	}
	
	/**
	 * Leaves all three fields null.
	 */
	public SupplierMst() {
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
	 * 仕入先名フル
	 */
	public String getSuppLongName() {
		return this.suppLongName;
	}
	
	/**
	 * 仕入先名フル
	 */
	public void setSuppLongName(String suppLongName) {
		this.suppLongName = suppLongName;
	}
	
	/**
	 * 仕入先名
	 */
	public String getSuppName() {
		return this.suppName;
	}
	
	/**
	 * 仕入先名
	 */
	public void setSuppName(String suppName) {
		this.suppName = suppName;
	}
	
	/**
	 * Prints only suppCd; neither name appears.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("suppCd",getSuppCd())
			.toString();
	}
	
	
}
