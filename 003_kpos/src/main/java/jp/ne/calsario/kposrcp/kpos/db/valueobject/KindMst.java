/*
 * Holds one kind entry as a serializable bean: a code, a name, a flag string, an integer sort key,
 * a kindFlag string and the Set of Slip objects of that kind. The full and minimal constructors
 * differ only in cancelEnableFlag, which the minimal one leaves null. Equality is Object identity,
 * and toString prints only kindCd.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *
 * 伝票種別マスタモデル POSにて有効となっている種別を保持するM_KINDテーブルのEntityBeanクラ
 *         スです。 POSとして使用を明示的にOFFにしていない場合、POSから同期されます。
 *
 */
public class KindMst implements Serializable {

	private static final long serialVersionUID = 6402746288851639380L;

	/**
	 * APIのSaleKind.saleKindCd
	 */
	private String kindCd;

	/**
	 * APIのSaleKind.saleKindName
	 */
	private String kindName;

	/**
	 * APIのSaleKind.stopFlg
	 */
	private String cancelEnableFlag;

	/**
	 * APIのSaleKind.kindSort
	 */
	private int sort;

	/**
	 * データソース（POSマスタ／手動）
	 */
	private String kindFlag;

	/** この種別の伝票 */
	private Set<Slip> slips;

	/** full constructor */
	public KindMst(String kindCd, String kindName, String cancelEnableFlag,
			int sort, String kindFlag, Set<Slip> slips) {
		this.kindCd = kindCd;
		this.kindName = kindName;
		this.cancelEnableFlag = cancelEnableFlag;
		this.sort = sort;
		this.kindFlag = kindFlag;
		// Stores the caller's Set itself, so adding to that set later changes this entry's slips.
		this.slips = slips;
	}

	/** default constructor */
	public KindMst() {
	}

	/** minimal constructor */
	public KindMst(String kindCd, String kindName, int sort, String kindFlag, Set<Slip> slips) {
		this.kindCd = kindCd;
		this.kindName = kindName;
		this.sort = sort;
		this.kindFlag = kindFlag;
		this.slips = slips;
	}

	public String getKindCd() {
		return this.kindCd;
	}

	public void setKindCd(String kindCd) {
		this.kindCd = kindCd;
	}

	public String getKindName() {
		return this.kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getCancelEnableFlag() {
		return this.cancelEnableFlag;
	}

	public void setCancelEnableFlag(String cancelEnableFlag) {
		this.cancelEnableFlag = cancelEnableFlag;
	}

	/**
	 * sort is a primitive int, so an entry made by the default constructor sorts as 0.
	 */
	public int getSort() {
		return this.sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getKindFlag() {
		return this.kindFlag;
	}

	public void setKindFlag(String kindFlag) {
		this.kindFlag = kindFlag;
	}

	/**
	 * Returns the live set, which is null after the default constructor until setSlips is called.
	 */
	public Set<Slip> getSlips() {
		return this.slips;
	}

	public void setSlips(Set<Slip> slips) {
		this.slips = slips;
	}

	public String toString() {
		return new ToStringBuilder(this).append("kindCd", getKindCd())
				.toString();
	}

}
