/*
 * Applies the rows chosen in the item search result dialog to the order input of the currently
 * selected tab. It refuses to go on while the cash drawer is open, and it leaves the dialog open
 * when nothing is selected. Otherwise it closes the dialog and hands the selected ItemMst list to
 * the active tab's item list.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.util.List;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogItemSearchResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Shell;

/**
 * 検索結果を選択行反映ダイアログのロジッククラスです.
 * <br><br>
 * 検索結果を選択行反映ダイアログのＯＫボタンを押下するとこの人が光臨します.
 *
 */
public class PosItemSearchResult extends LogicAbstract {

	/** ロガー */
	private static Log log = LogFactory.getLog(PosItemSearchResult.class);


	/**
	 * コンストラクタ.
	 *
	 * @param posMain PosMainオブジェクト
	 * @param shell ダイアログのシェルオブジェクト
	 */
	public PosItemSearchResult(PosMain posMain, Shell shell) {
		super(posMain, shell);
	}

	/**
	 * 検索結果を選択行反映ダイアログのＯＫボタンを押下した場合、本メソッドが呼び出されます.
	 * <br><br>
	 * 一覧から選択された商品情報を元に選択行反映します.<br>
	 *
	 *	@param dialog ダイアログAbstractオブジェクト
	 *	@return 成否
	 */
	public boolean enterDialog(final DialogAbstract dialog) {
		log.info("検索結果一覧:START");

		// ドロワーが開いているか判定
		if (OposController.getInstance().getCashDrawer().isOpen()) {
			// ドロワー未閉でメッセージを表示し閉局待ち
			PosDrawer posDrawer = new PosDrawer(posMain);
			posDrawer.warning();
			// This returns before the cast and the close, so the result dialog stays up while
			// PosDrawer shows its warning.
			return false;
		}

		// 商品情報ダイアログのインスタンスを取得
		DialogItemSearchResult dialogItemSearchResult = (DialogItemSearchResult) dialog;

		// 商品情報ダイアログの一覧から選択しているマスタデータを取得
		List<ItemMst> listSearch = dialogItemSearchResult.getSelectedData();
		// An empty selection returns false with the dialog still open, and nothing is added.
		if (listSearch.size() == 0) return false;
		// 検索結果一覧ダイアログを閉じて、選択行反映処理を続行する
		this.self.close();

		// The tab folder's selection index picks the matching PosAbstract from the array, so the
		// rows go to whichever tab is active.
		try {
			// アクティブになっている選択行反映（注文入力）インスタンスを取得
			posMain.getPosTabFolder().getPosAbstract()
					[posMain.getPosTabFolder().getTabFolder().getSelectionIndex()]
					.getItemList().addRowSearchList(listSearch);
		} catch (AbsentMstException e) {
			// メッセージ
			log.info("検索結果一覧の選択行反映でエラーが発生しました");
			// A missing master only puts the exception message in the status bar. The method still
			// returns true because the dialog is already closed.
			posMain.getStatusBar().setText(e.getMessage());
		}

		log.info("検索結果一覧:END");
		return true;
	}


}
