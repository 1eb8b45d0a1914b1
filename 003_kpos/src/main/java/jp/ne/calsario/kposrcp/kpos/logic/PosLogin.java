/*
 * Handles OK on the login screen. It requires a store master; when one is found, it closes the
 * login shell and opens the employee change dialog as the next target for key input.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.exception.ExitException;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * ログイン画面を担うクラスです.
 * <br><br>
 * ログイン画面ＯＫボタン押下時にこの人の光臨です.<br>
 *
 */
public class PosLogin extends LogicAbstract {

	/** ロガー */
	private static Log log = LogFactory.getLog(PosLogin.class);



	/**
	 * コンストラクタ.
	 *
	 * @param posMain PosMainオブジェクト
	 * @param shell ダイアログのシェルオブジェクト
	 */
	public PosLogin(PosMain posMain, Shell shell) {
		super(posMain, shell);
	}

	/**
	 * ログイン画面で使用する時は本メソッドが呼ばれます.<br>
	 * ログイン時にマスタデータを取得します.<br>
	 * 店舗マスタがない場合は使用できません.<br>
	 *
	 * @param dialog ダイアログAbstractオブジェクト
	 */
	public void enterDialogLogin(final DialogAbstract dialog) {
		log.info("ログイン:START");

		// 店舗マスタの存在チェック
		try {
			// Only whether a store master exists matters here, and the returned value is not kept.
			// Absence is rethrown as ExitException, so the login shell is not closed and none of
			// the later steps run.
			MstManager.getInstance().findStoreMstByCD();
		} catch (AbsentMstException e) {
			// 店舗マスタがない場合使用不可としてアプリケーションを終了
			throw new ExitException("この店舗は、使用することができません．");
		}


		// shellを閉じて、担当者変更ダイアログを表示
		this.self.close();
		// The login shell is closed before the employee change dialog is created. The new dialog
		// is then registered with the key event handler so that key input goes to it.
		DialogAbstract dialog2 = new DialogEmpChange();
		dialog2.create(posMain, Display.getCurrent(), SWT.NONE);
		posMain.getKeyEventHandler().setDialog(dialog2);

		// ステータスバー表示
		posMain.getStatusBar().setText("ログインが正常に完了しました");

		log.info("ログイン:END");
		return ;
	}

}
