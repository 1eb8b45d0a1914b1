/*
 * Handles a cash drawer that was left open. warning registers a drawer-kind slip only when the
 * static isDrawerWarning flag is set. In every case it then refreshes the header labels and tells
 * the operator to close the drawer. Whatever sets the flag therefore decides whether a slip is
 * recorded.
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Shell;

/**
 * キャッシュドロアLogic
 *
 */
public class PosDrawer extends LogicAbstract {

    private static Log log = LogFactory.getLog(PosDrawer.class);

    public PosDrawer(PosMain posMain) {
        super(posMain);
    }

    public PosDrawer(PosMain posMain, Shell shell) {
        super(posMain, shell);
    }

    /**
     * キャッシュドロアが閉じなかった場合
     */
    public static boolean isDrawerWarning = false;

    public void warning() {

        // 警告フラグが立っている場合警告処理の実施
        if (isDrawerWarning) {
            // 登録
            Slip slip = new Slip();
            try {
                // If the kind master has no entry for this code, a KindMst carrying only the
                // drawer kind code is used, so the slip is still registered.
                slip.setKindMst(MstManager.getInstance().findKindMstByCD(PosConstants.KIND_DRAWER));

            } catch (AbsentMstException e) {

                log.debug(Constants.MESSAGE_ERROR, e);

                KindMst kindMst = new KindMst();
                kindMst.setKindCd(PosConstants.KIND_DRAWER);
                slip.setKindMst(kindMst);
            }
            slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

            JournalHead journalHead = new JournalHead();
            // The journal head holds only the employee code; no amounts or details are recorded
            // for this slip.
            journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());

            DbmSlip dbmSlip = new DbmSlip();

            dbmSlip.regist(slip, journalHead);
        }

        // ヘッダラベルの更新
        posMain.updateHeaderTopLabels();
        posMain.getStatusBar().setText("操作を継続できません。キャッシュドロアを閉めて下さい。");

    }
}
