/*
 * Cancels journal rows chosen in the journal search result dialog after a confirmation. For sale
 * and inter-store move-out kinds it first checks that the selection is one slip number, starting
 * at detail seq 1 and running through that slip's last row in the result list. On any failure it
 * re-enables OK, keeps the selection and explains the problem in the status bar. It then totals
 * the selected amounts and asks for confirmation through ConfirmJournalDelete. For the recycle
 * kind, a yes also appends a line with the negated total and count to the summary CSV.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosFileUtils;
import jp.ne.calsario.kposrcp.kpos.dialogs.ConfirmJournalDelete;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogJournalSearchResult;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.JournalSearchTableData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Shell;

/**
 * ジャーナル検索結果一覧ダイアログのロジッククラスです.
 * <br><br>
 * ジャーナル検索結果一覧ダイアログのＯＫボタンを押下するとこの人が光臨します.
 *
 */
public class PosJournalSearchResult extends LogicAbstract {

	/** ロガー */
	private static Log log = LogFactory.getLog(PosJournalSearchResult.class);


	/**
	 * コンストラクタ.
	 *
	 * @param posMain PosMainオブジェクト
	 * @param shell ダイアログのシェルオブジェクト
	 */
	public PosJournalSearchResult(PosMain posMain, Shell shell) {
		super(posMain, shell);
	}

	/**
	 * ジャーナル検索結果一覧ダイアログのＯＫボタンを押下した場合、本メソッドが呼び出されます.
	 * <br><br>
	 * ジャーナル検索結果一覧ダイアログより一覧から選択されたジャーナル情報リストを所定のキーを元に取り消します.<br>
	 *
	 * @param dialog ダイアログAbstractオブジェクト
	 */
	public void enterDialog(final DialogAbstract dialog) {
		log.info("ジャーナル取消:START");

		// ジャーナル検索ダイアログのインスタンスを取得
		DialogJournalSearchResult dialogJournalSearchResult = (DialogJournalSearchResult) dialog;

		// ジャーナル検索結果一覧ダイアログから選択しているマスタデータを取得
		List<JournalSearchTableData> listSelection = dialogJournalSearchResult.getSelectedData();
		// listBody is the full result list from the search. It is used to see whether rows of the
		// same slip follow the selection.
		List<JournalSearchTableData> listBody = dialogJournalSearchResult.getJournalSearchTableData();
		String kindCd = dialogJournalSearchResult.getKindCd();
		/**
		 * ジャーナル取消対象選択の検証
		 */
		// 販売と店間出庫の場合のみ、チェックを行う
		if ((PosConstants.KIND_SALE.equals(kindCd) || PosConstants.KIND_MOVEOUT.equals(kindCd))
				&& listSelection.size() > 0) {

			// 選択行から最初の伝票番号を取得
			String slipNo = listSelection.get(0).getSlipNo();

			// 選択行最初の伝票番号を検索
			int itemNo1 = 0;				// 選択行内での一致判定行目
			// Each selected row must carry the first row's slip number, and its seq must equal its
			// position plus one. So a valid selection is seq 1, 2, 3 and so on, in order. The
			// first mismatch breaks early and leaves itemNo1 below the selection size.
			for (itemNo1=0; itemNo1 < listSelection.size(); itemNo1++) {
				JournalSearchTableData tableData = listSelection.get(itemNo1);

				if (!slipNo.equals(tableData.getSlipNo())) {
					break;					// 伝票番号が異なったらエラー
				}
				else if (tableData.getSeq().intValue() != itemNo1 + 1) {
					break;					// 1から順に指定の明細行か
				}
			}
			// itemNo1 equals the size only when the loop ran to the end without a break.
			if (itemNo1 == listSelection.size()) {

				// 選択行内の最初の伝票番号行を検索
				int itemNo2= 0;				// 検索結果行内での一致判定行目
				for (itemNo2=0; itemNo2 < listBody.size(); itemNo2++) {

					// This finds the first result row with the selected slip number, and the row
					// after the selection is then taken as itemNo2 plus the selection size.
					// Example: with body A1, A2, A3, B1 and A1, A2 selected, itemNo2 is 0 and row
					// 2 is A, so the check fails. With body A1, A2, B1, row 2 is B and it passes.
					// With body A1, A2, the body size 2 equals 0 + 2, so it also passes.
					if (slipNo.equals(listBody.get(itemNo2).getSlipNo())) break;
				}

				/**
				 * 選択行の直後の行の内容を検査
				 */
				if (listBody.size() == itemNo2 + listSelection.size()
						|| !slipNo.equals(listBody.get(itemNo2 + listSelection.size()).getSlipNo())) {
					// チェックOKの場合は処理を続行
				}
				else {
					// 同一伝票番号が存在する
					log.debug("未選択行が残っている．．");

					// チェックNGの場合、OKボタンを有効化しダイアログ内の選択状態を残す
					dialogJournalSearchResult.getButtonOk().setEnabled(true);
					// Re-enabling OK and focusing the table lets the user widen the selection
					// without searching again. If the row after the selection sits at index
					// SEARCH_MAX_RECORD or beyond, the message asks the user to narrow the search
					// instead of asking for selection by slip.
					dialogJournalSearchResult.getJournalTable().setFocus();

					// ジャーナル検索結果一覧が検索結果上限の場合は、直後行についてメッセージ変更
					if (PosConstants.SEARCH_MAX_RECORD <= itemNo2 + listSelection.size()) {
						// ステータスバー表示
						posMain.getStatusBar().setText(
								String.format("%d件目以降に同一伝票番号のジャーナルが存在します。条件を絞り、再度検索してください。",
										PosConstants.SEARCH_MAX_RECORD + 1));
					}
					else if (PosConstants.KIND_SALE.equals(kindCd)) {
						// ステータスバー表示
						posMain.getStatusBar().setText(
								"販売のジャーナルを取り消す際には、伝票番号単位で選択してください。");
					}
					else if (PosConstants.KIND_MOVEOUT.equals(kindCd)) {
						// ステータスバー表示
						posMain.getStatusBar().setText(
								"店間出庫のジャーナルを取り消す際には、伝票番号単位で選択してください。");
					}

					// 異常終了(チェックエラー)
					return;
				}
				// チェックOK状態にして処理を続行
			}
			else {
				// 選択行内の伝票番号が不一致の場合、選択内容の不正でエラー

				// チェックNGの場合、OKボタンを有効化しダイアログ内の選択状態を残す
				dialogJournalSearchResult.getButtonOk().setEnabled(true);
				dialogJournalSearchResult.getJournalTable().setFocus();

				if (PosConstants.KIND_SALE.equals(kindCd)) {
					// ステータスバー表示
					posMain.getStatusBar().setText(
							"販売のジャーナルを取り消す際には、伝票番号単位で選択してください。");
				}
				else if (PosConstants.KIND_MOVEOUT.equals(kindCd)) {
					// ステータスバー表示
					posMain.getStatusBar().setText(
							"店間出庫のジャーナルを取り消す際には、伝票番号単位で選択してください。");
				}

				// エラーで終了
				log.debug("枝番が正しくない．．");
				// This returns with no confirmation and no cancellation, and the dialog keeps its
				// selection.
				return;
			}
		}

		/**
		 * ジャーナル対象の選択行が妥当ならば処理を、本日のジャーナル取消を続行
		 */
		long sumAmount = 0;
		// Rows whose amount is null add nothing. For amounts 500, null and 300, the total is 800.
		for(int itemNo = 0; itemNo < listSelection.size(); itemNo++) {
			if (listSelection.get(itemNo).getAmount() != null) {
				sumAmount += listSelection.get(itemNo).getAmount().longValue();
			}
		}
		// The count in the message is the number of selected rows, including rows with null
		// amounts.
		String message = String.valueOf(listSelection.size())
			+ "件のジャーナル取消しを本当に確定してよろしいですか？\n\n確定したあとに戻すことはできません。";
		// Only the sale message (refund) and the recycle message (amount received) show the total.
		// Other kinds show just the count.
		if (dialogJournalSearchResult.getKindCd().equals(PosConstants.KIND_SALE)) {
			message = message.concat("\n\n" + "返金金額は"
					+ " " + sumAmount + "円" + " " + "です。");
		} else if (dialogJournalSearchResult.getKindCd().equals(PosConstants.KIND_RECYCLE)) {
			message = message.concat("\n\n" + "受取金額は"
					+ " " + sumAmount + "円" + " " + "です。");
		}

		// An empty selection skips confirmation entirely. For sale and move-out, a non-empty
		// selection reaching this point has already passed the checks above.
		if (listSelection.size() != 0) {
			// 選択行数が0ではない場合、処理を続行

			// コンファーム入力を送信し、ジャーナル取消確認ダイアログを表示
			ConfirmJournalDelete confirmJournalDelete = new ConfirmJournalDelete(listSelection
				, dialogJournalSearchResult.getKindCd(), sumAmount);

			// isYes is read after execute returns, and self takes focus back in between.
			confirmJournalDelete.execute(
					posMain,
					self,
					message
					);

			self.setFocus();

			// ジャーナル取消確認ダイアログからの応答チェック(コンファーム入力)
			if (confirmJournalDelete.isYes()) {

				// The result dialog closes only on yes. On no, it stays open with OK re-enabled
				// below.
				self.close();

				// 買取調書サマリ削除処理
				if(dialogJournalSearchResult.getKindCd().equals(PosConstants.KIND_RECYCLE)){

					// 買取調書サマリCSVファイルへ登録する
					List<String> controlValues = new ArrayList<String>();
					// The summary line holds the total and the row count, both negated. Three rows
					// totalling 800 give -800,-3.
					String line = String.format("%d,%d",
							(-1 * sumAmount), (-1 * listSelection.size()));
					controlValues.add(line);
					try {
						PosFileUtils.appendLineToFile(PosConstants.RECYCLE_SUMMARY_CSV_FILE, controlValues);
					} catch (IOException e) {
						log.error("CSVファイルへの出力に失敗しました。(買取合計,件数) = (" + line + ")", e);
						posMain.getStatusBar().setText("CSVファイルへの出力に失敗しました。");
						// On a write failure the method returns after the error message, skipping
						// the success message and the end log.
						return;
					}
				}
				// ステータスバー表示
				posMain.getStatusBar().setText("検索結果一覧が正常に完了しました。");
			}
			else {
				// ダイアログの選択状態を残す

				// OKボタンを有効化しダイアログ内の選択状態を残す
				dialogJournalSearchResult.getButtonOk().setEnabled(true);
				dialogJournalSearchResult.getJournalTable().setFocus();

				// ステータスバー表示
				posMain.getStatusBar().setText("ジャーナルを選択してください。");
			}
		}
		else {
			// 選択行数が0の場合、処理を終了

			// コンファーム入力を送信せず抜ける

			// OKボタンを有効化しダイアログ内の選択状態を残す
			dialogJournalSearchResult.getButtonOk().setEnabled(true);
			dialogJournalSearchResult.getJournalTable().setFocus();

			// ステータスバー表示
			posMain.getStatusBar().setText("ジャーナルを選択してください。");
		}

		log.info("ジャーナル取消:END");
		return ;
	}


}
