/*
 * Defines the shared base for the OPOS device wrappers. Each subclass is built with an emulation
 * flag, reads its settings from the plugin preference store, and implements initialize, terminate,
 * sense and getMessage. The line and row limits are sizing constants shared by the device classes.
 */
package jp.ne.calsario.kposrcp.device.opos;

import jp.ne.calsario.kposrcp.device.Activator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * OPOS抽象クラス
 * 
 *
 */
public abstract class AbstractOpos {
	protected static Log log = LogFactory.getLog(AbstractOpos.class);
	
	/** 状態（不明） */
	public final static int CONDITION_UNKNOWN = 0;
	/** 状態（正常） */
	public final static int CONDITION_NORMAL = 1;
	/** 状態（異常） */
	public final static int CONDITION_ERROR = 2;
	
	/** レシートプリンタの1行の最大文字数 */
	public final static int RECEIPT_MAX_LINE = 30;
	
	/** 客側ディスプレイの1行の最大文字数 */
	public final static int DISPLAY_MAX_LINE = 20;
	/** 客側ディスプレイの最大行数 */
	public final static int DISPLAY_MAX_ROW = 2;
	
	/**
	 * When true, the subclasses drive a Swing window instead of calling the OPOS bridge.
	 */
	private boolean emulate = false;
	
	/**
	 * Fetched from the plugin Activator when each device object is constructed.
	 */
	protected IPreferenceStore store = Activator.getDefault().getPreferenceStore();

	/**
	 * 初期化
	 */
	public abstract void initialize();
	/**
	 * 終了
	 */
	public abstract void terminate();
	/**
	 * 状態の検知
	 */
	protected abstract void sense();
	
	/**
	 * メッセージの取得
	 * @return
	 */
	protected abstract String getMessage();
	
	/**
	 * エミュレータモードのチェック
	 * @return
	 */
	public boolean isEmulate() {
		return emulate;
	}
	
	/**
	 * エミュレータモードの設定
	 * @param mode
	 */
	public void setEmulate(boolean mode) {
		this.emulate = mode;
	}
}
