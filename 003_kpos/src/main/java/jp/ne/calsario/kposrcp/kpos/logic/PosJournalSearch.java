/*
 * Handles OK on the journal search dialog. It trims the slip number and item code, validates them,
 * fetches journal rows through JournalDetailDAO.findByCancel and shows them in a journal search
 * result dialog. The kind code, the kind name and both keywords are copied into the result dialog,
 * where PosJournalSearchResult later reads the kind code and rows when cancelling. The search
 * dialog is closed before the result dialog is created and given key input.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.db.dao.JournalDetailDAO;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogJournalSearch;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogJournalSearchResult;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.JournalSearchTableData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * ジャーナル検索ダイアログのロジッククラスです.
 * <br><br>
 * ジャーナル検索ダイアログのＯＫボタンを押下するとこの人が光臨します.
 *
 */
public class PosJournalSearch extends LogicAbstract {

	/** ロガー */
	private static Log log = LogFactory.getLog(PosJournalSearch.class);


	/**
	 * コンストラクタ.
	 *
	 * @param posMain PosMainオブジェクト
	 * @param self ダイアログのシェルオブジェクト
	 */
	public PosJournalSearch(PosMain posMain, Shell self) {
		super(posMain, self);
	}

	/**
	 * ジャーナル検索ダイアログのＯＫボタンを押下した場合、本メソッドが呼び出されます.
	 * <br><br>
	 * ダイアログに入力されたキーワードからジャーナル情報リストを取得します.<br>
	 *
	 * @param dialog ダイアログAbstractオブジェクト
	 * @return 成否
	 */
	public boolean enterDialog(final DialogAbstract dialog) {
		log.info("ジャーナル検索:START");

		// ジャーナル検索ダイアログのインスタンスを取得
		DialogJournalSearch dialogJournalSearch = (DialogJournalSearch) dialog;
		log.debug("伝票番号：" + dialogJournalSearch.getSlipNo());
		log.debug("品番(ISBN)：" + dialogJournalSearch.getItemCode());
		log.debug("対象区分：" + dialogJournalSearch.getKeyKindCd());

		// キーワードをtrimします
		dialogJournalSearch.setSlipNo(dialogJournalSearch.getSlipNo().trim());
		// Both fields are trimmed before validate, so the checks and the query use the same
		// trimmed values.
		dialogJournalSearch.setItemCode(dialogJournalSearch.getItemCode().trim());

		// 入力チェック
		if (!dialogJournalSearch.validate()) {
			log.info("ジャーナル検索:END");
			// When validation fails, the search dialog stays open and no query runs.
			return false;
		}

		// 指定キーから検索　＆　一時データ格納
		JournalDetailDAO journalDetailDAO = new JournalDetailDAO();
		// The arguments are kind code, slip number and item code, in that order. No row cap is set
		// here, unlike the item search.
		List<JournalSearchTableData> listTable = journalDetailDAO.findByCancel(
				dialogJournalSearch.getKeyKindCd(),
				dialogJournalSearch.getSlipNo(),
				dialogJournalSearch.getItemCode());

		log.debug("検索結果件数:" + listTable.size());

		// ジャーナル検索ダイアログを閉じ、ジャーナル検索結果ダイアログを表示
		DialogJournalSearchResult dialogJournalSearchResult = new DialogJournalSearchResult();
		dialogJournalSearchResult.setJournalSearchTableData(listTable);
		// The kind code is kept for the result logic, which uses it to decide which selection
		// checks and amount messages apply.
		dialogJournalSearchResult.setKindCd(dialogJournalSearch.getKeyKindCd());
		dialogJournalSearchResult.setKindName(dialogJournalSearch.getKeyKindName());
		dialogJournalSearchResult.setKeyword(dialogJournalSearch.getSlipNo(), dialogJournalSearch.getItemCode());

		// shellを閉じて、ジャーナル検索結果一覧ダイアログを表示
		this.self.close();
		dialogJournalSearchResult.create(posMain, Display.getCurrent(), SWT.NONE);
		// Registering the new dialog with the key event handler routes later key input to it.
		posMain.getKeyEventHandler().setDialog(dialogJournalSearchResult);
		posMain.updateLabelSlipNo();	// 伝票番号 + 取引区分の更新

		// ステータスバー表示
		posMain.getStatusBar().setText("検索が正常に完了しました");

		log.info("ジャーナル検索:END");
		return true;
	}


}
