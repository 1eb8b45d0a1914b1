/*
 * Restricts the label-printing item list to used goods: addRow turns away any item whose used flag
 * equals the new-goods constant with a status-bar message, and passes every other item to the
 * inherited addRow.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <pre>
 * 商品リスト（ラベル印刷用）を画面に表示するためのエンティティクラス
 * </pre>
 */
public class ItemListLabel extends ItemList {

	/** ロガーオブジェクト **/
	private static Log log = LogFactory.getLog(ItemListLabel.class);

	/**
	 *
	 * コンストラクタ
	 *
	 * @param posMain PosMainオブジェクト
	 * @param tabindex 商品登録を追加するTable（Tabのindex）
	 *
	 */
	public ItemListLabel(PosMain posMain, int tabindex) {
		super(posMain, tabindex);
	}


	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.list.ItemList#addRow(jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst)
	 */
	@Override
	public void addRow(ItemMst itemMst) throws AbsentMstException {

		//ラベル印刷は中古商品のみが対象
		//		New(0)：新品，	Used(1)：中古
		if (PosConstants.USED_FLAG_NEW.equals(itemMst.getUsedFlag())) {

			log.debug("ラベル印刷対象外（新品）");
			posMain.getStatusBar().setText("中古買取商品以外をラベル印刷することはできません。");
			// No row is added and no exception is thrown; the only feedback is the status-bar text
			// set above.
			return;
		}

		//親へ処理を委譲
		super.addRow(itemMst);
	}
}
