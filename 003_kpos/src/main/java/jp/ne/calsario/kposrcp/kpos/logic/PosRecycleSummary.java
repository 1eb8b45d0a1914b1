/*
 * Totals a recycle buy-in CSV, where each line holds a price and a count, into one check slip with
 * a JournalHead carrying the summed count and price. It then asks the user to retry while
 * posLinkBarcode13 is empty. On success it registers the slip, prints a receipt carrying that
 * barcode and the next slip number, and deletes the CSV. An empty file, a zero total or a
 * cancelled retry ends the flow with only a status bar message.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.util.Arrays;
import java.util.List;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosFileUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmSlip;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogRecycleSummary;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptAbstract;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptRecycleSummary;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;

/**
 * リサイクル集計ロジック
 */
public class PosRecycleSummary extends LogicAbstract {

	// ロガー
	private static Log log = LogFactory.getLog(PosRecycleSummary.class);

	// 連携用バーコード
	private String posLinkBarcode12 = null;
	/**
	 * Read by enterDialogRecycleSummary: while empty it keeps the retry prompt coming, and its
	 * value is passed to the summary receipt.
	 */
	private String posLinkBarcode13 = null;

	public PosRecycleSummary(final PosMain posMain) {
		super(posMain);
	}

	/**
	 * 買取集計 画面
	 */
	public void enterDialogRecycleSummary(final DialogAbstract dialog) {

		log.info("買取集計:START");
		
		// 集計データ読込
		List<String> recycleSummaryList = PosFileUtils.readTextFile2List(PosConstants.RECYCLE_SUMMARY_CSV_FILE);
		// An empty file stops here before any slip is built, so nothing is registered or printed.
		if (recycleSummaryList.isEmpty()) {
			// データなし
			log.warn("CSVに買取データが存在しませんでした");
			log.warn("買取集計処理を中断します");
			log.info("買取集計:END");
			posMain.getStatusBar().setText("買取データに問題があるため、処理は中断されました");
			return;
		}
		
		long totalBuyPrice = 0;
		int totalBuyCount = 0;
		for (String recycleSummaryLine : recycleSummaryList) {
			// A line ending in a comma lacks its count, for example "1200,", and is skipped before
			// splitting.
			if (recycleSummaryLine.endsWith(",")) {
				// データ不完全(件数が欠けている)
				log.warn("買取集計CSVファイルで形式が不正な行がありました。この行をスキップします。");
				continue;
			}
			String[] recycleSummarys = recycleSummaryLine.split(",");
			log.info("行データ: " + Arrays.toString(recycleSummarys));
			// Only lines with exactly two fields are used; "1200,3,x" gives three fields and is
			// skipped.
			if (recycleSummarys.length != 2) {
				// データ形式不正
				log.warn("買取集計CSVファイルで形式が不正な行がありました。この行をスキップします。");
				continue;
			}

			// Unparseable text becomes 0 through the default, so "abc,2" is dropped by the zero
			// check; negative prices are not rejected here.
			long buyPrice = NumberUtils.toLong(recycleSummarys[0], 0L);
			if (buyPrice == 0L) {
				// 買取金額が不正
				log.warn("買取金額合計が不正です。この行をスキップします。");
				continue;
			}

			// The count follows the same rule: "1200,0" or "1200,x" is skipped, so neither total
			// takes that line's price.
			int buyCount = NumberUtils.toInt(recycleSummarys[1], 0);
			if (buyCount == 0) {
				// 買取件数が不正
				log.warn("買取件数が不正です。この行をスキップします。");
				continue;
			}
			log.debug(String.format("a=%d, q=%d", buyPrice, buyCount));
			// Example: lines "1200,3" and "800,2" give a total price of 2000 and a total count of
			// 5.
			totalBuyPrice += buyPrice;
			totalBuyCount += buyCount;
		}

		log.info(String.format("買取集計結果: 買取金額合計=%d, 買取件数=%d", totalBuyPrice,
				totalBuyCount));
		// Only an exactly zero sum aborts here; the CSV is left in place and nothing is
		// registered.
		if (totalBuyPrice == 0) {
			// 集計後金額がゼロ
			log.warn("集計結果が0円になりました");
			log.warn("買取集計処理を中断します");
			log.info("買取集計:END");
			posMain.getStatusBar().setText("集計結果が0円になりました。集計処理を終了しました。");
			return;
		}
		
		final Slip slip = new Slip();
		try {
			// If the check kind is absent from the master, a new KindMst holding only the code is
			// used instead, so the slip can still be registered.
			slip.setKindMst(MstManager.getInstance().findKindMstByCD(
					PosConstants.KIND_CHECK));
		} catch (AbsentMstException e) {
			log.debug(Constants.MESSAGE_ERROR, e);
			final KindMst kindMst = new KindMst();
			kindMst.setKindCd(PosConstants.KIND_CHECK);
			slip.setKindMst(kindMst);
		}
		slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		// ジャーナルヘッダ
		final JournalHead journalHead = new JournalHead();
		journalHead.setTotalItemQuantity(totalBuyCount);
		journalHead.setTotalAmount(totalBuyPrice);
		journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		// 連携確認
		boolean retry = false;
		boolean success = true;
		// The caller must pass a DialogRecycleSummary, or the cast throws; its shell parents the
		// progress and message dialogs.
		final DialogRecycleSummary dialogRecycleSummary = (DialogRecycleSummary) dialog;
		do {
			ProgressMonitorDialog progressMonitorDialog = null;
			try {
				progressMonitorDialog = new ProgressMonitorDialog(
						dialogRecycleSummary.getShell());
			} finally {
				if (progressMonitorDialog != null) {
					progressMonitorDialog.close();
				}
			}

			// The loop repeats only while posLinkBarcode13 is empty and the user answers Retry;
			// Cancel clears success and ends the loop.
			retry = StringUtils.isEmpty(posLinkBarcode13);
			if (retry) {
				StringBuffer error = new StringBuffer("POS連携に失敗しました。");
				error.append(Constants.EOL);
				error.append(Constants.EOL);
				error.append("再試行してください。");
				error.append(Constants.EOL);
				error.append(Constants.EOL);
				error.append("何度再試行してもこの画面が表示される場合は、買取レシート番号・商品点数・金額を控え、キャンセルしてください。");
				error.append(Constants.EOL);
				error.append(Constants.EOL);

				org.eclipse.swt.widgets.MessageBox messageBox = new org.eclipse.swt.widgets.MessageBox(
						dialogRecycleSummary.getShell(), SWT.RETRY | SWT.CANCEL
								| SWT.ICON_WARNING);
				messageBox.setMessage(error.toString());

				// リトライの場合
				retry = SWT.RETRY == messageBox.open();
				
				if (!retry) {
					log.warn("POS連携に失敗し，再試行をキャンセルしました．");
					success = false;
				}
			}

		} while (retry);

		// Registration, printing and CSV deletion run in that order, so if registration or
		// printing throws, the CSV is not deleted.
		if (success) {
			// データ登録
			final DbmSlip dbmSlip = new DbmSlip();
			dbmSlip.regist(slip, journalHead);
			
			// レシート発行
			ReceiptAbstract receiptRecycleSummary = new ReceiptRecycleSummary(posLinkBarcode13);
			receiptRecycleSummary.setJournalHead(journalHead);
			
			// レシート出力＆レシートカット
			receiptRecycleSummary.executePrint(posMain, SlipNoManager.getInstance().getNextSlipNo());

			// 集計CSV削除
			PosFileUtils.removeFiles(PosConstants.RECYCLE_SUMMARY_CSV_FILE);
			
			posMain.getStatusBar().setText("リサイクル買取画面に移り、買取集計のバーコードをスキャンしてください");

			posMain.updateLabelSlipNo();

		} else {
			posMain.getStatusBar().setText("POS連携に失敗しました");
		}

		log.info("買取集計:END");
	}
}
