/*
 * Holds one store's settings: code, full and short names, POS polling time, receipt header,
 * checkout message, running sales total, POS version and tax rate. Values are kept and returned as
 * given. None of them is validated or used in a calculation here, so callers decide the unit of
 * posPollingTime and the form of taxRate. toString reports only storeCd, and equality is
 * inherited, so it is by reference.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 店舗マスタ
 */
public class StoreMst implements Serializable {
	
    private static final long serialVersionUID = 398719017771745398L;
    /**
     * 店舗コード
     */
	private String storeCd;
	/**
	 * 店舗名フル
	 */
	private String storeLongName;
	/**
	 * 店舗名
	 */
	private String storeName;
	/**
	 * POSポーリング時間
	 */
	private int posPollingTime;
	/**
	 * レシートヘッダ
	 */
	private String posRectHead;
	/**
	 * 会計メッセージ
	 */
	private String salesMessage;
	/**
	 * 売上累計
	 */
	private long posMoney;
	/**
	 * POSのバージョン
	 */
	private String posVersion;
	/**
	 * 消費税
	 */
	private BigDecimal taxRate;
	
	/**
	 * Assigns all nine fields as passed, with no range checks. A negative posPollingTime or a null
	 * taxRate is accepted.
	 */
	public StoreMst(String storeCd, String storeLongName, String storeName, int posPollingTime, String posRectHead, String salesMessage, long posMoney, String posVersion, BigDecimal taxRate) {
		this.storeCd = storeCd;
		this.storeLongName = storeLongName;
		this.storeName = storeName;
		this.posPollingTime = posPollingTime;
		this.posRectHead = posRectHead;
		this.salesMessage = salesMessage;
		this.posMoney = posMoney;
		this.posVersion = posVersion;
		this.taxRate = taxRate;
	}
	
	/**
	 * Leaves posPollingTime and posMoney at 0 and every other field null.
	 */
	public StoreMst() {
	}
	
	/**
	 * Matches the full constructor except that salesMessage is not a parameter and stays null.
	 */
	public StoreMst(String storeCd, String storeLongName, String storeName, int posPollingTime, String posRectHead, long posMoney, String posVersion, BigDecimal taxRate) {
		this.storeCd = storeCd;
		this.storeLongName = storeLongName;
		this.storeName = storeName;
		this.posPollingTime = posPollingTime;
		this.posRectHead = posRectHead;
		this.posMoney = posMoney;
		this.posVersion = posVersion;
		this.taxRate = taxRate;
	}
	
	/**
	 * 店舗コード
	 */
	public String getStoreCd() {
		return this.storeCd;
	}
	
	/**
	 * 店舗コード
	 */
	public void setStoreCd(String storeCd) {
		this.storeCd = storeCd;
	}
	
	/**
	 * 店舗名フル
	 */
	public String getStoreLongName() {
		return this.storeLongName;
	}
	
	/**
	 * 店舗名フル
	 */
	public void setStoreLongName(String storeLongName) {
		this.storeLongName = storeLongName;
	}
	
	/**
	 * 店舗名
	 */
	public String getStoreName() {
		return this.storeName;
	}
	
	/**
	 * 店舗名
	 */
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	/**
	 * POSポーリング時間
	 */
	public int getPosPollingTime() {
		return this.posPollingTime;
	}
	
	/**
	 * POSポーリング時間
	 */
	public void setPosPollingTime(int posPollingTime) {
		this.posPollingTime = posPollingTime;
	}
	
	/**
	 * レシートヘッダ
	 */
	public String getPosRectHead() {
		return this.posRectHead;
	}
	
	/**
	 * レシートヘッダ
	 */
	public void setPosRectHead(String posRectHead) {
		this.posRectHead = posRectHead;
	}
	
	/**
	 * 会計メッセージ
	 */
	public String getSalesMessage() {
		return this.salesMessage;
	}
	
	/**
	 * 会計メッセージ
	 */
	public void setSalesMessage(String salesMessage) {
		this.salesMessage = salesMessage;
	}
	
	/**
	 * 売上累計
	 */
	public long getPosMoney() {
		return this.posMoney;
	}
	
	/**
	 * 売上累計
	 */
	public void setPosMoney(long posMoney) {
		// Stored as a long, so it holds totals up to 9223372036854775807. Anything that adds to it
		// must guard its own arithmetic.
		this.posMoney = posMoney;
	}
	
	/**
	 * POSのバージョン
	 */
	public String getPosVersion() {
		return this.posVersion;
	}
	
	/**
	 * POSのバージョン
	 */
	public void setPosVersion(String posVersion) {
		this.posVersion = posVersion;
	}
	
	/**
	 * 消費税
	 */
	public BigDecimal getTaxRate() {
		// Returns the stored BigDecimal. Because BigDecimal is immutable, a caller cannot alter
		// the store's rate through this reference.
		return this.taxRate;
	}
	
	/**
	 * 消費税
	 */
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	
	/**
	 * Prints only storeCd, for example StoreMst@1a2b[storeCd=001].
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("storeCd",getStoreCd())
			.toString();
	}
	
	
}
