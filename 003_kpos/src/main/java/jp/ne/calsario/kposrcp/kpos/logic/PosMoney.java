/*
 * Records the opening cash float entered in the change-money dialog as a slip. enterDialogMoney
 * checks the entered text and reshows the dialog with a status-bar hint when it is blank or not an
 * integer. Otherwise it builds a slip of the opening kind and a journal head whose total is the
 * entered amount, and registers both through DbmSlip. It then refreshes the slip-number label and
 * closes, and finally moves aside any leftover purchase-summary CSV.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.io.File;
import java.util.Date;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmSlip;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogMoney;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Shell;

/**
 *レジ内釣銭処理ロジック
 */
public class PosMoney  extends LogicAbstract {
	
	private static Log log = LogFactory.getLog(PosMoney.class);


	/**
	 * コンストラクタ
	 *
	 * @param posMain jp.ne.calsario.kposrcp.kpos.PosMain
	 * @param parent PosMainのShell
	 */
	public PosMoney(PosMain posMain,Shell parent) {
		super(posMain,parent);
	}
	
	/**
	 * エンターDialogMoney処理
	 * @param dialog jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstractの子クラス
	 */
	@SuppressWarnings("all")
	public void enterDialogMoney(DialogAbstract dialog){

		log.info("釣銭処理:START");

		DialogMoney dialogMoney = (DialogMoney)dialog;
		
		// Blank input and non-integer input each put a hint on the status bar and call
		// dialogCreate so the operator can retry; nothing is registered in either case.
		if (PosStringUtils.isEmpty(dialogMoney.getMoney())){
			posMain.getStatusBar().setText("釣銭を入力して下さい");
			dialogCreate(dialog);
		}else if(! PosStringUtils.isInteger(dialogMoney.getMoney())){
			posMain.getStatusBar().setText("釣銭は数字で入力して下さい");
			dialogCreate(dialog);
		}else{
			DbmSlip dbmSlip = new DbmSlip();
			
			Slip slip = new Slip();
			// If the kind master has no entry for the opening code, a bare KindMst carrying just
			// that code is used so registration still goes ahead.
			try {
				slip.setKindMst(
						MstManager.getInstance().findKindMstByCD(PosConstants.KIND_OPEN));
			} catch (AbsentMstException e) {
				log.debug(Constants.MESSAGE_ERROR,e);
				KindMst km = new KindMst();
				km.setKindCd(PosConstants.KIND_OPEN);
				slip.setKindMst(km);
			}
			slip.setEmpCd(posMain.getPosEmpMst().getEmpCd().trim());

			JournalHead journalHead = new JournalHead();
			// The text is parsed only after the isInteger check above, and the entered amount
			// becomes the slip total; for example, input 30000 gives a totalAmount of 30000.
			journalHead.setTotalAmount(Long.valueOf(dialogMoney.getMoney()));
			journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd().trim());
			
			dbmSlip.regist(slip,journalHead);

			// 伝票表示の更新
			posMain.updateLabelSlipNo();

			self.close();
			posMain.getShell().setFocus();
			posMain.getStatusBar().setText("釣銭処理が正常に完了しました");
			
			// This runs only after a successful registration, so a rejected entry leaves any
			// existing CSV where it is.
			renameRecycleSummaryCsv();
		}

		log.info("釣銭処理:END");
	}

	/**
	 * 買取集計用のCSVが存在している場合は退避する
	 */
	private void renameRecycleSummaryCsv() {
		log.info("買取集計用CSVファイルの存在チェック");
		String recycleSummaryCsv = PosConstants.RECYCLE_SUMMARY_CSV_FILE;
		log.debug("ファイル名: " + recycleSummaryCsv);
		File file = new File(recycleSummaryCsv);
		// An existing file is renamed to the current date with any slashes removed, plus .csv. The
		// new name has no directory, so it resolves against the process working directory. When
		// there is no file, only a log line is written.
		if(file.isFile()){
			String renamedFile = PosDateUtils.format_yyyyMMdd(new Date()).replaceAll("/", "") + ".csv";
			log.warn("買取集計用CSVファイルが存在しています。リネームして退避します。ファイル名: " + renamedFile);
			file.renameTo(new File(renamedFile));
		}else{
			log.info("CSVファイルなし");
		}
	}
}
