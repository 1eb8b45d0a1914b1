/*
 * Records a cash payout once the expense dialog is confirmed. The amount and reason are validated
 * and saved as an expense-kind slip whose journal head carries the amount as out money. A receipt
 * is then printed with the returned slip number, and the cash drawer is opened through
 * OposController. If validation fails, the method returns false without saving, printing or
 * opening the drawer. On success, the slip number label and status bar are updated and true is
 * returned.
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
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogExpense;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptAbstract;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptExpense;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 出金Logic
 *
 */
public class PosExpense extends LogicAbstract {

    private static Log log = LogFactory.getLog(PosExpense.class);

    // レシート
    private ReceiptAbstract receiptExpense = null;

    /**
     * コンストラクタ
     *
     * @param posMain メイン画面クラス
     */
    public PosExpense(PosMain posMain) {
        super(posMain);
    }

    /**
     * 出金ダイアログが閉じられた時
     *
     * @param dialog 出金ダイアログ
     */
    public boolean enterDialog(DialogAbstract dialog) {

        log.info("出金:START");

        // 選択されたダイアログを取得
        DialogExpense dialogExpense = (DialogExpense) dialog;

        log.debug("出金の使途：" + dialogExpense.getReason());
        log.debug("出金の金額：" + dialogExpense.getExpense());

        // 妥当性チェック
        if (dialogExpense.validate() == false) {

            log.info("出金:END");
            // Nothing is saved or printed, and the drawer stays closed.
            return false;
        }

        // 登録処理
        DbmSlip dbmSlip = new DbmSlip();
        Slip slip = new Slip();
        try {
            // If the kind master has no entry for this code, a KindMst holding only the expense
            // kind code is used, so registration still goes ahead.
            slip.setKindMst(MstManager.getInstance().findKindMstByCD(PosConstants.KIND_EXPENSE));

        } catch (AbsentMstException e) {

            log.debug(Constants.MESSAGE_ERROR, e);

            KindMst kindMst = new KindMst();
            kindMst.setKindCd(PosConstants.KIND_EXPENSE);
            slip.setKindMst(kindMst);
        }
        slip.setEmpCd(posMain.getPosEmpMst().getEmpCd().trim());

        JournalHead journalHead = new JournalHead();
        journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd().trim());
        // Long.valueOf throws NumberFormatException when the amount text is not a decimal integer,
        // so this step relies on validate having accepted it.
        journalHead.setOutMoney(Long.valueOf(dialogExpense.getExpense()));
        journalHead.setInfo(dialogExpense.getReason());

        // The slip number returned by regist is what gets printed on the receipt.
        String slipNo = dbmSlip.regist(slip, journalHead);

        // 受領書印刷
        receiptExpense = new ReceiptExpense();

        // レシートに必要な情報のセット
        receiptExpense.setJournalHead(journalHead);

        receiptExpense.executePrint(posMain, slipNo);

        // キャッシュドロア開放
        OposController.getInstance().getCashDrawer().open();

        posMain.updateLabelSlipNo();

        // 終了メッセージの表示
        posMain.getStatusBar().setText("出金が正常に完了しました");

        log.info("出金:END");
        return true;
    }
}
