/*
 * Holds one row of a move or return instruction: kind code, dates, amount and a store or supplier
 * code. The constructor derives the display name of the instruction kind from indicateKindCd.
 * getName() separately uses kindCd and cd to look the counterpart's name up through MstManager.
 * The two kind fields are independent, and no setter recomputes the derived name.
 */
package jp.ne.calsario.kposrcp.kpos.list.valueobject;

import java.io.Serializable;
import java.util.Date;

import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.exception.InappropriateUsageException;

import org.apache.commons.lang.StringUtils;

// ============================================================================
/**
 * 移動指示／返品指示情報値オブジェクト.<br>
 */
public class IndicateTableData implements Serializable {

	/**
	 * Each code is an index into INDICATE_KIND_NAMES, so the two must stay in step: 0 maps to the
	 * first name and 1 to the second.
	 */
	public static final int INDICATE_KIND_MOVE = 0;
	public static final int INDICATE_KIND_BACK = 1;
	public static final String[] INDICATE_KIND_NAMES = { "移動指示", "返品指示" };

	// 指示種別コード
	// 移動指示：0、返品指示1
	private int indicateKindCd = -1;
	// 区分
	// C2：店、A3：サプライヤ
	private String kindCd = null;
	// 指示種別名称
	// 移動指示、返品指示
	private String indicateKindName = null;
	// 指示日
	private Date indicateDate = null;
	// 有効期限
	private Date limitDate = null;
	// 金額
	private long amount = 0;
	// コード
	// サプライアコードあるいは店コード
	private String cd = null;

	// ----------------------------------------------------------------------------
	/**
	 * コンストラクタ.<br>
	 * @param kindCd 区分
	 * @param indicateDate 指示日
	 * @param limitDate 有効期限
	 * @param amount 金額
	 * @param cd コード
	 * @param indicateKindCd 指示種別コード
	 */
	public IndicateTableData(String kindCd,
			Date indicateDate,
			Date limitDate,
			long amount,
			String cd,
			int indicateKindCd
			) {
		// All fields are stored before the name is derived; dates are kept by reference.
		this.kindCd = kindCd;
		this.indicateDate = indicateDate;
		this.limitDate = limitDate;
		this.amount = amount;
		this.cd = cd;
		this.indicateKindCd = indicateKindCd;

		// StringUtils.isEmpty is true for null or "", and then indicateKindName stays null.
		// Otherwise indicateKindCd indexes the array, so only 0 or 1 are accepted; for example, 1
		// gives "返品指示" and 2 throws ArrayIndexOutOfBoundsException.
		if(StringUtils.isEmpty(kindCd)) {
			// なにもしない
		} else {
			this.indicateKindName = INDICATE_KIND_NAMES[indicateKindCd];
		}

	}

	// ----------------------------------------------------------------------------
	/**
	 * 区分取得メソッド.<br>
	 * @return 区分
	 */
	public String getKindCd() {
		return kindCd;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 区分設定メソッド
	 * @param kindCd 設定する区分
	 */
	public void setKindCd(String kindCd) {
		// Changing kindCd affects the next getName() lookup but leaves indicateKindName untouched.
		this.kindCd = kindCd;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 指示日取得メソッド.<br>
	 * @return 指示日
	 */
	public Date getIndicateDate() {
		return indicateDate;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 指示日設定メソッド.<br>
	 * @param indicateDate 設定する指示日
	 */
	public void setIndicateDate(Date indicateDate) {
		this.indicateDate = indicateDate;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 有効期限取得メソッド
	 * @return 有効期限
	 */
	public Date getLimitDate() {
		return limitDate;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 有効期限設定メソッド
	 * @param limitDate 設定する有効期限
	 */
	public void setLimitDate(Date limitDate) {
		this.limitDate = limitDate;
	}

	// ----------------------------------------------------------------------------
	/**
	 * コード取得メソッド.<br>
	 * @return コード
	 */
	public String getCd() {
		return cd;
	}

	// ----------------------------------------------------------------------------
	/**
	 * コード設定メソッド.<br>
	 * @param cd 設定するコード
	 */
	public void setCd(String cd) {
		this.cd = cd;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 名前取得メソッド.<br>
	 * @return 店名あるいはサプライヤ名
	 * @throws AbsentMstException 存在しないmastが指定された場合にスローされる
	 */
	public String getName() throws AbsentMstException {

		String name = null;

		// The master manager is fetched on every call, so the lookup reflects the current master
		// data.
		MstManager mstManager = MstManager.getInstance();

		// The branch follows kindCd only, not indicateKindCd. The move kind reads the store master
		// and the back kind reads the supplier master, both keyed by cd. Any other kindCd throws
		// InappropriateUsageException with the offending value in the message.
		if ( PosConstants.KIND_MOVE.equals(kindCd) ) {
			name = mstManager.findStoreNameByCD(cd);
		} else if ( PosConstants.KIND_BACK.equals(kindCd) ) {
			name = mstManager.findSupplierNameByCD(cd);
		} else {
			// TODO システム異常系エラー
			throw new InappropriateUsageException(String.format("区分が不適切です．[%s]", kindCd));
		}

		// Returned as the master manager produced it.
		return name;

	}

	// ----------------------------------------------------------------------------
	/**
	 * 金額取得メソッド.<br>
	 * @return 金額
	 */
	public long getAmount() {
		return amount;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 金額設定メソッド
	 * @param amount 設定する金額
	 */
	public void setAmount(long amount) {
		this.amount = amount;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 移動指示／返品指示名称取得メソッド.<br>
	 * @return 移動指示／返品指示
	 */
	public String getIndicateKindName() {
		return indicateKindName;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 名称設定メソッド.<br>
	 * @param indicateKindName 設定する名称
	 */
	public void setIndicateKindName(String indicateKindName) {
		// Overrides the name derived in the constructor without checking it against
		// indicateKindCd.
		this.indicateKindName = indicateKindName;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 移動指示／返品指示番号取得メソッド.<br>
	 * @return 移動指示／返品指示番号
	 */
	public int getIndicateKindCd() {
		return indicateKindCd;
	}

	// ----------------------------------------------------------------------------
	/**
	 * 移動指示／返品指示番号設定メソッド.<br>
	 * @param indicateKindCd 設定する指示番号
	 */
	public void setIndicateKindCd(int indicateKindCd) {
		// Does not refresh indicateKindName; call setIndicateKindName as well to keep the two
		// consistent.
		this.indicateKindCd = indicateKindCd;
	}

}
