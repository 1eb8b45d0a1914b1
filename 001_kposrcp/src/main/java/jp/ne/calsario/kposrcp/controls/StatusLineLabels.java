/*
 * Process-wide holder for the workbench status line that shows error, warning and info messages
 * with icons from the plugin image registry. init must run before getInstance, which returns null
 * until then. Every display and clear method does nothing when the stored status line is null.
 */
package jp.ne.calsario.kposrcp.controls;

import jp.ne.calsario.kposrcp.Activator;
import jp.ne.calsario.kposrcp.Constants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.IStatusLineManager;

/**
 * ステータスバーのラベル用オブジェクト。
 * 
 */
public class StatusLineLabels {

	/**
	 * ログ設定。
	 */
	private static Log log = LogFactory.getLog(StatusLineLabels.class);

	/**
	 * ステータスライン。
	 */
	private IStatusLineManager statusLine;

	/**
	 * このクラスのインスタンス。
	 */
	private static StatusLineLabels instance;

	/**
	 * 初期化。
	 * 
	 * @param statusLine
	 *            ステータスライン
	 */
	public synchronized static void init(IStatusLineManager statusLine) {
		// Only the first call stores a status line; later calls are ignored even when they pass a
		// different manager.
		if (instance == null) {
			instance = new StatusLineLabels(statusLine);
		}
	}

	/**
	 * インスタンスを取得。
	 * 
	 * @return インスタンス
	 */
	public static StatusLineLabels getInstance() {
		return instance;
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param statusLine
	 *            ステータスライン
	 */
	private StatusLineLabels(IStatusLineManager statusLine) {
		super();
		this.statusLine = statusLine;
	}

	/**
	 * ステータスラインを取得する。
	 * 
	 * @return [statusLine]を戻り
	 */
	public IStatusLineManager getStatusLine() {
		return statusLine;
	}

	/**
	 * ステータスラインにエラーメッセージを表示。
	 * 
	 * @param message
	 *            メッセージ
	 */
	public void setStatusError(String message) {
		// Uses the status line's separate error slot, which is shown in preference to the normal
		// message until clearStatusError removes it.
		if (statusLine != null) {
			// 例外発生ログ出力
			log.debug("status message [error] : " + message);

			// 例外発生による、メッセージのアイコンと文字列のクリア／セット処理
			statusLine.setErrorMessage(Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_ICON_STATUS_ERR), message);
		}
	}

	/**
	 * ステータスラインに警告メッセージを表示。
	 * 
	 * @param message
	 *            メッセージ
	 */
	public void setStatusWarn(String message) {
		// Warnings and info share the normal message slot, so each replaces the other and stays
		// hidden while an error is shown.
		if (statusLine != null) {
			// 警告ログ出力
			log.debug("status message [warn] : " + message);

			// メッセージのアイコンと文字列のセット処理
			statusLine.setMessage(Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_ICON_STATUS_WARN), message);
		}
	}

	/**
	 * ステータスラインに情報メッセージを表示。
	 * 
	 * @param message
	 *            メッセージ
	 */
	public void setStatusInfo(String message) {
		if (statusLine != null) {
			// 情報ログ出力
			log.debug("status message [info] : " + message);

			// メッセージのアイコンと文字列のセット処理
			statusLine.setMessage(Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_ICON_STATUS_INFO), message);
		}
	}

	/**
	 * ステータスラインのエラーメッセージをクリア
	 * 
	 */
	public void clearStatusError() {
		if (statusLine != null) {
			// Passing null removes the error so the normal message becomes visible again.
			statusLine.setErrorMessage(null);
		}
	}

	/**
	 * ステータスラインのメッセージをクリア
	 * 
	 */
	public void clearStatus() {
		if (statusLine != null) {
			// Clears only the normal message; an error set by setStatusError stays.
			statusLine.setMessage(null);
		}
	}

}
