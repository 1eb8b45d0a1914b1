/*
 * Drives store-to-store receiving: setMoveBarcode parses a scanned shipping-receipt barcode into
 * moveBarcode, and only while one is held does addRow accept used items whose source store name
 * passes isSameStoreName. Each accepted row gets the source store name in column 13, and the
 * history area is refreshed from the barcode. finished, removeAll and the removeRow that empties
 * the table drop the barcode, so the next batch needs a new receipt.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmBarcode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <pre>
 * 商品リスト（店間入出庫管理）を画面に表示するためのエンティティクラス（入庫 -> 入庫側に商品の出庫レシートを読み込ませ作成する）
 * </pre>
 */
public class ItemListMoveIn extends ItemList {

	/** ロガーオブジェクト **/
	private static Log log = LogFactory.getLog(ItemListMoveIn.class);

	/** 移動情報（移動元店コード） **/
	private DbmBarcode.MoveBarcode moveBarcode;

	/** 商品表示対象店コード **/
	private String storeCd = null;

	/**
	 *
	 * コンストラクタ
	 *
	 * @param posMain PosMainオブジェクト
	 * @param tabindex 商品登録を追加するTable（Tabのindex）
	 *
	 */
	public ItemListMoveIn(PosMain posMain, int tabindex) {
		//親を呼び出す。
		super(posMain, tabindex);

		// If the store master is absent, storeCd stays empty, so the comparison in setMoveBarcode
		// never matches and every receipt is refused.
		try {
			//店舗マスタから店コードを取得
			storeCd = MstManager.getInstance().findStoreMstByCD().getStoreCd();

		} catch (AbsentMstException e) {
			//店舗マスタが取得できない場合は空を設定
			storeCd = "";
		}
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

			posMain.getStatusBar().setText("中古買取商品以外を店間入庫することはできません。");

			return;
		}

		//移動バーコードが読み込まれていない場合、処理無効。
		if (moveBarcode == null) {

			posMain.getStatusBar().setText("出庫レシートのバーコードを読み取ってください。");
			return;
		}

		String fromStoreName = "";
		// A failed name lookup aborts the add, showing the exception message in the status bar.
		try {

			//移動元の店コードから店舗名を取得
			fromStoreName = MstManager.getInstance().findStoreNameByCD(moveBarcode.getFromStoreCd());
		} catch (AbsentMstException ex) {

			log.debug("店舗名が取得できませんでした．");
			posMain.getStatusBar().setText(ex.getMessage());
			return;
		}

		//移動元の店舗名が正しくない場合、処理無効。
		if (!isSameStoreName(fromStoreName)) {

			posMain.getStatusBar().setText(
					String.format("移動元が異なります。[商品番号：%s，商品名：%s，対象店(移動元)：%s]",
							itemMst.getComp_id().getItemCd(),
							itemMst.getItemName(),
							fromStoreName));
			return;
		}

		//処理終了後に参照するため、ワークに移動待避
		DbmBarcode.MoveBarcode mb = this.moveBarcode;

		//明細行を追加する。
		super.addRow(itemMst);

		//待避していたワークを戻す。
		this.moveBarcode = mb;

		//履歴エリアを更新処理を呼び出す。
		refreshMoveInInfo();

		//商品一覧に移動元ラベルを表示（明細行追加後に処理することになる）
		super.updateTableItemList(13, fromStoreName);
	}

	/**
	 *
	 * 移動バーコードを登録する。
	 *
	 * @param moveBarcode 移動バーコード
	 *
	 */
	public void setMoveBarcode(String moveBarcode) {

		//最初の2桁を除いたバーコード読み取り結果を位置を特化して取得する。
		String info = moveBarcode.substring(DbmBarcode.SBC_MOVE_PREFIX.length());
		// The prefix is stripped first; the remainder must hold at least 10 characters, split 3, 3
		// and 4, or substring throws StringIndexOutOfBoundsException.
		log.debug("移動バーコード設定：" + info);
		DbmBarcode.MoveBarcode mb = new DbmBarcode.MoveBarcode(
						info.substring(0, 3),
						info.substring(3, 6),
						info.substring(6, 10));

		//当店（入庫側）の店舗コードが出庫バーコードの入庫先店舗コードと一致しない場合、処理無効。
		if (!storeCd.equals(mb.getToStoreCd())) {

			posMain.getStatusBar().setText("店間入庫対象店舗が正しくありません。");
			return;
		}

		//入出庫処理中に出庫レシートに変更できる状態にしない
		//実質、finished()で完了した場合と同義になる。
		if ((!getFinished()) && (getTableItemList().getItemCount() > 0)) {

			// A new receipt is refused while unfinished rows exist; it is accepted when the table
			// is empty or the previous batch was finished.
			posMain.getStatusBar().setText("店間入庫処理中に出庫レシートを変更できません。");
			return;
		}

		//出庫レシート（作成）の切替が発生した場合は、入出庫済み（表示済み）のリストは削除する。
		removeAll();
		//ワークの切替
		log.debug(PosStringUtils.toString4Bean(mb));
		// removeAll above has already cleared the old barcode, so the new one must be set after
		// it, not before.
		this.moveBarcode = mb;

		//履歴エリアを更新処理を呼び出す。
		refreshMoveInInfo();
	}

	/**
	 *
	 * 履歴エリアの出庫アイテム数と出庫元を表示する。
	 *
	 */
	private void refreshMoveInInfo() {
		// Both stay null when no barcode is held, and null is then passed on for both.
		String itemsQuantity = null;
		String fromStoreCd = null;

		//出庫番号（バーコード情報）がnullでない場合
		if (moveBarcode != null) {
			itemsQuantity = Integer.toString(moveBarcode.getCount());
			fromStoreCd = moveBarcode.getFromStoreCd();
		}

		//履歴エリアを更新
		posMain.getPosTabFolder().setMoveinReceiptItemsQuantity(itemsQuantity);
		posMain.getPosTabFolder().setMoveinReceiptFromStore(fromStoreCd);
	}

	/**
	 *
	 * 出庫レシートと履歴を削除するメソッド
	 *
	 */
	private void clearMoveBarcode() {

		moveBarcode = null;

		//履歴エリア更新処理を呼び出す。
		refreshMoveInInfo();
	}

	@Override
	public void finished() {
		//商品の登録処理完了
		super.finished();

		//移動情報を削除
		clearMoveBarcode();
	}

	/**
	 * Besides removing rows, this clears the barcode; addRow saves and restores moveBarcode around
	 * super.addRow, so if the inherited code reaches this override the receipt is kept.
	 */
	@Override
	public void removeAll() {

		//商品の全削除
		super.removeAll();
		//移動情報を削除
		clearMoveBarcode();
	}

	/**
	 * Only the removal that empties the table (item count 0) drops the barcode; earlier removals
	 * keep the receipt active.
	 */
	@Override
	public void removeRow() {

		//商品の削除
		super.removeRow();
		//アイテム数がなくなった場合
		if (getTableItemList().getItemCount() <= 0) {
			//移動情報を削除
			clearMoveBarcode();
		}
	}
}
