/*
 * Prints the sales cancellation receipt and sends the lines to the OPOS receipt printer. Each
 * journal detail is shown with its price negated and its tax mark, followed by negated tax, the
 * summed discount, negated points, a refund line and a cancellation notice. The refund amount
 * comes from the constructor, while tax, points and the item count come from journalHead.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 販売取消レシート.
 *
 */
public class ReceiptSalesCancel extends ReceiptAbstract {

	private static Log log = LogFactory.getLog(ReceiptSalesCancel.class);

	/** 合計 */
	private long totalAmount = 0;

	/**
	 * コンストラクタ.
	 *
	 * @param totalAmount 合計金額
	 */
	public ReceiptSalesCancel(long totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * レシート出力.
	 *
	 * @param posNo 伝票番号
	 */
	@Override
	public void executeReceiptPrint(String posNo) {

		log.info("販売取消レシート出力:START");

		ArrayList<String> message = new ArrayList<>();
		message.add(getStoreHeader());
		message.add(getEmptyLine());
		message.addAll(getReceiptHeader(posNo));
		message.add(getEmptyLine());

		long discount = 0;
		for (int i = 0; i < journalDetail.size(); i++) {

			JournalDetail jnlDetail = journalDetail.get(i);

			// 商品名称
			if (showItemName()) {
				message.add(jnlDetail.getItemName());
			} else {
				message.add(jnlDetail.getItemCd());
			}

			// The price is negated, so 980 prints as -980. It is then suffixed with the mark for a
			// matching tax kind, or with three spaces otherwise; getPriceTaxKind must not be null.
			String costAmount = PosNumberUtils.currencyFormat(jnlDetail.getPrice() * -1);

			if (jnlDetail.getPriceTaxKind().equals(PosConstants.TAX_KIND_IN)) {
				costAmount = costAmount.concat(" " + PosConstants.TAX_KIND_NAMES_HEAD[Integer
						.valueOf(PosConstants.TAX_KIND_IN).intValue()]);
			} else if (jnlDetail.getPriceTaxKind().equals(PosConstants.TAX_KIND_OUT)) {
				costAmount = costAmount.concat(" " + PosConstants.TAX_KIND_NAMES_HEAD[Integer
						.valueOf(PosConstants.TAX_KIND_OUT).intValue()]);
			} else if (jnlDetail.getPriceTaxKind().equals(PosConstants.TAX_KIND_NO)) {
				costAmount = costAmount.concat(" " + PosConstants.TAX_KIND_NAMES_HEAD[Integer
						.valueOf(PosConstants.TAX_KIND_NO).intValue()]);
			} else {
				costAmount = costAmount.concat("   ");
			}

			// A null quantity prints as 0.
			String itemQuantity = (jnlDetail.getItemQuantity() == null) ? "0"
					: jnlDetail.getItemQuantity().toString();
			String quantMessage = PosStringUtils.fill(itemQuantity, 15);

			// 値引
			discount += (jnlDetail.getDiscountAmount() == null) ? 0 : jnlDetail
					.getDiscountAmount().longValue();
			// Discounts are only accumulated across the details here; unlike the sales receipt, no
			// per-row discount line is printed.
			message.add(PosStringUtils.fill(quantMessage, costAmount, line));
		}

		// 区切り線
		message.add(getReceiptLine());

		// 消費税
		long tax = (journalHead.getTotalSaleTax() == null) ? 0 : journalHead.getTotalSaleTax().longValue();
		// A null total tax counts as zero, and the tax is shown negated.
		message.add(PosStringUtils.fill("消費税", PosNumberUtils.currencyFormat(tax * -1), 27));

		// 値引
		if (discount > 0) {
			// The summed discount is shown as a positive amount, and only when it is above zero.
			// For example, 100 plus 50 prints 150.
			message.add(PosStringUtils
					.fill("値引", PosNumberUtils.currencyFormat(discount), 27));
		}

		// 利用ポイント
		int point = (journalHead.getUsePoint() == null) ? 0 : journalHead.getUsePoint().intValue();
		if (point > 0) {
			// Points print negated, and only when above zero; a null usePoint counts as zero.
			message.add(PosStringUtils.fill("(利用ポイント "
					+ PosNumberUtils.commaFormat(point * -1) + ")", 28));
		}

		// 返金金額
		String TotalItemQuantity = "返金金額";
		// The item count from journalHead and the constructor total are both negated. For example,
		// 3 items and 1200 print as -3 and -1200.
		TotalItemQuantity = PosStringUtils.fill(TotalItemQuantity, String.valueOf(journalHead
				.getTotalItemQuantity().intValue() * -1), 15);
		message.add(PosStringUtils.fill(TotalItemQuantity, PosNumberUtils.currencyFormat(totalAmount * -1), 27));

		// 区切り線
		message.add(getReceiptLine());

		// 販売返品印字
		message.add("※   販 売 キ ャ ン セ ル   ※");

		// 区切り線
		message.add(getReceiptLine());

		// 端末／担当接頭文
		message.addAll(getReceiptFooter(false));

		// 印刷
		OposReceiptPrinter recp = OposController.getInstance().getReceiptPrinter();
		recp.print(posNo, message);

		// リスト解放
		message.clear();

		log.info("販売取消レシート出力:END");
	}
}
