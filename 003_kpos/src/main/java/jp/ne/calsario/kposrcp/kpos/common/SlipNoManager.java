/*
 * Keeps the process-wide counter from which slip numbers are issued; a slip number is the
 * business-date string, the store code, the two-digit register number and a five-digit sequence.
 * The single instance must be created with initialize before getInstance is called. On creation it
 * reads the store code and register number from preferences and resumes from the highest sequence
 * SlipDAO finds for the current prefix. refresh replaces the instance, rebuilding the prefix for
 * the current business date and reloading the sequence from the database.
 */
package jp.ne.calsario.kposrcp.kpos.common;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.exception.NotDefinedException;
import jp.ne.calsario.kposrcp.kpos.common.exception.NotInitializedException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * 伝票・チケット番号管理クラス
 *
 */
public class SlipNoManager {
	private static Log log = LogFactory.getLog(SlipNoManager.class);
	/** ゼロ・パディング */
	private static final NumberFormat NUMBER_FORMAT_00000 = new DecimalFormat("00000");
	private static SlipNoManager instance = null;
	private String bizDate = null;
	private int seq = 0;
	private String prefix = null;
	private String lastPrintSlipNo = null;
	private String storeCd = null;
	private String registerNo = null;

	private SlipNoManager() {
		log.debug("伝票番号初期化開始");
		// 設定から取得
		this.storeCd =  Activator.getDefault().getPreferenceStore().getString(
		PreferenceConstants.STORE_CD);
		if(this.storeCd == null) {
			throw new NotDefinedException("Store.StoreCD");
		}
		// A register number of 3 is formatted as "03", keeping the prefix width fixed for
		// single-digit registers.
		this.registerNo =  String.format("%02d",Activator.getDefault().getPreferenceStore().getInt(
		PreferenceConstants.REGISTER_NO));
		if(this.registerNo == null) {
			throw new NotDefinedException("Store.CashRegisterNo");
		}
		this.bizDate = PosDateUtils.getBizDate4SlipNo();
		this.prefix = bizDate + storeCd + registerNo;
		// 最後の伝票番号のシーケンスを検索
		SlipDAO slipDAO = new SlipDAO();
		this.seq = slipDAO.getMaxSlipNoSeq(prefix);
		log.debug("伝票番号初期化終了["+prefix+NUMBER_FORMAT_00000.format(seq)+"]");
	}

	public static synchronized SlipNoManager getInstance() {
		if(instance == null) {
			throw new NotInitializedException();
		}
		return instance;
	}

	public static synchronized void initialize() {
		// Calling initialize again keeps the existing instance, so its sequence is not reloaded;
		// use refresh to rebuild it.
		if(SlipNoManager.instance == null) {
			SlipNoManager.instance = new SlipNoManager();
		}
	}

	public static synchronized void refresh() {
		SlipNoManager.instance = new SlipNoManager();
	}

	public String getSlipNo() {
		return this.prefix + NUMBER_FORMAT_00000.format(this.seq);
	}

	public String getNextSlipNo() {
		return getNextSlipNo(true);
	}

	/**
	 * Increments before formatting, so with seq 41 the call returns the prefix followed by
	 * "00042". When print is true, lastPrintSlipNo becomes the register number plus "00042", for
	 * example "0300042". Past 99999 the pattern widens the sequence to six digits.
	 */
	public synchronized String getNextSlipNo(boolean print) {
		this.seq++;
		if(print) {
			this.lastPrintSlipNo = registerNo + NUMBER_FORMAT_00000.format(this.seq);
		}
		return getSlipNo();
	}

	public String getPrefix() {
		return this.prefix;
	}

	public String getLastPrintSlipNo() {
		return this.lastPrintSlipNo;
	}

	public String getBizDate() {
		return this.bizDate;
	}
}
