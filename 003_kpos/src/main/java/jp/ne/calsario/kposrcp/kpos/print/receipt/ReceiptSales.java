/*
 * Prints the sales receipt from the inherited journalHead and journalDetail, then sends the lines
 * to the OPOS receipt printer. Each detail gets a label line and a quantity/price line with a tax
 * mark, plus a discount line when it has one. After the details come tax, the discount total, used
 * points, the purchase total, the payment lines and the closing store message. The store master is
 * read once before the detail loop and reused for that closing message.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.device.opos.common.Const;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 販売レシート.
 *
 */
public class ReceiptSales extends ReceiptAbstract {

	private static Log log = LogFactory.getLog(ReceiptSales.class);

	/**
	 * レシート出力.
	 *
	 * @param posNo 伝票番号
	 */
	@Override
	public void executeReceiptPrint(String posNo) {

		log.info("販売レシート出力:START");

		ArrayList<String> message = new ArrayList<>();
		message.add(getStoreHeader());
		message.add(getEmptyLine());
		message.addAll(getReceiptHeader(posNo));
		message.add(getEmptyLine());

		StoreMst store = null;
		// A missing store master is ignored here; store stays null, and the fixed thank-you line
		// is printed at the end instead.
		try {
			store = MstManager.getInstance().findStoreMstByCD();
		} catch (AbsentMstException e) {
		}

		long discount = 0;
		long totalDiscount = 0;
		for (int i = 0; i < journalDetail.size(); i++) {

			JournalDetail jnlDetail = journalDetail.get(i);

			// 商品名称
			if (showItemName()) {
				message.add(jnlDetail.getItemName());
			} else {
				message.add(jnlDetail.getItemCd());
			}

			String price = PosNumberUtils.currencyFormat(jnlDetail.getPrice());

			// The tax mark is taken from TAX_KIND_NAMES_HEAD, indexed by the matching kind
			// constant converted with Integer.valueOf. Any other kind gets three spaces in place
			// of a mark. getPriceTaxKind must not be null, since equals is called on it.
			if (jnlDetail.getPriceTaxKind().equals(PosConstants.TAX_KIND_IN)) {
				price = price.concat(" " + PosConstants.TAX_KIND_NAMES_HEAD[Integer
						.valueOf(PosConstants.TAX_KIND_IN).intValue()]);
			} else if (jnlDetail.getPriceTaxKind().equals(PosConstants.TAX_KIND_OUT)) {
				price = price.concat(" " + PosConstants.TAX_KIND_NAMES_HEAD[Integer
						.valueOf(PosConstants.TAX_KIND_OUT).intValue()]);
			} else if (jnlDetail.getPriceTaxKind().equals(PosConstants.TAX_KIND_NO)) {
				price = price.concat(" " + PosConstants.TAX_KIND_NAMES_HEAD[Integer
						.valueOf(PosConstants.TAX_KIND_NO).intValue()]);
			} else {
				price = price.concat("   ");
			}

			String quantMessage = PosStringUtils.fill(jnlDetail.getItemQuantity().toString(), 15);
			message.add(PosStringUtils.fill(quantMessage, price, line));

			// 明細値引
			discount = (jnlDetail.getDiscountAmount() == null) ? 0 : jnlDetail
					.getDiscountAmount().longValue();
			// discount is reassigned for each detail, so each discount line shows only its own
			// amount, negated, while totalDiscount carries the sum. Example: discounts of 100 and
			// 50 print as -100 and -50, and later as a total of -150.
			if (discount != 0) {
				message.add(PosStringUtils.fill("       ( 値引計",
						PosNumberUtils.currencyFormat(discount * -1) + " )", 29));
			}

			totalDiscount += discount;
		}


		// 区切り線
		message.add(getReceiptLine());

		// 消費税
		message.add(PosStringUtils.fill("消費税",
				PosNumberUtils.currencyFormat(journalHead.getTotalSaleTax().longValue()), 27));

		// 値引合計
		if (totalDiscount > 0) {
			// The discount-total line appears only when the summed discount is positive.
			message.add(PosStringUtils.fill("値引合計",
					PosNumberUtils.currencyFormat(totalDiscount * -1), 27));
		}

		// 利用ポイント
		int point = (journalHead.getUsePoint() == null) ? 0 : journalHead
				.getUsePoint().intValue();
		// A null usePoint counts as zero, and the points line appears only above zero.
		if (point > 0) {
			message.add(PosStringUtils.fill("(利用ポイント "
					+ PosNumberUtils.commaFormat(point) + ")", 28));
		}

		// 合計
		String TotalItemQuantity = PosStringUtils.fill("お買上", String.valueOf(journalHead
				.getTotalItemQuantity()), 15);
		// The purchase line joins the item count (width 15) with the total amount (width 27) under
		// the PRINTER_ESC_STRONG prefix.
		message.add(Const.PRINTER_ESC_STRONG
				+ PosStringUtils.fill(TotalItemQuantity, PosNumberUtils.currencyFormat(journalHead
						.getTotalAmount().longValue()), 27));

		// 区切り線
		message.add(getReceiptLine());

		// クレジット
		if (journalHead.getCreditKind().equals(PosConstants.CREDIT_KIND_CREDIT)) {
			// For credit sales, the tendered-amount and change lines are replaced by a single
			// credit line. getCreditKind must not be null.
			message.add(PosStringUtils.fill("クレジット利用", line));
		} else {
			// お預り／お釣り
			message.add(PosStringUtils.fill("お預り", PosNumberUtils.currencyFormat(journalHead
					.getSaleReceiveAmount().longValue()), 27));
			message.add(PosStringUtils.fill("お釣り", PosNumberUtils.currencyFormat(journalHead
					.getSaleBackAmount().longValue()), 27));
		}

		// フリーエリア（店舗マスタが無い場合は定型文）
		if (store == null || PosStringUtils.isEmpty(store.getSalesMessage())) {
			// The store's sales message replaces the default thank-you line only when the master
			// was found and the message is not empty.
			message.add("::  ありがとうございました  ::");
		} else {
			message.add(store.getSalesMessage());
		}

		// 区切り線
		message.add(getReceiptLine());

		// 端末／担当接頭文
		message.addAll(getReceiptFooter(false));

		// 印刷
		OposReceiptPrinter recp = OposController.getInstance().getReceiptPrinter();
		recp.print(posNo, message);

		// リスト解放
		message.clear();

		log.info("販売レシート出力:END");
	}
}
