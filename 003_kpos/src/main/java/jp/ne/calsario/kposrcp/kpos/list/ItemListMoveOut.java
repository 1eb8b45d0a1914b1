/*
 * Builds the store-to-store shipping list from used items. When doIOCheck asks for it, addRow
 * searches the pending move instructions for a detail with the item's item code and supplier code
 * and takes its destination store; with no match the user confirms through DialogIOConfirm. The
 * destination name must then pass isSameStoreName before the inherited addRow runs, and column 13
 * of the new row is set to that name.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.dao.IndicateDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Indicate;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogIOConfirm;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.IndicateTableData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * <pre>
 * 商品リスト（店間入出庫管理）を画面に表示するためのエンティティクラス（出庫 -> 出庫レシートを作成する）
 * </pre>
 */
public class ItemListMoveOut extends ItemList {

	/** ロガーオブジェクト **/
	private static Log log = LogFactory.getLog(ItemListMoveOut.class);

	/**
	 *
	 * コンストラクタ
	 *
	 * @param posMain PosMainオブジェクト
	 * @param tabindex 商品登録を追加するTable（Tabのindex）
	 *
	 */
	public ItemListMoveOut(PosMain posMain, int tabindex) {
		super(posMain, tabindex);
	}

	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.list.ItemList#addRow(jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst)
	 */
	@Override
	public void addRow(ItemMst itemMst) throws AbsentMstException {
		log.debug("addRow@override");

		//中古商品のみが対象
		//		New(0)：新品，	Used(1)：中古
		if (PosConstants.USED_FLAG_NEW.equals(itemMst.getUsedFlag())) {

			posMain.getStatusBar().setText("中古買取商品以外を店間出庫することはできません。");
			return;
		}

		//移動指示レコードのフラグ（移動先は確定する）
		boolean indicateFlag = false;

		//移動先（対象店コード）を設定する（未設定で返却されるため、空を設定しておく）
		String toStoreCd = "";

		//仕入チェックを行うかどうか判定
		//& 移動指示レコードのチェックを行う。
		if (doIOCheck(itemMst)) {

			log.debug("移動指示チェックあり．");
			// The DAOs are created per call, and the instruction list is reread for every added
			// item.
			SlipDAO slipDAO = new SlipDAO();
			IndicateDAO indicateDAO = new IndicateDAO();

			//移動指示一覧用DTOを取得
			List<IndicateTableData> indicateTabelData = slipDAO.getIndicateTableDataList4Move();

			//移動指示テーブルの中から明細（移動指示詳細）の数だけループ
			for (int i = 0; i < indicateTabelData.size() && !indicateFlag; i++) {

				//移動指示の詳細一覧を票NO.指定で取得
				List<Indicate> indicate = indicateDAO.getIndicateDetail4Move(indicateTabelData.get(i));

				//移動指示詳細の数だけループ
				for (int j = 0; j < indicate.size(); j++) {

					//対象明細の情報が移動指示の商品明細の商品コード＆サプライヤーコードと一致した場合
					if (indicate.get(j).getItemCd().equals(itemMst.getComp_id().getItemCd()) &&
							indicate.get(j).getSuppCd().equals(itemMst.getComp_id().getSuppCd())) {
						log.debug("移動指示あり．");

						//移動先の店コードを取得
						toStoreCd = indicate.get(j).getToStoreCd();

						//移動指示があるのでTrue設定
						indicateFlag = true;
						// break leaves only the inner loop; the outer loop stops because its
						// condition also tests indicateFlag, so the first matching instruction
						// wins.
						break;
					}
				}
			}

			//移動指示がない場合
			if (!indicateFlag) {
				log.debug("移動指示なし．");

				//ダイアログを表示：選択結果：行追加しない場合は処理終了
				DialogAbstract dialog = new DialogIOConfirm(itemMst, getTabindex());

				// Only an explicit SWT.NO aborts; any other dialog result adds the row without a
				// destination.
				if (SWT.NO == dialog.open(posMain, Display.getCurrent(), SWT.NONE)) {
					log.debug("行追加しない．");
					return;
				}
				log.debug("行追加する．");
			}
		} else {
			log.debug("移動指示チェックなし．");
		}

		// Stays empty unless an instruction matched, so an unmatched but confirmed item is checked
		// by isSameStoreName and labelled in column 13 with an empty name.
		String toStoreName = "";

		//移動指示の検索にヒットした場合
		if (indicateFlag) {
			// A destination code with no store master entry aborts the add and shows the exception
			// message.
			try {

				//移動先の店コードから店舗名を取得
				toStoreName = MstManager.getInstance().findStoreNameByCD(toStoreCd);
			} catch (AbsentMstException ex) {

				//店舗名の取得ができませんでした．処理中断
				log.debug("店舗名が取得できませんでした．");
				posMain.getStatusBar().setText(ex.getMessage());
				return;
			}
		}

		//移動先の店舗名が正しくない場合、処理無効。
		if (!isSameStoreName(toStoreName)) {

			posMain.getStatusBar().setText(
					String.format("移動先が異なります。[商品番号：%s，商品名：%s，対象店(移動先)：%s]",
							itemMst.getComp_id().getItemCd(),
							itemMst.getItemName(),
							toStoreName));
			// A mismatched destination only sets the status text; no row is added.
			return;
		}

		//明細行を追加する。
		super.addRow(itemMst);

		//商品一覧に移動先ラベルを表示（明細行追加後に処理することになる）
		super.updateTableItemList(13, toStoreName);
	}
}
