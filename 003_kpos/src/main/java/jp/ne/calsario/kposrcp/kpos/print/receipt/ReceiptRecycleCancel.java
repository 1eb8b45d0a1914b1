/*
 * Prints the buy-back cancellation receipt: a header, one label line and one quantity/amount line
 * per journal detail with the cost negated, a received-amount line, and a cancellation notice. The
 * lines are then sent to the OPOS receipt printer. The printed total comes from the constructor,
 * not from journalHead, while the item count is summed from the details.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 買取取消レシート.
 *
 */
public class ReceiptRecycleCancel extends ReceiptAbstract {

	private static Log log = LogFactory.getLog(ReceiptRecycleCancel.class);

	/** 合計 */
	private long totalAmount = 0;

	/**
	 * コンストラクタ.
	 *
	 * @param totalAmount 合計金額
	 */
	public ReceiptRecycleCancel(long totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * レシート出力.
	 *
	 * @param posNo 伝票番号
	 */
	@Override
	public void executeReceiptPrint(String posNo) {

		log.info("買取取消レシート出力:START");

		ArrayList<String> message = new ArrayList<>();

		// 店舗ヘッダ
		message.add(getStoreHeader());

		// 空行
		message.add(getEmptyLine());

		// 伝票ヘッダ
		message.addAll(getReceiptHeader(posNo));

		// 空行
		message.add(getEmptyLine());

		message.add(getReceiptTitle(" 買取 レシート "));
		message.add(getReceiptTitle("   （取 消）   "));

		// 区切り線
		message.add(getReceiptLine());

		Integer totalQuantity = 0;

		for (int i = 0; i < journalDetail.size(); i++) {

			// showItemName decides whether each detail is labelled by item name or by item code.
			if (showItemName()) {
				message.add(journalDetail.get(i).getItemName());
			} else {
				message.add(journalDetail.get(i).getItemCd());
			}

			// 数量
			Integer itemQuantity = journalDetail.get(i).getItemQuantity();

			// 合計数量
			totalQuantity = totalQuantity + itemQuantity;

			// The cost is negated for display, so a cost of 500 prints as -500. Three spaces are
			// then appended to the amount text before the row is built with the inherited line
			// width.
			String costAmount = PosNumberUtils.currencyFormat(journalDetail.get(i).getCost() * -1);
			costAmount += "   ";

			String quantMessage = PosStringUtils.fill(itemQuantity.toString(), 15);

			message.add(PosStringUtils.fill(quantMessage, costAmount, line));
		}

		// 区切り線
		message.add(getReceiptLine());

		// 受取金額
		String TotalItemQuantity = "受取金額";
		// The label is joined with the summed detail quantity by fill at width 15, and then with
		// the negated constructor total at width 27. Example: quantities 1 and 2 with a total of
		// 3000 give a count of 3 and an amount of -3000.
		TotalItemQuantity = PosStringUtils.fill(TotalItemQuantity, String.valueOf(totalQuantity), 15);
		message.add(PosStringUtils.fill(TotalItemQuantity, PosNumberUtils.currencyFormat(totalAmount * -1), 27));

		// 区切り線
		message.add(getReceiptLine());

		// 買取返品印字
		message.add("※   買 取 キ ャ ン セ ル   ※");

		// 区切り線
		message.add(getReceiptLine());

		// 端末／担当接頭文
		message.addAll(getReceiptFooter(false));

		// 印刷
		OposReceiptPrinter recp = OposController.getInstance().getReceiptPrinter();
		recp.print(posNo, message);

		// リスト解放
		message.clear();

		log.info("買取取消レシート出力:END");
	}
}
