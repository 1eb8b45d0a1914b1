/*
 * Records a customer-visit entry once the customer count dialog is confirmed. The entered
 * headcount and time are validated, then saved through DbmSlip as a slip of the customer kind. The
 * slip number label and status bar of the main window are then refreshed. Nothing is printed, and
 * each call builds its own slip and journal head, so no state carries over between calls.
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
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogCustomerCount;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 客数Logic
 *
 */
public class PosCustomerCount extends LogicAbstract {

    private static Log log = LogFactory.getLog(PosCustomerCount.class);

    public PosCustomerCount(PosMain posMain) {
        super(posMain);
    }

    /**
     * ダイアログが閉じられた時
     * @param dialog 来客ダイアログ
     */
    public boolean enterDialog(DialogAbstract dialog) {

        log.info("来客:START");

        // 選択されたダイアログを取得
        DialogCustomerCount dialogCustomerCount = (DialogCustomerCount) dialog;

        log.debug("人数：" + dialogCustomerCount.getCount());
        log.debug("時刻：" + dialogCustomerCount.getTime());

        // 妥当性チェック
        if (dialogCustomerCount.validate() == false) {

            log.info("来客:END");
            // Returning false writes nothing and lets the caller decide what to do with the
            // still-open dialog.
            return false;
        }

        // 登録処理
        DbmSlip dbmSlip = new DbmSlip();
        Slip slip = new Slip();

        try {

            // If the kind master has no entry for this code, a bare KindMst holding only the
            // customer kind code is used, so registration still goes ahead.
            slip.setKindMst(MstManager.getInstance().findKindMstByCD(PosConstants.KIND_CUSTOMER));

        } catch (AbsentMstException e) {

            log.debug(Constants.MESSAGE_ERROR, e);

            KindMst kindMst = new KindMst();
            kindMst.setKindCd(PosConstants.KIND_CUSTOMER);
            slip.setKindMst(kindMst);
        }
        slip.setEmpCd(posMain.getPosEmpMst().getEmpCd().trim());

        JournalHead journalHead = new JournalHead();
        journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd().trim());
        // Integer.valueOf throws NumberFormatException for a count that is not a decimal integer,
        // so this step relies on validate having accepted the count.
        journalHead.setCustomerQuantity(Integer.valueOf(dialogCustomerCount.getCount()));
        journalHead.setCustomerHour(dialogCustomerCount.getTime());

        dbmSlip.regist(slip, journalHead);

        // This is refreshed only after regist, so the label reflects the slip just registered.
        posMain.updateLabelSlipNo();
        posMain.getStatusBar().setText("来客入力が正常に完了しました");

        log.info("来客:END");
        return true;
    }
}
