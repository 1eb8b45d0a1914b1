/*
 * Prints a disposal receipt from the injected journalDetail and journalHead. After the common
 * header and title, each detail line shows the item name or code, the barcode, and a quantity/cost
 * line. Totals follow in the wide/strong style, then the footer with names, and the lines go to
 * the OPOS receipt printer. journalDetail and journalHead must be set before executePrint.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.device.opos.common.Const;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 廃棄レシート出力を行う。
 *
 */
public class ReceiptDispose extends ReceiptAbstract {

	// ログ
	private static Log log = LogFactory.getLog(ReceiptDispose.class);


	@Override
	public void executeReceiptPrint(String slipNo) {

		log.info("廃棄レシート出力:START");

		ArrayList<String> list = new ArrayList<String>();

		// ヘッダー
		list.add(getStoreHeader());
		list.add(getEmptyLine());

		list.addAll(getReceiptHeader(slipNo));

		list.add(getReceiptTitle("     廃 棄     "));

		list.add(getReceiptLine());

		// Each detail adds three lines: name or code, barcode, and a quantity/cost line.
		for (int i = 0; i < journalDetail.size(); i++) {
			// 商品名 & 商品番号
			if (showItemName()) {
				list.add(journalDetail.get(i).getItemName());
			} else {
				list.add(journalDetail.get(i).getItemCd());
			}
			list.add(journalDetail.get(i).getBarcode());

			// 金額と数量
			String line2 = PosNumberUtils.currencyFormat(journalDetail.get(i).getCost());
			// Three trailing spaces keep the cost slightly in from the right edge once it is
			// filled to line width.
			line2 = line2 + "   ";

			// 数量印字
			String leftmsg = journalDetail.get(i).getItemQuantity().toString();
			// Quantity is padded to 15 columns, then the cost is filled against it across the
			// 30-column line.
			leftmsg = PosStringUtils.fill(leftmsg, 15);
			list.add(PosStringUtils.fill(leftmsg, line2, line));
		}

		list.add(getReceiptLine());

		// Total lines use 15 columns instead of line, alongside the wide/strong escape prefix.
		String line1 = Const.PRINTER_ESC_4WIDE_STRONG + PosStringUtils.fill("廃棄合計", String.valueOf(journalHead.getTotalItemQuantity()) + "点", 15);
		list.add(line1);

		line1 = Const.PRINTER_ESC_4WIDE_STRONG + PosStringUtils.fill(PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue()), 15);
		list.add(line1);

		list.add(getReceiptLine());

		// フッター
		list.addAll(getReceiptFooter(true));

		// 出力
		OposReceiptPrinter rp = OposController.getInstance().getReceiptPrinter();
		rp.print(slipNo, list);

		// Bufferのクリア
		list.clear();

		log.info("廃棄レシート出力:END");
	}
}
