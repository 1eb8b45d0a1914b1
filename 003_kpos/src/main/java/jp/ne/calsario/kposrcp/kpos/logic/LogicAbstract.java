/*
 * Base class for logic objects. It holds the main screen and, for objects built from a dialog,
 * that dialog's shell; dialogCreate replaces the current dialog with a new one and registers it
 * with the key handler so key input reaches it.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * ロジック処理の親クラス
 */
public abstract class LogicAbstract {
	private static Log log = LogFactory.getLog(LogicAbstract.class);

	protected PosMain posMain = null;		//メイン画面
	protected Shell self = null;				//ダイアログ用

	/**
	 * コンストラクタ<br>
	 * 処理メイン画面からの呼び出し
	 * @param posMain メイン画面
	 */
	public LogicAbstract(PosMain posMain) {
		this.posMain = posMain;

		// Memory figures are whole megabytes, because the integer division truncates.
		log.debug("残りメモリ＝" + (Runtime.getRuntime().freeMemory() / (1024 * 1024)) + "MB / 合計メモリ＝" + (Runtime.getRuntime().totalMemory() / (1024 * 1024)) + "MB");
	}

	/**
	 * コンストラクタ<br>
	 * 各ダイアログからの呼び出し
	 * @param posMain メイン画面
	 * @param self ダイアログ自分自身
	 */
	public LogicAbstract(PosMain posMain, Shell self) {
		this.posMain = posMain;

		// dialogCreate closes self, so it relies on objects built through this constructor.
		this.self = self;
	}

	/**
	 * 自分自身を閉じてダイアログを表示
	 * @param dialog ダイアログ
	 */
	public void dialogCreate(DialogAbstract dialog) {
		//自分自身を閉じる
		self.close();
		//ﾀﾞｲｱﾛｸﾞ表示
		dialog.create(posMain, Display.getCurrent(), SWT.NONE);
		posMain.getKeyEventHandler().setDialog(dialog);
	}

}
