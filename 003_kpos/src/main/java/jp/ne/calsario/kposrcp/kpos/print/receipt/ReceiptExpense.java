/*
 * Prints a cash payout receipt. It contains the common header, the 出金 title, the purpose from
 * journalHead.getInfo and the amount from getOutMoney. Two rule lines and the footer with names
 * follow, and the list goes to the OPOS receipt printer under the slip number. journalHead must be
 * set before executePrint, and getOutMoney must be non-null because longValue is called on it.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReceiptExpense extends ReceiptAbstract{

	// ログ
	private static Log log = LogFactory.getLog(ReceiptExpense.class);

	/* (非 Javadoc)
	 * @see jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptAbstract#executeReceiptPrint(java.lang.String)
	 */
	@Override
	public void executeReceiptPrint(String slipNo) {
		log.info("出金レシート出力:START");

		ArrayList<String> list = new ArrayList<String>();

		// ヘッダー
		list.add(getStoreHeader());
		list.add(getEmptyLine());

		list.addAll(getReceiptHeader(slipNo));

		list.add(getEmptyLine());

		list.add("出金");

		list.add(getReceiptLine());

		list.add("使途：" + journalHead.getInfo());

		// The amount alone is filled to the 30-column line width.
		list.add(PosStringUtils.fill(PosNumberUtils.currencyFormat(journalHead.getOutMoney().longValue()), line));

		list.add(getReceiptLine());

		list.add(getReceiptLine());

		// フッター
		list.addAll(getReceiptFooter(true));

		// 出力
		OposReceiptPrinter rp = OposController.getInstance().getReceiptPrinter();
		rp.print(slipNo, list);
		list.clear();

		log.info("出金レシート出力:END");
	}

}
