/*
 * Prints a short buy-back summary for the store and sends it to the OPOS receipt printer. It
 * contains a header, the titles, the item count and total from journalHead, a store-keeping note
 * and, optionally, the POS link barcode. No detail lines are printed, and the totals are printed
 * without any UP breakdown.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.device.opos.common.Const;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 買取集計レシート.
 *
 */
public class ReceiptRecycleSummary extends ReceiptAbstract {

	private static Log log = LogFactory.getLog(ReceiptRecycleSummary.class);

	/** POSリンクバーコード文字列 */
	private String posLinkBarcode;

	/**
	 * コンストラクタ.
	 *
	 * @param posLinkBarcode POSリンクデータ用バーコード文字列
	 */
	public ReceiptRecycleSummary(String posLinkBarcode) {
		this.posLinkBarcode = posLinkBarcode;
	}

	/**
	 * レシート出力.
	 *
	 * @param posNo 伝票番号
	 */
	@Override
	protected void executeReceiptPrint(String posNo) {

		log.info("買取集計レシート出力:START");

		ArrayList<String> message = new ArrayList<>();

		message.add(getStoreHeader());
		message.add(getEmptyLine());
		message.addAll(getReceiptHeader(posNo));
		message.add(getReceiptTitle("   買取 集計   "));
		message.add(getReceiptTitle("  （店舗 控）  "));
		message.add(getReceiptLine());

		// 合計
		message.add(Const.PRINTER_ESC_4WIDE_STRONG
				+ PosStringUtils.fill("買取点数", journalHead.getTotalItemQuantity() + "点", 15));

		message.add(Const.PRINTER_ESC_4WIDE_STRONG
				+ PosStringUtils.fill("合計", PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue()), 15));

		// 区切り線
		message.add(getReceiptLine());

		// フリーエリア
		message.add("::       保管用店舗控       ::");
		// The barcode, below a rule, is added only for a non-empty string of exactly 13
		// characters.
		if (StringUtils.isNotEmpty(posLinkBarcode) && posLinkBarcode.length() == 13) {
			message.add(getReceiptLine());
			message.add(String.format("[%s]", posLinkBarcode));
		}

		message.add(getReceiptLine());

		// The footer is requested with true here, while the buy-back and sales receipts in these
		// files pass false.
		message.addAll(getReceiptFooter(true));

		// 印刷
		OposReceiptPrinter recp = OposController.getInstance().getReceiptPrinter();
		recp.print(posNo, message);

		// リスト解放
		message.clear();

		log.info("買取集計レシート出力:END");
	}

}
