/*
 * Runs the cash check started from the check dialog. enterDialog validates the dialog and stores
 * its counts. It then saves a check slip whose journal head holds the totals and a denomination
 * summary, and prints a check receipt with the new slip number. Finally it clears the shared
 * CheckMoneyData. escapeDialog only stores the counts, so they are kept when the dialog is closed
 * without checking.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmSlip;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCheck;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.CheckMoneyData;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptAbstract;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptCheck;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosCheck extends LogicAbstract {
	private static Log log = LogFactory.getLog(PosCheck.class);

	/**
	 * コンストラクタ
	 * @param posMain
	 */
	public PosCheck(PosMain posMain) {
		super(posMain);
	}

	/**
	 * ダイアログでENTER押下イベント発生
	 * @param dialog ﾀﾞｲｱﾛｸﾞ
	 * @return true:処理完了/false:処理途中
	 */
	public boolean enterDialog(DialogAbstract dialog) {
		log.info("点検:START");
		// The dialog passed in must be a DialogCheck.
		DialogCheck dialogCheck = (DialogCheck)dialog;
		//バリデーションチェック
		if(!dialogCheck.validate()) {
			// On a validation failure it returns false so the caller treats the check as still in
			// progress; nothing is saved or printed.
			log.info("点検:END");
			return false;
		}
		// Runs before the journal head is filled, whose totals and denomination text come from the
		// dialog and CheckMoneyData.
		dialogCheck.setMoney();
		//伝票作成・保存
		Slip slip = new Slip();
		try {
			slip.setKindMst(MstManager.getInstance().findKindMstByCD(PosConstants.KIND_CHECK));				//入出金ﾏｽﾀ(K0=点検)
		} catch (AbsentMstException e) {
			log.debug(Constants.MESSAGE_ERROR, e);
			// When the kind master has no check entry, a bare KindMst with just the code lets the
			// slip still be saved.
			KindMst kindMst = new KindMst();
			kindMst.setKindCd(PosConstants.KIND_CHECK);			//点検
			slip.setKindMst(kindMst);
		}
		//販売係員情報設定
		slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		//伝票情報作成/伝票明細情報作成
		JournalHead journalHead = new JournalHead();
		journalHead.setTotalSaleAmount(dialogCheck.getMoneyTotal());	//総勘定合計
		journalHead.setTotalAmount(dialogCheck.getCashTotal());			//現金勘定合計

		journalHead.setInfo(journalInfo());							//金種明細を設定
		journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		//伝票保存
		DbmSlip dbmSlip = new DbmSlip();
		// The slip number returned by the save is the one printed on the receipt.
		String slipNo = dbmSlip.regist(slip, journalHead);

		//点検時は釣銭をオープンさせない

		//領収書・レシート印刷
		ReceiptAbstract receiptCheck = new ReceiptCheck(dialogCheck.getDiff());	//点検ﾚｼｰﾄ作成
		// The receipt gets the dialog's difference and this journal head, so it prints the same
		// totals and denomination text that were saved.
		receiptCheck.setJournalHead(journalHead);			//ｼﾞｬｰﾅﾙ設定
		receiptCheck.executePrint(posMain, slipNo);														//印刷

		// Cleared only after journalInfo and printing have used the counts, so the next check
		// starts empty.
		CheckMoneyData.refresh();				//ﾃﾞｰﾀを初期化

		posMain.updateLabelSlipNo();									//伝票Noを更新
		posMain.getStatusBar().setText("点検が正常に完了しました");

		log.info("点検:END");
		return true;
	}

	/**
	 * ダイアログ終了時に呼ばれる<br>
	 * 金種内容を保存
	 * @param dialog
	 */
	public void escapeDialog(DialogAbstract dialog) {
		log.info("点検[金種内容保存]:START");
		DialogCheck dialogCheck = (DialogCheck)dialog;
		// Keeps the entered counts without saving a slip or printing.
		dialogCheck.setMoney();

		log.info("点検[金種内容保存]:END");
	}

	/**
	 * 金種情報取得
	 * @return 文字列
	 */
	private String journalInfo() {
		// Every placeholder ends in >, so <%1> cannot match inside <%10> or <%100>, and the
		// replacement order does not matter; for example, a thousand-yen count of 3 turns
		// 1000円札<%1000>枚 into 1000円札3枚.
		String info = "10000円札<%10000>枚 5000円札<%5000>枚 2000円札<%2000>枚 1000円札<%1000>枚 500円玉<%500>枚 100円玉<%100>枚 "
				+ "50円玉<%50>枚 10円玉<%10>枚 5円玉<%5>枚 1円玉<%1>枚";
		info = info.replace("<%10000>", CheckMoneyData.getInstance().getMoney10000());
		info = info.replace("<%5000>", CheckMoneyData.getInstance().getMoney5000());
		info = info.replace("<%2000>", CheckMoneyData.getInstance().getMoney2000());
		info = info.replace("<%1000>", CheckMoneyData.getInstance().getMoney1000());
		info = info.replace("<%500>", CheckMoneyData.getInstance().getMoney500());
		info = info.replace("<%100>", CheckMoneyData.getInstance().getMoney100());
		info = info.replace("<%50>", CheckMoneyData.getInstance().getMoney50());
		info = info.replace("<%10>", CheckMoneyData.getInstance().getMoney10());
		info = info.replace("<%5>", CheckMoneyData.getInstance().getMoney5());
		info = info.replace("<%1>", CheckMoneyData.getInstance().getMoney1());
		return info;
	}
}
