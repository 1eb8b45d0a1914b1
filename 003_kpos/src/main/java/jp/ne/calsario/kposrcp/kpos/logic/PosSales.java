/*
 * Turns the selected tab's item rows into a sale. doDialogCashier builds a Slip, a JournalHead
 * from the tab and cashier dialog totals, and one JournalDetail per row, spreading the dialog's
 * overall discount across rows in proportion to their amounts. After DbmSlip registers them, the
 * sale kind drives the customer display, receipt, cash drawer and tab reset. enterDialogDiscount
 * writes a negated per-row discount into table column 12, which doDialogCashier reads back when it
 * builds details.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.PosTabFolder;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmSlip;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCashier;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogDiscount;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayAbstract;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplaySales;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptAbstract;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptSales;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * 販売ロジック
 */
public class PosSales extends LogicAbstract {

	// ロガー
	private static Log log = LogFactory.getLog(PosSales.class);

	/**
	 * 領収書
	 */
	private ReceiptAbstract receiptSales = null;

	/**
	 * 客表
	 */
	private DisplayAbstract displaySales = null;

	/**
	 * コンストラクタ
	 */
	public PosSales(final PosMain posMain) {
		super(posMain);
	}

	/**
	 * レジダイアログ
	 */
	public boolean enterDialogCashier(final DialogAbstract dialog) {
		// The public entry always passes KIND_SALE, so validation and every sale-only step below
		// run.
		return doDialogCashier(dialog, PosConstants.KIND_SALE);
	}
	
	/**
	 * 確定処理
	 */
	private boolean doDialogCashier(final DialogAbstract dialog, final String kindCode) {
		// Returns false only when sale validation fails; past that point it registers the slip and
		// returns true.
		log.info("販売会計:START");

		final DialogCashier dialogCashier = (DialogCashier) dialog;

		// バリデーションチェックに引っ掛かった場合は終了する
		if (PosConstants.KIND_SALE.equals(kindCode) && !dialogCashier.validate()) {
			log.info("販売会計:END");
			return false;
		}

		final PosTabFolder posTabFolder = posMain.getPosTabFolder();

		final MstManager mstManager = MstManager.getInstance();

		final Slip slip = new Slip();

		// If the kind is absent from the master, a new KindMst holding only the code is used, so
		// registration still proceeds.
		try {
			slip.setKindMst(MstManager.getInstance().findKindMstByCD(kindCode));
		} catch (AbsentMstException e) {
			log.debug(Constants.MESSAGE_ERROR, e);
			final KindMst kindMst = new KindMst();
			kindMst.setKindCd(kindCode);
			slip.setKindMst(kindMst);
		}

		slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		// ジャーナルヘッダ
		final JournalHead journalHead = new JournalHead();
		journalHead.setTotalItemQuantity(BigDecimal.valueOf(
				posTabFolder.calcQuantityTotal()).intValue());
		journalHead.setTotalSaleAmount(posTabFolder.calcAmount());
		journalHead.setTotalSaleTax(posTabFolder.calcTax());
		// getDiscountRate below adds the discount back onto this taxed amount to get the
		// pre-discount base.
		journalHead.setTotalAmount(dialogCashier.getSalesItemAmountWithTax());
		journalHead.setSaleReceiveAmount(dialogCashier.getSalesMoney());
		journalHead.setSaleBackAmount(dialogCashier.getSalesChange());
		journalHead.setCreditKind(dialogCashier.getSalesCredit());
		journalHead.setWebSaleKind(PosConstants.WEB_SALE_KIND_SHOP);
		journalHead.setUsePoint(dialogCashier.getUsePoint());
		journalHead.setPointAmount(0L);
		journalHead.setSaleKind(dialogCashier.getSaleKind());
		journalHead.setTotalDiscountAmount(dialogCashier.getDiscountAmount());
		journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());
		journalHead.setCustomerCd(dialogCashier.getCustomerCd());
		journalHead.setCustomerSex(dialogCashier.getCustomerSex());
		journalHead.setCustomerAge(dialogCashier.getCustomerAge());
		journalHead.setRepeater(dialogCashier.getRepeater());

		// ジャーナルディテール
		final List<JournalDetail> journalDetailList = new ArrayList<JournalDetail>();

		// 商品明細のループを行う
		final List<ItemMst> dataList = posTabFolder.getPosAbstract()[posMain
				.getPosTabFolder().getTabFolder().getSelectionIndex()]
				.getItemList().getBodyList();
		final Table table = posTabFolder.getPosAbstract()[posMain
				.getPosTabFolder().getTabFolder().getSelectionIndex()]
				.getItemList().getTableItemList();

		// ディテール明細毎の割引率を算出する
		final double discountRate = this
				.getDiscountRate(dialogCashier.getSalesItemAmountWithTax(),
						dialogCashier.getDiscountAmount());

		long sumDiscountAmount = 0;

		for (int i = 0; i < dataList.size(); i++) {
			final JournalDetail journalDetail = new JournalDetail();
			final ItemMst itemMst = dataList.get(i);
			final TableItem tableItem = table.getItem(i);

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
			// Column 11 holds the unit price; non-numeric text throws NumberFormatException before
			// anything is registered.
			journalDetail.setPrice(Long.valueOf(tableItem.getText(11)));
			journalDetail.setPriceTaxKind(itemMst.getPriceTaxKind());
			journalDetail.setCost(itemMst.getCost());
			journalDetail.setCostTaxKind(itemMst.getCostTaxKind());

			// ランクコードを取得する
			String rankCd = null;

			// Column 13 holds a rank name that is mapped to a code per class; with no match, the
			// name text itself is stored as the code.
			try {
				rankCd = mstManager.findRankCdByRankName(itemMst.getClassCd(),
						tableItem.getText(13));
			} catch (AbsentMstException e) {
				// ランクコードが見つからない場合
				rankCd = tableItem.getText(13);
			}
			journalDetail.setRankCd(rankCd);

			journalDetail.setBarcode(itemMst.getBarcode());
			journalDetail.setStockKind(itemMst.getStockKind());
			// Column 10 is the quantity; sale amount, tax and amount are per-unit values times it,
			// e.g. price 500 and quantity 2 give sale amount 1000.
			journalDetail.setItemQuantity(Integer.valueOf(tableItem.getText(10)));
			journalDetail.setSaleAmount(journalDetail.getPrice()
					* journalDetail.getItemQuantity());
			journalDetail.setTax(PosNumberUtils.tax(journalDetail.getPrice(),
					itemMst.getPriceTaxKind())
					* journalDetail.getItemQuantity());
			journalDetail.setAmount(PosNumberUtils.amountWithTax(
					journalDetail.getPrice(), itemMst.getPriceTaxKind())
					* journalDetail.getItemQuantity());
			journalDetail.setSaleKind(dialogCashier.getSaleKind());

			// 割引金額を算出する
			final long discountAmount = this.getDiscountAmount(
					journalDetail.getAmount()
							+ NumberUtils.toLong(tableItem.getText(12)),
					discountRate);
			// The stored discount is the row discount made positive plus the row's share, e.g. 100
			// + 90 = 190.
			journalDetail.setDiscountAmount(NumberUtils.toLong(tableItem
					.getText(12)) * -1 + discountAmount);

			sumDiscountAmount += discountAmount;

			final long cost = itemMst.getCost();
			
			journalDetail.setCostAmount(cost * journalDetail.getItemQuantity());
			journalDetailList.add(journalDetail);
		}

		// 誤差分の端数を1件目に入れる
		final long mod = dialogCashier.getDiscountAmount() - sumDiscountAmount;
		journalDetailList.get(0).setDiscountAmount(
				journalDetailList.get(0).getDiscountAmount() + mod);

		// regist returns the slip number, which the receipt prints.
		final DbmSlip dbmSlip = new DbmSlip();
		// データを登録する．
		String slipNo = dbmSlip.regist(slip, journalHead, journalDetailList);

		// 客表出力
		if (PosConstants.KIND_SALE.equals(kindCode)) {
			// Display, receipt, drawer, tab update and status message run only for KIND_SALE;
			// other kinds are only registered.
			displaySales = new DisplaySales();
			displaySales.setJournalHead(journalHead);
			displaySales.executePrint(posMain);
		}

		// レシート出力
		if (PosConstants.KIND_SALE.equals(kindCode)) {
			receiptSales = new ReceiptSales();
			receiptSales.setJournalHead(journalHead);
			receiptSales.setJournalDetail(journalDetailList);
			receiptSales.executePrint(posMain, slipNo);
		}

		// 確定後
		if (PosConstants.KIND_SALE.equals(kindCode)) {
			// The drawer opens only after the receipt has been sent to print.
			OposController.getInstance().getCashDrawer().open();
		}

		if (PosConstants.KIND_SALE.equals(kindCode)) {
			// Paid money, change and taxed total are stored on the tab folder before finished()
			// resets the selected item list for the next sale.
			posTabFolder.setSalesMoney(dialogCashier.getSalesMoney());
			posTabFolder.setSalesChange(dialogCashier.getSalesChange());
			posTabFolder.setAmountWithTax(dialogCashier
					.getSalesItemAmountWithTax());
			// 仕切り直し
			posTabFolder.getPosAbstract()[posMain.getPosTabFolder()
					.getTabFolder().getSelectionIndex()].getItemList()
					.finished();
		}

		if (PosConstants.KIND_SALE.equals(kindCode)) {
			posMain.getStatusBar().setText("販売会計を完了しました。");
		}

		log.info("販売会計:END");

		return true;
	}

	/**
	 * 割引ダイアログ
	 */
	public boolean enterDialogDiscount(final DialogAbstract dialog) {
		// Returns false without touching the table when validation fails.
		log.info("販売値引:START");

		final DialogDiscount dialogDiscount = (DialogDiscount) dialog;

		// バリデーションチェックに引っ掛かった場合は終了する
		if (!dialogDiscount.validate()) {
			log.info("販売値引:END");
			return false;
		}

		final PosTabFolder posTabFolder = posMain.getPosTabFolder();
		// A row must be selected in the current tab; the discount is stored negated in column 12,
		// so 50 becomes "-50", and updateTableFooter then recomputes the footer.
		final TableItem tableItem = posTabFolder.getPosAbstract()[posMain
				.getPosTabFolder().getTabFolder().getSelectionIndex()]
				.getItemList().getTableItemSelected();
		tableItem.setText(
				12,
				String.valueOf(dialogDiscount.getDiscountAmount() * -1));
		posTabFolder.updateTableFooter();

		posMain.getStatusBar().setText("販売値引を完了しました。");

		log.info("販売値引:END");
		return true;
	}

	/**
	 * 割引率を算出します.
	 */
	private double getDiscountRate(final long totalAmount,
			final long totalDiscountAmount) {
		// 値引き後合計金額がゼロの場合ゼロを割ってしまうので避ける
		double rate = 0;
		// A zero total gives rate 0, so every row share is zero and the whole dialog discount goes
		// to the first detail through mod.
		if (totalAmount != 0) {
			rate = Long.valueOf(totalDiscountAmount).doubleValue()
					/ Long.valueOf(totalDiscountAmount + totalAmount)
							.doubleValue();
		}
		return rate;
	}

	/**
	 * 値引き金額を算出します.
	 */
	private long getDiscountAmount(final long amount,
			final double discountRate) {
		// Multiplies the row base by the rate and passes the product to PosNumberUtils.floor to
		// get a whole amount.
		return PosNumberUtils.floor(amount * discountRate);
	}
}
