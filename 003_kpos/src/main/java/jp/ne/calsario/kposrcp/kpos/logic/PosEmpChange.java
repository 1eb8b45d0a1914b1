/*
 * Changes the logged-in employee from barcode scans, calling enterDialog once per scan. The first
 * successful scan loads the employee. When auth is set, that call stops and asks for a manager's
 * barcode, and the next scan is looked up as a manager who must be a different person. Once
 * complete, the employee and manager are set on PosMain, the labels are refreshed and the dialog
 * is closed. If SlipDAO reports a first run, a money dialog is opened. Because emp is kept across
 * calls on the same instance, it decides whether a scan is read as the employee or the manager.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.db.dao.EmpMstDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.EmpMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogEmpChange;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogMoney;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 担当変更Logic
 *
 */
public class PosEmpChange extends LogicAbstract {

    private static Log log = LogFactory.getLog(PosEmpChange.class);

    private String empCd = null;

    private String changedEmpCd = null;

    /**
     * Once set by a successful scan, this is never cleared, so every later scan on this instance
     * is treated as the manager's.
     */
    private EmpMst emp = null;

    /**
     * This stays null when auth is false, so setManagerEmpMst receives null in that case.
     */
    private EmpMst manager = null;

    // 管理者の入力の要/不要(true:管理者の入力の要/false:管理者の入力の不要)
    private boolean auth = false;

    public PosEmpChange(PosMain posMain, Shell shell) {
        // This defaults to no manager confirmation.
        this(posMain, shell, false);
    }

    public PosEmpChange(PosMain posMain, Shell shell, boolean auth) {
        super(posMain, shell);

        this.auth = auth;
    }

    public void enterDialog(DialogAbstract dialog, String empBarcode) {
        log.info("担当変更:START");

        // 選択されたダイアログを取得
        DialogEmpChange dialogEmpchange = (DialogEmpChange) dialog;
        EmpMstDAO empMstDAO = new EmpMstDAO();
        // 担当者取得
        if (emp == null) {
            emp = empMstDAO.findByBarcode(empBarcode);
            if (emp == null) {
                dialogEmpchange.getLabelMessage().setText("担当者を取得できません。");
                // emp stays null here, so the next scan is again read as the employee.
                return;
            } else {
                // 管理者の入力が必要な場合
                if (auth) {
                    dialogEmpchange.getLabelMessage().setText(
                            "管理者の社員証バーコードを読み取ってください。");
                    log.debug("担当者：" + emp.getEmpName());
                    return;
                }
            }
        } else {// 管理者
            // This is reached only after emp was found with auth set, because without auth the
            // first successful scan completes the change.
            manager = empMstDAO.findManagerByBarcode(empBarcode);
            if (manager == null) {
                dialogEmpchange.getLabelMessage().setText("管理者を取得できません。");
                return;
            } else if (manager.getEmpCd().equals(emp.getEmpCd())) {
                dialogEmpchange.getLabelMessage().setText(
                        "担当者と管理者は異なる必要があります。");
                // manager keeps the rejected value, but it is replaced by the next scan before
                // anything uses it.
                return;
            }

            log.debug("管理者：" + manager.getEmpName());
        }

        log.debug("emp:" + emp);

        // 担当者情報をセットする
        posMain.setPosEmpMst(emp);
        // 管理者情報をセットする
        posMain.setManagerEmpMst(manager);

        posMain.updateLabelEmp();
        posMain.updateLabelSlipNo();

        // 担当者入力画面を閉じる
        self.close();

        // 初回起動チェック
        SlipDAO slipDAO = new SlipDAO();
        // On a first run, a money dialog is created and made the target of key events.
        if (slipDAO.isFirstTime()) {
            DialogAbstract dialogMoney = new DialogMoney();
            dialogMoney.create(posMain, Display.getCurrent(), 0);
            posMain.getKeyEventHandler().setDialog(dialogMoney);
        }

        // The login flag is cleared only after the change and any first-run dialog setup have
        // completed.
        posMain.setLoginFlag(false);

        // 終了メッセージの表示
        posMain.getStatusBar().setText("担当変更が正常に完了しました");

        log.info("担当変更:END");
    }

}
