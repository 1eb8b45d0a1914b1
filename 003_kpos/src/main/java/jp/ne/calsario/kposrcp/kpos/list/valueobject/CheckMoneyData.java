/*
 * Holds one shared set of cash-drawer tallies: ten per-denomination quantity strings and eight
 * long running sums. The static methods keep a single instance that the rest of the program
 * reaches through getInstance(). initialize() or refresh() must run before getInstance(), or it
 * throws. Accessors only read or overwrite a field, so no derived value is computed here. Only the
 * three static methods lock, on the class; the instance accessors take no lock.
 */
package jp.ne.calsario.kposrcp.kpos.list.valueobject;

import jp.ne.calsario.kposrcp.kpos.common.exception.NotInitializedException;

// ============================================================================
/**
 * 金種管理の集計データ値オブジェクトクラス.<br>
 */
public class CheckMoneyData {

	/**
	 * Stays null until initialize() or refresh() runs; getInstance() refuses to hand out a null.
	 */
	private static CheckMoneyData instance = null;

	// 金種数量
	private String money10000 = null;
	/**
	 * Quantities are kept as strings, not numbers; the null initialisers are always replaced by ""
	 * in the constructor.
	 */
	private String money5000 = null;
	private String money2000 = null;
	private String money1000 = null;
	private String money500 = null;
	private String money100 = null;
	private String money50 = null;
	private String money10 = null;
	private String money5 = null;
	private String money1 = null;

	// 合計変数群

	private long sumChange = 0;
	/**
	 * Sums start at 0 and are never derived here. Each is overwritten wholesale through its
	 * setter, so callers must add to the current value themselves before storing it.
	 */
	private long sumCashTotal = 0;
	private long sumCashTotalDiscount = 0;
	private long sumCashTotalCancel = 0;
	private long sumCashTotalDiscountCancel = 0;
	private long sumOutMoney = 0;
	private long sumRecycleTotal = 0;
	private long sumRecycleTotalCancel = 0;

	// ---------------------------------------------------------------------
	/**
	 * コンストラクタ.<br>
	 */
	public CheckMoneyData() {
		// Blanking every quantity to "" lets a fresh instance be displayed or concatenated without
		// null checks; a setter can still put null back.
		this.money10000 = "";
		this.money5000 = "";
		this.money2000 = "";
		this.money1000 = "";
		this.money500 = "";
		this.money100 = "";
		this.money50 = "";
		this.money10 = "";
		this.money5 = "";
		this.money1 = "";
	}

	// ---------------------------------------------------------------------
	/**
	 * インスタンス取得メソッド.<br>
	 * @return このクラスのインスタンス
	 */
	public static synchronized CheckMoneyData getInstance() {
		// There is no lazy creation, so calling this before initialize() or refresh() throws
		// NotInitializedException.
		if (instance == null) {
			throw new NotInitializedException();
		}
		return instance;
	}

	// ---------------------------------------------------------------------
	/**
	 * インスタンス初期化メソッド.<br>
	 */
	public static synchronized void initialize() {
		// Repeated calls keep the existing instance and its accumulated values; only refresh()
		// clears them.
		if (instance == null) {
			instance = new CheckMoneyData();
		}
	}

	// ---------------------------------------------------------------------
	/**
	 * インスタンスリフレッシュメソッド.<br>
	 */
	public static synchronized void refresh() {
		// Replaces the instance unconditionally, so quantities return to "" and sums to 0. A
		// reference fetched earlier from getInstance() still points at the old object and will not
		// see later updates.
		instance = new CheckMoneyData();
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１取得メソッド.<br>
	 * @return money1 金種 数量１
	 */
	public String getMoney1() {
		// Returns "" if never set, or whatever string, null included, the last setter call stored.
		return money1;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１設定メソッド.<br>
	 * @param money1 設定する金種数量１
	 */
	public void setMoney1(String money1) {
		// No parsing or validation: non-numeric text is stored as is.
		this.money1 = money1;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１０取得メソッド.<br>
	 * @return money10 金種 数量１０
	 */
	public String getMoney10() {
		return money10;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１０設定メソッド.<br>
	 * @param money10 設定する金種数量１０
	 */
	public void setMoney10(String money10) {
		this.money10 = money10;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１００取得メソッド.<br>
	 * @return money100 金種数量１００
	 */
	public String getMoney100() {
		return money100;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１００設定メソッド.<br>
	 * @param money100 設定する金種数量１００
	 */
	public void setMoney100(String money100) {
		this.money100 = money100;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１０００取得メソッド.<br>
	 * @return money1000 金種数量１０００
	 */
	public String getMoney1000() {
		return money1000;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１０００設定メソッド.<br>
	 * @param money1000 設定する金種数量１０００
	 */
	public void setMoney1000(String money1000) {
		this.money1000 = money1000;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１００００取得メソッド.<br>
	 * @return money10000 金種数量１００００
	 */
	public String getMoney10000() {
		// Same convention as the other quantities: "" until set.
		return money10000;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量１００００設定メソッド.<br>
	 * @param money10000 設定する金種数量１００００
	 */
	public void setMoney10000(String money10000) {
		// Overwrites the previous quantity rather than adding to it.
		this.money10000 = money10000;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量２０００取得メソッド.<br>
	 * @return money2000 金種数量２０００
	 */
	public String getMoney2000() {
		return money2000;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量２０００設定メソッド.<br>
	 * @param money2000 設定する金種数量２０００
	 */
	public void setMoney2000(String money2000) {
		this.money2000 = money2000;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量５取得メソッド.<br>
	 * @return money5 金種  数量５
	 */
	public String getMoney5() {
		return money5;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量５設定メソッド.<br>
	 * @param money5 設定する金種 数量５
	 */
	public void setMoney5(String money5) {
		this.money5 = money5;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量５０取得メソッド.<br>
	 * @return money50 金種 数量５０
	 */
	public String getMoney50() {
		return money50;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量５０設定メソッド.<br>
	 * @param money50 設定する金種 数量５０
	 */
	public void setMoney50(String money50) {
		this.money50 = money50;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量５００取得メソッド.<br>
	 * @return money500 金種 数量５００
	 */
	public String getMoney500() {
		return money500;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量５００設定メソッド.<br>
	 * @param money500 設定する金種 数量５００
	 */
	public void setMoney500(String money500) {
		this.money500 = money500;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量５０００取得メソッド.<br>
	 * @return money5000 金種数量５０００
	 */
	public String getMoney5000() {
		return money5000;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種数量５０００設定メソッド.<br>
	 * @param money5000 設定する金種数量５０００
	 */
	public void setMoney5000(String money5000) {
		this.money5000 = money5000;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 現金支払い累計取得メソッド.<br>
	 * @return sumCashTotal
	 */
	public long getSumCashTotal() {
		return sumCashTotal;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 現金支払い累計設定メソッド.<br>
	 * @param sumCashTotal
	 */
	public void setSumCashTotal(long sumCashTotal) {
		// Replaces the total; for example, with 1200 stored, adding a 300 sale means passing 1500,
		// not 300.
		this.sumCashTotal = sumCashTotal;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 現金支払い累計（取消）取得メソッド.<br>
	 * @return sumCashTotalCancel
	 */
	public long getSumCashTotalCancel() {
		return sumCashTotalCancel;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 現金支払い累計（取消）設定メソッド.<br>
	 * @param sumCashTotalCancel
	 */
	public void setSumCashTotalCancel(long sumCashTotalCancel) {
		// Kept apart from sumCashTotal; nothing here subtracts cancellations from the total, so a
		// report must combine them itself.
		this.sumCashTotalCancel = sumCashTotalCancel;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 現金支払い累計（値引き後）取得メソッド.<br>
	 * @return sumCashTotalDiscount
	 */
	public long getSumCashTotalDiscount() {
		return sumCashTotalDiscount;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 現金支払い累計（値引き後）設定メソッド.<br>
	 * @param sumCashTotalDiscount
	 */
	public void setSumCashTotalDiscount(long sumCashTotalDiscount) {
		// Stored independently of sumCashTotal; the two are not kept consistent by this class.
		this.sumCashTotalDiscount = sumCashTotalDiscount;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 現金支払い累計（値引き後）(取消)取得メソッド.<br>
	 * @return sumCashTotalDiscountCancel
	 */
	public long getSumCashTotalDiscountCancel() {
		return sumCashTotalDiscountCancel;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 現金支払い累計（値引き後 取消）設定メソッド.<br>
	 * @param sumCashTotalDiscountCancel
	 */
	public void setSumCashTotalDiscountCancel(long sumCashTotalDiscountCancel) {
		this.sumCashTotalDiscountCancel = sumCashTotalDiscountCancel;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM おつり累計取得メソッド.<br>
	 * @return sumChange
	 */
	public long getSumChange() {
		return sumChange;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM おつり累計設定メソッド.<br>
	 * @param sumChange
	 */
	public void setSumChange(long sumChange) {
		// Overwrites the change total just like the other sums.
		this.sumChange = sumChange;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 入出金（出）累計取得メソッド.<br>
	 * @return sumOutMoney
	 */
	public long getSumOutMoney() {
		return sumOutMoney;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM 入出金（出）累計設定メソッド.<br>
	 * @param sumOutMoney
	 */
	public void setSumOutMoney(long sumOutMoney) {
		// Holds the outgoing side only; no incoming counterpart is kept in this class.
		this.sumOutMoney = sumOutMoney;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM リサイクル累計取得メソッド.<br>
	 * @return sumRecycleTotal
	 */
	public long getSumRecycleTotal() {
		return sumRecycleTotal;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM リサイクル累計設定メソッド.<br>
	 * @param sumRecycleTotal
	 */
	public void setSumRecycleTotal(long sumRecycleTotal) {
		this.sumRecycleTotal = sumRecycleTotal;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM リサイクル累計（取消）取得メソッド.<br>
	 * @return sumRecycleTotalCancel
	 */
	public long getSumRecycleTotalCancel() {
		return sumRecycleTotalCancel;
	}

	// ---------------------------------------------------------------------
	/**
	 * 金種SUM リサイクル累計（取消）設定メソッド.<br>
	 * @param sumRecycleTotalCancel
	 */
	public void setSumRecycleTotalCancel(long sumRecycleTotalCancel) {
		// Like every setter here, it replaces the value; refresh() is the only bulk reset back to
		// 0.
		this.sumRecycleTotalCancel = sumRecycleTotalCancel;
	}

}
