/*
 * Handles the OK and confirm actions of the buy-back screen's dialogs, working on the item list of
 * the tab that was selected when the object was created. The buy-back and assessment handlers
 * share one flow: build a slip and header, turn the table rows into journal details through
 * getJournalDetailList, register them with DbmSlip, then drive the display, receipt and (for
 * buy-back) label printers. getJournalDetailList numbers new barcodes from getStartBarcodeNo and
 * fills prices from both the table cells and the master records. The other handlers edit the table
 * in place: copying rows, raising assessed amounts by a percentage, or adding a row for an item
 * with no master record.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosCommon;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosFileUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.dao.ItemMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalDetailDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ClassMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMstPK;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.RankMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmSlip;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAssessment;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogLineCopy;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogRecycle;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogRecycleUnknown;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogRecycleUp;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;
import jp.ne.calsario.kposrcp.kpos.list.ItemListRecycle;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayAbstract;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayRecycle;
import jp.ne.calsario.kposrcp.kpos.print.label.LabelAbstract;
import jp.ne.calsario.kposrcp.kpos.print.label.LabelRecycle;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptAbstract;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptRecycle;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.TableItem;

/**
 * PosRecycleLogic
 * 
 * 買取画面に関する処理を行います。
 * 
 */
public class PosRecycle extends LogicAbstract {
	private static Log log = LogFactory.getLog(PosRecycle.class);

	/**
	 * Printer objects are rebuilt on each call, so these fields only hold whichever printer was
	 * used last.
	 */
	private ReceiptAbstract receiptRecycle = null;

	private LabelAbstract labelRecycle = null;

	private DisplayAbstract displayRecycle = null;

	/**
	 * アイテム明細
	 */
	private ItemList itemList = null;

	/**
	 * コンストラクタ
	 * @param posMain PosMainオブジェクト
	 */
	public PosRecycle(PosMain posMain) {
		// The list is captured once here, so switching tabs later does not change which list these
		// handlers read or lock.
		super(posMain);
		// The casts to ItemListRecycle in the print steps need this list to be that subtype, or
		// they throw ClassCastException.
		itemList = posMain.getPosTabFolder().getPosAbstract()[posMain.getPosTabFolder().getTabFolder().getSelectionIndex()].getItemList();
	}

	/**
	 * 買取よろしいですか？でOKが押された時のイベント処理
	 * @param dialog DialogAbstractオブジェクト
	 * @return true：完了、false：未完了
	 */
	public boolean enterDialogRecycle(DialogAbstract dialog) {
		log.info("買取:START");
		DialogRecycle dialogRecycle = (DialogRecycle) dialog;

		log.debug("商品点数:" + dialogRecycle.getRecycleItemQuantityTotal());
		log.debug("買取合計:" + dialogRecycle.getRecycleItemAmount());
		log.debug("ラベル印刷:" + dialogRecycle.getLabelPrint());

		//バリデーション
		if (!dialogRecycle.validate()) {
			log.info("買取:END");
			return false;
		}

		//買取商品無しの場合
		if (PosNumberUtils.commaParse(dialogRecycle.getRecycleItemQuantityTotal()) <= 0) {
			log.info("買取:END");
			return true;
		}

		//伝票
		Slip slip = new Slip();

		try {
			// If the kind master is missing, a bare KindMst carrying only the kind code is used,
			// so registration still goes ahead.
			slip.setKindMst(MstManager.getInstance().findKindMstByCD(PosConstants.KIND_RECYCLE));
		} catch (AbsentMstException e) {
			log.debug(Constants.MESSAGE_ERROR, e);
			KindMst kindMst = new KindMst();
			kindMst.setKindCd(PosConstants.KIND_RECYCLE);
			slip.setKindMst(kindMst);
		}

		slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		//伝票ヘッダ
		JournalHead journalHead = new JournalHead();
		// Both counts come from the row count, so each row counts as one item whatever its
		// quantity.
		journalHead.setDetailsCount(itemList.getBodyList().size());
		journalHead.setTotalItemQuantity(itemList.getBodyList().size());
		// The total is taken from the dialog's comma-formatted amount text rather than summed from
		// the rows.
		journalHead.setTotalAmount(PosNumberUtils.commaParse(dialogRecycle.getRecycleItemAmount()));
		journalHead.setCustomerCd(dialogRecycle.getCustomerNo());
		journalHead.setCustomerSex(dialogRecycle.getCustomerSex());
		journalHead.setCustomerAge(dialogRecycle.getCustomerAge());
		journalHead.setRepeater(dialogRecycle.getCheckRepeater());
		journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		//伝票明細
		List<JournalDetail> journalDetailList = getJournalDetailList();

		DbmSlip dbmSlip = new DbmSlip();
		// Registration must come before printing, because the first receipt is printed with the
		// slip number returned here.
		String slipNo = dbmSlip.regist(slip, journalHead, journalDetailList);

		//買取票（控え印字）
		displayRecycle = new DisplayRecycle(PosConstants.KIND_RECYCLE);
		displayRecycle.setJournalHead(journalHead);
		displayRecycle.executePrint(posMain);

		//レシート印刷
		//UP分、買取金額、明細、現金のみ他印字と異なるレシートクラス
		receiptRecycle = new ReceiptRecycle(true);
		((ReceiptRecycle)receiptRecycle).setRecycleUpAmountList(((ItemListRecycle)itemList).getRecycleUpAmountList());
		receiptRecycle.setJournalHead(journalHead);
		receiptRecycle.setJournalDetail(journalDetailList);
		// This first receipt receives the true flag and the registered slip number.
		receiptRecycle.executePrint(posMain, slipNo);

		//買取レシート印刷
		//控え印字で使用（自動印字がないとき）
		receiptRecycle = new ReceiptRecycle("");
		// 買取アップ率適用時の印字用
		((ReceiptRecycle)receiptRecycle).setRecycleUpAmountList(((ItemListRecycle)itemList).getRecycleUpAmountList());

		receiptRecycle.setJournalHead(journalHead);
		receiptRecycle.setJournalDetail(journalDetailList);
		// This second copy is built with an empty-string argument and printed with the next slip
		// number from SlipNoManager, not the number just registered.
		receiptRecycle.executePrint(posMain, SlipNoManager.getInstance().getNextSlipNo());

		// 買取合計と件数を、指定されたCSVに追記する
		List<String> lineList = new ArrayList<String>();
		// Appends one line of "total,row count" per buy-back, for example 4500,3 for three rows
		// totalling 4500.
		String line = String.format("%d,%d",
                                    journalHead.getTotalAmount(),
                                    journalHead.getTotalItemQuantity());
		lineList.add(line);
		try {
			PosFileUtils.appendLineToFile(PosConstants.RECYCLE_SUMMARY_CSV_FILE, lineList);
		} catch (IOException e) {
			log.error("CSVファイルへの出力に失敗しました。(買取合計,件数) = (" + line + ")", e);
		}

		//ラベル印字を実行する
		if (dialogRecycle.getLabelPrint()) {
			labelRecycle = new LabelRecycle(journalDetailList);
			labelRecycle.executePrint(posMain);
		}

		//キャッシュドロア開ける
		OposController.getInstance().getCashDrawer().open();

		//SlipNo更新
		posMain.updateLabelSlipNo();

		// The list is locked only if it is not locked already, which makes a second completion
		// harmless.
		if (!itemList.getFinished()) {
			//リストをロック
			itemList.finished();
		}

		log.info("買取:END");
		return true;
	}

	/**
	 * 査定票印字メニュー「はい」選択
	 * @param dialog DialogAbstractオブジェクト
	 * @return true：完了、false：未完了
	 */
	public boolean enterDialogAssessment(DialogAbstract dialog) {
		log.info("買取査定:START");
		DialogAssessment dialogAssessment = (DialogAssessment) dialog;

		log.debug("商品点数:" + dialogAssessment.getRecycleItemQuantityTotal());
		log.debug("買取合計:" + dialogAssessment.getRecycleItemAmount());

		//買取商品無しの場合
		if (PosNumberUtils.commaParse(dialogAssessment.getRecycleItemQuantityTotal()) <= 0) {
			log.info("買取査定:END");
			return true;
		}

		//伝票
		Slip slip = new Slip();

		try {
			slip.setKindMst(MstManager.getInstance().findKindMstByCD(PosConstants.KIND_ASSESSMENT));
		} catch (AbsentMstException e) {
			log.debug(Constants.MESSAGE_ERROR, e);
			KindMst kindMst = new KindMst();
			kindMst.setKindCd(PosConstants.KIND_ASSESSMENT);
			slip.setKindMst(kindMst);
		}

		slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		//伝票ヘッダ
		JournalHead journalHead = new JournalHead();
		journalHead.setDetailsCount(itemList.getBodyList().size());
		journalHead.setTotalItemQuantity(itemList.getBodyList().size());
		// Unlike buy-back, the assessment total is recomputed from the tab's rows instead of read
		// from the dialog text.
		journalHead.setTotalAmount(posMain.getPosTabFolder().calcRecycleItemAmount());
		journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		//伝票明細
		List<JournalDetail> journalDetailList = getJournalDetailList();

		DbmSlip dbmSlip = new DbmSlip();
		// Assessment is registered as a slip under its own kind code, so it also uses a slip
		// number and new barcodes.
		String slipNo = dbmSlip.regist(slip, journalHead, journalDetailList);

		//買取票（お客様控え印字）
		displayRecycle = new DisplayRecycle(PosConstants.KIND_ASSESSMENT);
		displayRecycle.setJournalHead(journalHead);
		displayRecycle.executePrint(posMain);

		//レシート印刷(現金のみ他印字と異なるレシートクラス)
		receiptRecycle = new ReceiptRecycle(false);
		((ReceiptRecycle)receiptRecycle).setRecycleUpAmountList(((ItemListRecycle)itemList).getRecycleUpAmountList());
		receiptRecycle.setJournalHead(journalHead);
		receiptRecycle.setJournalDetail(journalDetailList);
		receiptRecycle.executePrint(posMain, slipNo);

		//SlipNo更新
		posMain.updateLabelSlipNo();

		//完了している可能性もあるが、ここでは特に何もしない
		itemList.getFinished();

		posMain.getStatusBar().setText("査定額確認が正常に完了しました");
		log.info("買取査定:END");
		return true;
	}

	/**
	 * 選択行コピー 「OK」選択
	 * @param dialog DialogAbstractオブジェクト
	 * @return true：完了、false：未完了
	 */
	public boolean enterDialogLineCopy(DialogAbstract dialog) {
		log.info("行コピー:START");
		DialogLineCopy dialogLineCopy = (DialogLineCopy) dialog;
		log.debug("コピー数:" + dialogLineCopy.getCopyCount());

		// The copy count is checked by the dialog before any row is touched.
		if (!dialogLineCopy.validate()) {
			log.info("行コピー:END");
			return false;
		}

		// The row selected now is the source for every copy, even as new rows are added.
		int selectionIndex = itemList.getTableItemList().getSelectionIndex();

		try {
			// NumberUtils.toInt returns 0 for text it cannot parse, which makes zero copies.
			for (int i = 0; i < NumberUtils.toInt(dialogLineCopy.getCopyCount()); i++) {
				itemList.copyTableItem(selectionIndex);
			}

			// The footer is refreshed only when every copy succeeds. If a missing master stops the
			// loop, copies already made stay in the list, the footer is not refreshed, and the
			// call still returns true.
			posMain.getPosTabFolder().updateTableFooter();

			posMain.getStatusBar().setText("行コピーが正常に完了しました");
		} catch (AbsentMstException e) {
			posMain.getStatusBar().setText(e.getMessage());
		}

		log.info("行コピー:END");
		return true;
	}

	/**
	 * 買取UP 「OK」選択
	 * @param dialog DialogAbstractオブジェクト
	 * @return true：完了、false：未完了
	 */
	public boolean enterDialogRecycleUp(DialogAbstract dialog) {
		log.info("買取UP:START");
		DialogRecycleUp dialogRecycleUp = (DialogRecycleUp) dialog;

		log.debug("買取UP率:" + dialogRecycleUp.getUpRate());

		if (!dialogRecycleUp.validate()) {
			log.info("買取UP率（validate）:END");
			return false;
		}

		// The rate is an increase in percent; adding 100 turns it into a multiplier, so 5 becomes
		// 105.
		int upRate = NumberUtils.toInt(dialogRecycleUp.getUpRate());

		// 買取アップは明細の査定額の列にのみ適用する
		int itemCount = itemList.getTableItemList().getItemCount();
		// Every row is changed, not just the selected one, and the new value is computed from the
		// text now in column 11. Applying a rate twice therefore compounds it: 1000 at 5% becomes
		// 1050 and then about 1102, depending on the rounding mode.
		for (int idx = 0; idx < itemCount; ++idx) {
			TableItem tableItem = itemList.getTableItemList().getItem(idx);
			// NumberUtils.toLong turns non-numeric cell text into 0, so such a row stays at 0.
			// Rounding follows the buy-back rounding mode preference.
			tableItem.setText(11,
					String.valueOf(PosNumberUtils.multiplyPercent(NumberUtils.toLong(tableItem.getText(11)),
                                                                  upRate + 100, // (査定額 * 5%) ⇒ (査定額 * 105%)
                                                                  Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.ROUNDING_MODE_RECYCLE))));
		}

		// The footer totals are refreshed because the assessed amounts behind them changed.
		posMain.getPosTabFolder().updateTableFooter();

		posMain.getStatusBar().setText(String.format("買取UP率[%d%%]適用が正常に完了しました", upRate));
		log.info("買取UP:END");
		return true;
	}

	/**
	 * 未知商品設定 「OK」選択
	 * @param dialog DialogAbstractオブジェクト
	 * @return true：完了、false：未完了
	 */
	public boolean enterDialogUnknown(DialogAbstract dialog) {
		log.info("未知商品設定:START");
		DialogRecycleUnknown dialogRecycleUnknown = (DialogRecycleUnknown) dialog;

		// The selections are read before validation but dereferenced only after it passes, in the
		// debug logging and below.
		ClassMst classMst = dialogRecycleUnknown.getClassSelection();
		RankMst rankMst = dialogRecycleUnknown.getRankSelection();

		// The confirmation barcode is trimmed first so that validation sees it without surrounding
		// whitespace.
		dialogRecycleUnknown.setOfficialBarcodeConfirm(
				dialogRecycleUnknown.getOfficialBarcodeConfirm().trim());

		if (!dialogRecycleUnknown.validate()) {
			log.info("未知商品設定:END");
			return false;
		}

		log.debug("分類:" + classMst.getClassName());
		log.debug("ランク:" + rankMst.getRankName());
		log.debug("流通バーコード:" + dialogRecycleUnknown.getOfficialBarcode());

		try {
			String offcialBarcode = dialogRecycleUnknown.getOfficialBarcode();

			//今月1日からランクの開始日数分さかのぼった日付を求める
			Calendar onsaleDate = Calendar.getInstance();

			int year = onsaleDate.get(Calendar.YEAR);
			int month = onsaleDate.get(Calendar.MONTH);

			// clear() resets the time fields, so the date falls at midnight on the first of the
			// current month before the rank offset is applied.
			onsaleDate.clear();
			onsaleDate.set(year, month, 1);

			//ランクは顧客選択
			onsaleDate.add(Calendar.DAY_OF_MONTH, dialogRecycleUnknown.getRankSelection().getStartDays() * -1);

			// The key joins the official barcode, the buy-back supplier code and the store code
			// from preferences.
			ItemMstPK itemMstPK = new ItemMstPK(offcialBarcode,
					PosConstants.RECYCLE_SUPP_CD,
					Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD));

			// A placeholder master with a fixed name is built. The official barcode fills the code
			// and barcode fields, and the selected class and rank fill the classification fields,
			// so the row can later go through getJournalDetailList like any other item.
			ItemMst itemMst = new ItemMst(itemMstPK,
					offcialBarcode,
					"マスター無し商品",
					"マスターナシショウヒン",
					"--",
					PosConstants.RECYCLE_LABEL_CD_OTHERS,
					classMst.getClassCd(),
					PosConstants.RECYCLE_GENRE_CD_OTHERS,
					onsaleDate.getTime(),
                    null, 0L, PosConstants.TAX_KIND_IN, 0L,
					0L,
					PosConstants.TAX_KIND_IN,
					offcialBarcode,
					offcialBarcode,
					PosConstants.STOCK_KIND_NORMAL, PosConstants.SET_FLAG_SINGLE, PosConstants.END_FLAG_END, PosConstants.USED_FLAG_NEW,
					rankMst.getComp_id().getRankCd(),
                    null, null, null, null,
                    null, null, null, null,
                    null, null);

			// The row is only added to the list; no master record is saved at this point.
			itemList.addRow(itemMst);

			posMain.getStatusBar().setText("マスター無し商品設定が正常に完了しました");
		} catch (AbsentMstException e) {
			log.debug("例外発生", e);
			posMain.getStatusBar().setText("マスター無し商品の一覧追加でエラーが発生しました");
		}

		log.info("未知商品設定:END");
		return true;
	}

	/**
	 * 伝票明細を生成します。
	 * 
	 * @return 伝票明細を格納したリスト
	 */
	private List<JournalDetail> getJournalDetailList() {
		// Row i of the body list is paired with table row i, so the two must have the same order
		// and length. SWT's getItem throws if the table has fewer rows.
		List<JournalDetail> journalDetailList = new ArrayList<JournalDetail>();
		List<ItemMst> list = itemList.getBodyList();

		String barcodeTop = PosCommon.getBarcodeTop();
		// Barcodes are numbered consecutively from one past the largest number already used; a
		// start of 136 gives 136, 137 and 138 for three rows.
		long barcodeNo = getStartBarcodeNo(barcodeTop);

		for (int i = 0; i < list.size(); i++) {
			TableItem tableItem = itemList.getTableItemList().getItem(i);

			String barcode = barcodeTop.concat(PosNumberUtils.format_00000000(barcodeNo++));
			// The check digit is worked out over the prefix plus the number and then appended.
			barcode = barcode.concat(PosCommon.getCheckdigit(barcode));

			JournalDetail journalDetail = new JournalDetail();

			//ItemCdを形成
			String itemCd = PosConstants.RECYCLE_ITEM_CD;

			//<%1>にバーコードを置換
			itemCd = itemCd.replaceAll("<%1>", barcode);

			//<%2>に査定額を置換
			itemCd = itemCd.replaceAll("<%2>", tableItem.getText(11));

			journalDetail.setItemCd(itemCd);

			journalDetail.setSuppCd(PosConstants.RECYCLE_SUPP_CD);
			ItemMst itemMst = list.get(i);

			journalDetail.setMakerCd(itemMst.getMakerCd());
			// The name, price (column 10), cost and amount (column 11) and rank name (column 12)
			// come from the table, so any edits made on screen, such as up-rate changes, are
			// recorded.
			journalDetail.setItemName(tableItem.getText(4));
			journalDetail.setItemDetail1(itemMst.getItemDetail1());
			journalDetail.setItemDetail2(itemMst.getItemDetail2());
			journalDetail.setLabelCd(itemMst.getLabelCd());
			journalDetail.setClassCd(convertClassCd(itemMst.getClassCd()));
			journalDetail.setGenreCd(itemMst.getGenreCd());
			journalDetail.setOnsaleDate(itemMst.getOnsaleDate());
			journalDetail.setItemNum(itemMst.getItemNum());
			// Long.valueOf throws NumberFormatException on text that is not a plain number, which
			// would stop building the whole detail list.
			journalDetail.setPrice(Long.valueOf(tableItem.getText(10)));
			journalDetail.setPriceTaxKind(PosConstants.TAX_KIND_IN);
			journalDetail.setCost(Long.valueOf(tableItem.getText(11)));
			journalDetail.setCostTaxKind(PosConstants.TAX_KIND_IN);

			String rankCd = null;

			try {
				// Looks up the rank code from the rank name shown in the row. If no master
				// matches, the displayed rank text itself is stored as the code.
				rankCd = MstManager.getInstance().findRankCdByRankName(
						journalDetail.getClassCd(),
						tableItem.getText(12));
			} catch (AbsentMstException e) {
				rankCd = tableItem.getText(12);
			}

			journalDetail.setRankCd(rankCd);
			journalDetail.setBarcode(barcode);
			journalDetail.setStockKind(PosConstants.STOCK_KIND_NORMAL);
			journalDetail.setOfficialBarcode(itemMst.getOfficialBarcode());
			journalDetail.setItemQuantity(PosConstants.RECYCLE_ITEM_QUANTITY);
			journalDetail.setAmount(Long.valueOf(tableItem.getText(11)));
			journalDetail.setCostAmount(Long.valueOf(tableItem.getText(11)));

			String initRankCd = null;
			long initPrice = 0;
			long initCost = 0;

			try {
				// Records the initial rank and prices the item would have from its master data,
				// based on its class, on-sale date and rank.
				RankMst rankMst = MstManager.getInstance().findRank(
						itemMst.getClassCd(),
						itemMst.getOnsaleDate(),
						itemMst.getRankCd());

				initRankCd = rankMst.getComp_id().getRankCd();
				// Set items keep the prices entered in the table; other items take the rank
				// master's buy-back sale and buy prices.
				if (PosConstants.SET_FLAG_SET.equals(itemMst.getSetFlag())) {
					// セット商品は、価格/買取価格とも設定値をそのまま設定する
					initPrice = journalDetail.getPrice();
					initCost  = journalDetail.getCost();
				}
				else {
					initPrice = rankMst.getRecycleSalePrice();
					initCost  = rankMst.getRecycleBuyPrice();
				}
			} catch (AbsentMstException e) {
				// Without a rank master, the initial values fall back to what was just recorded
				// for this detail.
				initRankCd = journalDetail.getRankCd();
				initPrice = journalDetail.getPrice();
				initCost = journalDetail.getCost();
			}

			journalDetail.setRecycleInitCost(initCost);
			journalDetail.setRecycleInitPrice(initPrice);
			journalDetail.setRecycleInitRankCd(initRankCd);

			journalDetail.setMakerPrice(itemMst.getMakerPrice());
			// Every detail is marked as used stock, whatever the source row's used flag was.
			journalDetail.setUsedFlag(PosConstants.USED_FLAG_USED);
			journalDetail.setSetFlag(itemMst.getSetFlag());
			journalDetail.setEndFlag(itemMst.getEndFlag());

			journalDetailList.add(journalDetail);
		}

		return journalDetailList;
	}

	/**
	 * Returns the class code unchanged, so detail class codes equal the item master's.
	 */
	private String convertClassCd(String classCd) {
		return classCd;
	}

	/**
	 * 採番を開始するバーコード番号を取得する。
	 * 
	 * @param barcodeTop 検索対象のバーコードの先頭のプレフィックス
	 * @return バーコード番号
	 */
	private long getStartBarcodeNo(String barcodeTop) {
		long result = 0;

		ItemMstDAO itemMstDAO = new ItemMstDAO();
		JournalDetailDAO journalDetailDAO = new JournalDetailDAO();

		// Both the item master and past journal details are searched, so numbers already issued in
		// either table are not reused.
		long itemMax = itemMstDAO.getMaxBarcodeNo(barcodeTop);
		long journalMax = journalDetailDAO.getMaxBarcodeNo(barcodeTop);

		// Takes the larger of the two maximums. When they are equal, a value of zero or less
		// becomes 0, so with no existing barcodes the numbering starts at 1.
		if (itemMax > journalMax) {
			result = itemMax;
		} else if (itemMax < journalMax) {
			result = journalMax;
		} else {
			result = itemMax > 0 ? itemMax : 0;
		}

		// The result is one past the highest number found, for example 120 in the item master and
		// 135 in the journal give 136.
		result = result + 1;

		return result;
	}
}
