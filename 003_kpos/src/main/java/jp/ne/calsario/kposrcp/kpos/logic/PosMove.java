/*
 * Registers store-to-store stock transfers, in or out, and a cannot-ship record, built from the
 * item list on the currently selected tab. The constructor fixes kindCd from the list type.
 * enterDialogMove and enterDialogMoveCancel each build a slip and journal head and turn the list
 * rows into journal details through getJournalDetailList. Each then registers them with DbmSlip,
 * prints to the display and as a receipt, refreshes the slip-number label and marks the list
 * finished. getJournalDetailList pairs body-list entries with on-screen table rows by index and
 * adds to totalAmount as a side effect, so the head total is set only after it runs.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmSlip;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogMoveConfirm;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;
import jp.ne.calsario.kposrcp.kpos.list.ItemListMoveIn;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayAbstract;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayMove;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptAbstract;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptMove;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *出入庫処理ロジック
 */
public class PosMove  extends LogicAbstract {
	
	private static Log logger = LogFactory.getLog(PosMove.class);

	private ReceiptAbstract receiptMove = null;
	private DisplayAbstract displayMove = null;
	private ItemList itemList = null;
	/**
	 * Journal kind code chosen in the constructor. enterDialogMoveCancel overwrites it with the
	 * cannot-ship code, which also changes how any later detail list on this instance is built.
	 */
	private String kindCd = null;
	/**
	 * Running sum of the detail cost amounts; reset to zero in enterDialogMove and added to by
	 * getJournalDetailList.
	 */
	private BigDecimal totalAmount = null;

	/**
	 * コンストラクタ
	 *
	 * @param posMain jp.ne.calsario.kposrcp.kpos.PosMain
	 */
	public PosMove(PosMain posMain) {
		super(posMain);

		// The item list comes from the tab selected at construction time, so an instance stays
		// bound to that tab's list even if the selection changes later.
		int tabIndex = posMain.getPosTabFolder().getTabFolder().getSelectionIndex();
		itemList = posMain.getPosTabFolder().getPosAbstract()[tabIndex].getItemList();
		// Any list that is not an ItemListMoveIn is treated as an outbound transfer.
		kindCd = (itemList instanceof ItemListMoveIn) ? PosConstants.KIND_MOVEIN : PosConstants.KIND_MOVEOUT;
	}

	/**
	 * エンターDialogMoveConfirm処理
	 *
	 * @param dialog jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstractの子クラス
	 */
	public boolean enterDialogMove(DialogAbstract dialog){

		logger.info("出入庫:START");

		DialogMoveConfirm dialogMoveConfirm = (DialogMoveConfirm)dialog;

		logger.debug("出入庫内容:" + dialogMoveConfirm.getMoveInfo());
		logger.debug("他店舗コード:" + dialogMoveConfirm.getMoveStoreCd());

		if (kindCd == null) {
			logger.info("出入庫:END");
			return false;
		}

		// This reset must come before getJournalDetailList, which adds each row's cost amount to
		// this field.
		totalAmount = BigDecimal.ZERO;		// 合計金額を初期化しておく

		Slip slip = new Slip();
		try {
			slip.setKindMst(MstManager.getInstance().findKindMstByCD(kindCd));
		} catch (AbsentMstException e) {
			logger.debug(Constants.MESSAGE_ERROR, e);
			KindMst km = new KindMst();
			km.setKindCd(kindCd);
			slip.setKindMst(km);
		}
		slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		// Details are built before the head so that totalAmount is complete when the head's total
		// is set below.
		List<JournalDetail> journalDetailList = this.getJournalDetailList(dialogMoveConfirm.getMoveStoreCd());

		JournalHead journalHead = new JournalHead();
		journalHead.setDetailsCount(itemList.getBodyList().size());
		// The total quantity comes from the tab folder's own sum, not from the detail rows built
		// above.
		journalHead.setTotalItemQuantity(BigDecimal.valueOf(posMain.getPosTabFolder().calcQuantityTotal()).intValue());
		journalHead.setTotalAmount(totalAmount.longValue());
		journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		DbmSlip dbmSlip = new DbmSlip();

		// The slip number returned by registration is the one printed on the first receipt.
		String slipNo = dbmSlip.regist(slip,journalHead,journalDetailList);

		displayMove = new DisplayMove();
		displayMove.setJournalHead(journalHead);
		displayMove.executePrint(posMain);

		receiptMove = new ReceiptMove(kindCd,dialogMoveConfirm.getMoveInfo(),dialogMoveConfirm.getMoveStoreCd(),false);
		receiptMove.setJournalHead(journalHead);
		receiptMove.setJournalDetail(journalDetailList);
		receiptMove.executePrint(posMain,slipNo);

		// 店間出庫の場合は控えも印刷する
		if (PosConstants.KIND_MOVEOUT.equals(kindCd)){

			// For outbound transfers a second receipt is printed with the last constructor flag
			// true. It is numbered with SlipNoManager's next slip number rather than the number
			// returned by regist.
			receiptMove = new ReceiptMove(kindCd,dialogMoveConfirm.getMoveInfo(),dialogMoveConfirm.getMoveStoreCd(),true);
			receiptMove.setJournalHead(journalHead);
			receiptMove.setJournalDetail(journalDetailList);

			receiptMove.executePrint(posMain,SlipNoManager.getInstance().getNextSlipNo());
		}
		
		// 店間出庫の場合は出庫先の店舗名を一覧に表示する
		if (PosConstants.KIND_MOVEOUT.equals(kindCd)){
			String storeName = null;
			try {
				storeName = MstManager.getInstance()
						.findStoreNameByCD(dialogMoveConfirm.getMoveStoreCd());
			} catch (AbsentMstException e) {
				storeName = "";
			}
			// Writes the destination store name into column 13 of every row; an unknown store code
			// writes an empty name.
			itemList.updateTableItemListAll(
					13, storeName);
		}
		
		// 伝票番号表示の更新
		posMain.updateLabelSlipNo();

		// 一覧が未完了の場合は完了にする
		if(!itemList.getFinished()){
			itemList.finished();
		}

		if (PosConstants.KIND_MOVEOUT.equals(kindCd)){
			posMain.getStatusBar().setText("店間出庫処理が正常に完了しました");
		} else if(PosConstants.KIND_MOVEIN.equals(kindCd)){
			posMain.getStatusBar().setText("店間入庫処理が正常に完了しました");
		}

		logger.info("出入庫:END");

		return true;
	}

	/**
	 * 出庫不可処理
	 *
	 * @param dialog jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstractの子クラス
	 */
	public boolean enterDialogMoveCancel(DialogAbstract dialog){

		logger.info("出庫不可:START");

		if (kindCd == null) {
			logger.info("出庫不可:END");
			return false;
		}

		// Switching kindCd here also makes getJournalDetailList zero the quantities and amounts.
		// It leaves store codes unset, since neither transfer branch matches this kind.
		kindCd = PosConstants.KIND_OUT_PROHIBIT;	// 出庫不可に変更

		Slip slip = new Slip();
		try {
			slip.setKindMst(MstManager.getInstance().findKindMstByCD(kindCd));
		} catch (AbsentMstException e) {
			logger.debug(Constants.MESSAGE_ERROR, e);
			KindMst km = new KindMst();
			km.setKindCd(kindCd);
			slip.setKindMst(km);
		}
		slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		JournalHead journalHead = new JournalHead();
		journalHead.setDetailsCount(itemList.getBodyList().size());
		// Quantity and total are zero for this kind, but the detail count still equals the number
		// of list rows.
		journalHead.setTotalItemQuantity(0);
		journalHead.setTotalAmount(BigDecimal.ZERO.longValue());
		journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		// An empty partner store code is passed; the detail builder does not use it for this kind.
		List<JournalDetail> journalDetailList = this.getJournalDetailList("");

		DbmSlip dbmSlip = new DbmSlip();
		String slipNo = dbmSlip.regist(slip,journalHead,journalDetailList);

		displayMove = new DisplayMove();
		displayMove.setJournalHead(journalHead);
		displayMove.executePrint(posMain);

		// This receipt gets empty move info and no partner store, and only one copy is printed.
		receiptMove = new ReceiptMove(kindCd,"",null,false);
		receiptMove.setJournalHead(journalHead);
		receiptMove.setJournalDetail(journalDetailList);

		receiptMove.executePrint(posMain,slipNo);

		// 伝票番号表示の更新
		posMain.updateLabelSlipNo();

		// 一覧が未完了の場合は完了にする
		if(!itemList.getFinished()){
			itemList.finished();
		}

		// 実行結果を表示する
		posMain.getStatusBar().setText("出庫不可処理が正常に完了しました");

		logger.info("出庫不可:END");

		return true;
	}

	/**
	 * 明細データを作成する
	 *
	 * @param toStoreCd 相手先の店舗コード
	 * @return List<JournalDetail>
	 */
	private List<JournalDetail> getJournalDetailList(String toStoreCd){

		List<JournalDetail> journalDetailList = new ArrayList<JournalDetail>();

		List<ItemMst> list = itemList.getBodyList();
		// The code relies on row i of the body list matching row i of the on-screen table. Table
		// cells supply the rank name (column 12) and the quantity (column 10).
		for ( int i=0 ; i<list.size() ; ++i){
			ItemMst itemMst = list.get(i);
			JournalDetail journalDetail = new JournalDetail();

			journalDetail.setItemCd(itemMst.getComp_id().getItemCd());
			journalDetail.setSuppCd(itemMst.getComp_id().getSuppCd());
			journalDetail.setMakerCd(itemMst.getMakerCd());
			journalDetail.setItemName(itemMst.getItemName());
			journalDetail.setItemDetail1(itemMst.getItemDetail1());
			journalDetail.setItemDetail2(itemMst.getItemDetail2());
			journalDetail.setLabelCd(itemMst.getLabelCd());
			journalDetail.setClassCd(itemMst.getClassCd());
			journalDetail.setGenreCd(itemMst.getGenreCd());
			journalDetail.setOnsaleDate(itemMst.getOnsaleDate());
			journalDetail.setItemNum(itemMst.getItemNum());
			journalDetail.setPrice(itemMst.getPrice());
			journalDetail.setPriceTaxKind(itemMst.getPriceTaxKind());
			journalDetail.setCost(itemMst.getCost());
			journalDetail.setCostTaxKind(itemMst.getCostTaxKind());
			String rankCd = null;
			try {
				// The rank name shown in column 12 is mapped back to a rank code within the item's
				// class. If no match is found, the displayed text itself is stored as the code.
				rankCd = MstManager.getInstance()
						.findRankCdByRankName(journalDetail.getClassCd(),itemList.getTableItemList().getItem(i).getText(12));
			} catch (AbsentMstException e) {
				rankCd = itemList.getTableItemList().getItem(i).getText(12);
			}
			journalDetail.setRankCd(rankCd);
			journalDetail.setBarcode(itemMst.getBarcode());
			journalDetail.setOfficialBarcode(itemMst.getOfficialBarcode());
			journalDetail.setStockKind(itemMst.getStockKind());
			if (kindCd == PosConstants.KIND_OUT_PROHIBIT){
				journalDetail.setItemQuantity(0);
				journalDetail.setAmount(BigDecimal.ZERO.longValue());
				journalDetail.setCostAmount(BigDecimal.ZERO.longValue());
			}else {
				// Amount is cost times the quantity from column 10, and the cost amount equals it.
				// For example, cost 500 with quantity 3 gives 1500 for both, and totalAmount grows
				// by 1500. A non-numeric cell makes Integer.valueOf throw NumberFormatException.
				journalDetail.setItemQuantity(Integer.valueOf(itemList.getTableItemList().getItem(i).getText(10)));
				journalDetail.setAmount(journalDetail.getCost() * journalDetail.getItemQuantity().intValue());
				journalDetail.setCostAmount(journalDetail.getAmount());
				totalAmount = totalAmount.add(BigDecimal.valueOf(journalDetail.getCostAmount().longValue()));
			}

			// Outbound rows run from this store to the partner and inbound rows the reverse; any
			// other kind leaves both store codes unset.
			if (kindCd == PosConstants.KIND_MOVEOUT){
				journalDetail.setFromStoreCd(this.getStoreCd());		// 自店舗コード
				journalDetail.setToStoreCd(toStoreCd);					// 相手先店舗コード
			}else if (kindCd == PosConstants.KIND_MOVEIN){
				journalDetail.setFromStoreCd(toStoreCd);				// 相手先店舗コード
				journalDetail.setToStoreCd(this.getStoreCd());			// 自店舗コード
			}
			journalDetail.setMakerPrice(itemMst.getMakerPrice());
			journalDetail.setUsedFlag(itemMst.getUsedFlag());
			journalDetail.setSetFlag(itemMst.getSetFlag());
			journalDetail.setEndFlag(itemMst.getEndFlag());

			journalDetailList.add(journalDetail);
		}
		
		return journalDetailList;
	}

	/**
	 * 自店舗コードを取得する
	 *
	 * @return String
	 */
	private String getStoreCd(){

		// A missing store master leaves the empty string, so the own-store code on the details can
		// be blank.
		String storeCd = "";
		try {
			storeCd = MstManager.getInstance().findStoreMstByCD().getStoreCd();
		} catch (AbsentMstException e) {
			// 店舗マスタが無い場合は空文字のまま
		}
		return storeCd;
	}
}
