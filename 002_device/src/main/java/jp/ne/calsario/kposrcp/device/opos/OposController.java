/*
 * Holds the single set of device objects and passes commands to the native OposBridge library.
 * Initialize gives the cash drawer, customer display and receipt printer the same emulation flag
 * and reinitializes them on each call. Terminate and healthCheck assume initialize has already
 * run, because the device fields start out null. HealthCheck senses each device in turn and
 * gathers the messages of any device that is not normal into one exception.
 */
package jp.ne.calsario.kposrcp.device.opos;

import jp.ne.calsario.kposrcp.device.Activator;
import jp.ne.calsario.kposrcp.device.opos.exception.OposException;
import jp.ne.calsario.kposrcp.device.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * OPOSコントロールクラス
 * 
 *
 */
public class OposController{
	private static Log log = LogFactory.getLog(OposController.class);
	
	/** 処理結果状態（正常）*/
	public final static int RESULT_NORMAL = 0;
	/** 処理結果状態（警告）*/
	public final static int RESULT_ALERT = 1;
	/** 処理結果状態（エラー）*/
	public final static int RESULT_ERROR = 2;

	static {
		// Runs when the class is first used; if the library cannot be loaded, the class fails to
		// initialize.
		System.loadLibrary("OposBridge");
	}

	/**
	 * Native entry point that takes the space-joined request and a wait flag, and returns a result
	 * string.
	 */
	public static native String OposCall(String request, boolean wait);

	private static OposController instance;
	/** キャッシュドロア */
	private OposCashDrawer cashDrawer = null;
	/** 客側ディスプレイ */
	private OposCustomerDisplay customerDisplay = null;
	/** レシートプリンタ */
	private OposReceiptPrinter receiptPrinter = null;

	/**
	 * コンストラクタ
	 */
	private OposController() {
	}

	/**
	 * インスタンス取得
	 * @return
	 */
	public static synchronized OposController getInstance() {
		// Synchronized, so concurrent first calls still create only one instance.
		if(instance == null) {
			instance = new OposController();
		}
		return instance;
	}

	/**
	 * OPOS実行
	 * @param requestValues 要求パラメータ
	 * @param isWait 処理完了を待つ場合は true を指定
	 */
	public static void execute(String[] requestValues, boolean isWait) {
		// For example, {"cmd", "D", "OPEN"} becomes "cmd D OPEN " with a trailing space. The
		// result is only logged, so callers get no sign of failure.
		String requestValue = "";
		for(int i = 0; i < requestValues.length; i++) {
			requestValue += requestValues[i] + " ";
		}
		log.debug("OPOS要求 request:" + requestValue);
		
		String result = OposCall(requestValue, isWait);
		
		log.debug("OPOS結果 result:" + result);
	}
	
	/**
	 * オポス周辺機器の初期化
	 * @param useOpos  OPOSを使うかどうか
	 */
	public void initialize(boolean useOpos) {
		log.debug("OposCommander初期化");
		boolean isEmulate;
		// Without OPOS every device is emulated; otherwise the emulate preference decides.
		if(!useOpos) {
			isEmulate = true; 
		}else{
			isEmulate = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.OPOS_ISEMULATE);
		}

		// Devices are created only on the first call, so a later call with a different flag keeps
		// the old mode.
		if(cashDrawer == null) {
			cashDrawer = new OposCashDrawer(isEmulate);
		}
		cashDrawer.initialize();
		if(customerDisplay == null) {
			customerDisplay = new OposCustomerDisplay(isEmulate);
		}
		customerDisplay.initialize();
		if(receiptPrinter == null) {
			receiptPrinter = new OposReceiptPrinter(isEmulate);
		}
		receiptPrinter.initialize();

	}

	/**
	 * オポス周辺機器の終了
	 */
	public void terminate() {
		cashDrawer.terminate();
		customerDisplay.terminate();
		receiptPrinter.terminate();
		log.debug("OposCommander終了");
	}

	/**
	 * キャッシュドロアオブジェクト取得
	 */
	public OposCashDrawer getCashDrawer() {
		return cashDrawer;
	}

	/**
	 * 客側ディスプレイオブジェクト取得
	 */
	public OposCustomerDisplay getCustomerDisplay() {
		return customerDisplay;
	}

	/**
	 * レシートプリンタオブジェクト取得
	 */
	public OposReceiptPrinter getReceiptPrinter() {
		return receiptPrinter;
	}
	
	/**
	 * 周辺機器ヘルスチェックを行う。
	 * @throws OposException 周辺機器のエラーが検出された場合
	 */
	public void healthCheck() throws OposException{
		// 処理結果状態（正常）
		int result = OposController.RESULT_NORMAL;
		StringBuffer message = new StringBuffer();
		// キャッシュドロア状態検知
		cashDrawer.sense();
		// Each device is compared against its own CONDITION_NORMAL, which is 10 here rather than
		// the base value of 1. A drawer sensed as open (1) therefore also counts as not normal.
		if(cashDrawer.getCondition() != OposCashDrawer.CONDITION_NORMAL) {
			message.append(cashDrawer.getMessage());
			result = OposController.RESULT_ERROR;
		}
		// 客側ディスプレイ状態検知
		customerDisplay.sense();
		if(customerDisplay.getCondition() != OposCustomerDisplay.CONDITION_NORMAL) {
			message.append(customerDisplay.getMessage());
			result = OposController.RESULT_ERROR;
		}
		// レシートプリンタ状態検知
		receiptPrinter.sense();
		if(receiptPrinter.getCondition() != OposReceiptPrinter.CONDITION_NORMAL) {
			message.append(receiptPrinter.getMessage());
			result = OposController.RESULT_ERROR;
		}
		
		// Any failed device causes a fixed restart instruction to be appended and the exception to
		// be thrown; on success the method returns silently.
		if(result != RESULT_NORMAL){
			final String br = System.getProperty("line.separator");
			message.append("周辺機器の異常を検知しました。");
			message.append(br);
			message.append("周辺機器を正しく設定し、再起動してください。");
			throw new OposException(message.toString());
		}
		
	}
}
