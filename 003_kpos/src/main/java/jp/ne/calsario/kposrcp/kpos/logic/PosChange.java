/*
 * Records a money-change operation and opens the cash drawer. execute builds a slip of the change
 * kind and stamps the logged-in employee on both the slip and a journal head that carries no
 * amounts. It saves both through DbmSlip, and only then opens the drawer.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmSlip;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosChange {
	private static Log log = LogFactory.getLog(PosChange.class);

	private PosMain posMain = null;

	/**
	 * コンストラクタ
	 * @param posMain メイン画面
	 */
	public PosChange(PosMain posMain) {
		this.posMain = posMain;
	}

	/**
	 * メインロジック
	 */
	public void execute() {
		log.info("両替:START");

		//伝票作成・保存
		Slip slip = new Slip();
		try {
			slip.setKindMst(MstManager.getInstance().findKindMstByCD(PosConstants.KIND_CHANGE));				//入出金ﾏｽﾀ(E0=両替)
		} catch (AbsentMstException e) {
			log.debug(Constants.MESSAGE_ERROR, e);
			// When the kind master has no change entry, a bare KindMst carrying only the code is
			// used, so the slip can still be saved.
			KindMst kindMst = new KindMst();
			kindMst.setKindCd(PosConstants.KIND_CHANGE);
			slip.setKindMst(kindMst);
		}

		//販売係員情報設定
		slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		//伝票情報作成/伝票明細情報作成
		JournalHead journalHead = new JournalHead();

		journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());

		//伝票保存
		DbmSlip dbmSlip = new DbmSlip();
		// The save comes before the drawer is opened; the slip number it returns is not used here.
		dbmSlip.regist(slip, journalHead);

		//キャッシュドロアをオープン
		OposController.getInstance().getCashDrawer().open();

		log.info("両替:END");
	}
}
