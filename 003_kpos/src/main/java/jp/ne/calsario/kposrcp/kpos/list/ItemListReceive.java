/*
 * Builds the goods-receiving list: addRow first requires the item to pass isSameSupp, then, when
 * doIOCheck asks for it, checks for an open order through OrderDetailDAO.onOrder. Items without an
 * order are added only if the confirmation dialog is not answered with SWT.NO.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.dao.OrderDetailDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogIOConfirm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * <pre>
 * 商品リスト（仕入れ管理）を画面に表示するためのエンティティクラス
 * </pre>
 */
public class ItemListReceive extends ItemList {

	/** ロガーオブジェクト **/
	private static Log log = LogFactory.getLog(ItemListReceive.class);

	/**
	 *
	 * コンストラクタ
	 * 
	 * @param posMain PosMainオブジェクト
	 * @param tabindex 商品登録を追加するTable（Tabのindex）
	 *
	 */
	public ItemListReceive(PosMain posMain, int tabindex) {
		super(posMain, tabindex);
	}

	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.list.ItemList#addRow(jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst)
	 */
	@Override
	public void addRow(ItemMst itemMst) throws AbsentMstException {
		log.debug("addRow@override");

		//仕入先が正しくない場合、処理無効。
		if (!isSameSupp(itemMst)) {

			posMain.getStatusBar().setText(
					String.format("仕入先が異なります。[商品番号：%s，商品名：%s，仕入先コード：%s]",
							itemMst.getComp_id().getItemCd(),
							itemMst.getItemName(),
							itemMst.getComp_id().getSuppCd()));
			// A supplier mismatch stops before any order lookup or dialog; the status text names
			// the item and its supplier code.
			return;
		}

		//仕入チェックを行うかどうか判定：発注チェックを行う
		if (doIOCheck(itemMst)) {
			log.debug("発注チェックを行う．");
			OrderDetailDAO orderDetailDAO = new OrderDetailDAO();

			//発注があるかチェック：発注がない場合
			if (!orderDetailDAO.onOrder(itemMst)) {
				log.debug("発注なし．");

				//ダイアログを表示：選択結果：行追加しない場合は処理終了
				DialogAbstract dialog = new DialogIOConfirm(itemMst, getTabindex());

				// Any result other than SWT.NO falls through to the inherited addRow, the same as
				// when an order exists.
				if (SWT.NO == dialog.open(posMain, Display.getCurrent(), SWT.NONE)) {

					//「行追加しない」を選択した場合
					log.debug("行追加しない．");

					//処理終了
					return;
				}
				log.debug("行追加する．");

			} else { //発注がある場合、処理を継続
				log.debug("発注あり．");

			}
		} else {
			// Without the check, a supplier match alone is enough to add the row.
			log.debug("発注チェックを行わない．");
		}
		//親へ処理を委譲
		super.addRow(itemMst);
	}
}
