/*
 * Confirms the cancellation of selected journal rows and, on Yes, registers the cancellation
 * through DbmJournalDetail. For sale or recycle kinds it then opens the cash drawer and prints a
 * cancellation receipt, built from the journal data saved by that registration and the slip number
 * it returns. The caller passes the rows, kind code and total to the constructor, calls execute,
 * and can then ask isYes() whether the cancellation ran.
 */
package jp.ne.calsario.kposrcp.kpos.dialogs;

import java.util.List;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmJournalDetail;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.JournalSearchTableData;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptRecycleCancel;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptSalesCancel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfirmJournalDelete extends ConfirmAbstract {

  private static Log log = LogFactory.getLog(ConfirmJournalDelete.class);

  //-------------------------------------------------------------------------------------------------
  //		変数群
  //-------------------------------------------------------------------------------------------------
  private List<JournalSearchTableData> list = null;
  /**
   * Compared with KIND_SALE and KIND_RECYCLE in yes(); any other value still registers the
   * cancellation but opens no drawer and prints nothing. equals is called on it, so it must not be
   * null when Yes is chosen.
   */
  private String kindCd = null;
  /**
   * Set only inside yes(), so it stays false when the operator answers No.
   */
  private boolean msgBoxYes = false;
  /**
   * Passed unchanged to the receipt constructor as the cancelled total.
   */
  private long totalAmount = 0;

  //-------------------------------------------------------------------------------------------------
  // Constructor
  //-------------------------------------------------------------------------------------------------

  //---------------------------------------
  // コンストラクタ
  //---------------------------------------
  public ConfirmJournalDelete(List<JournalSearchTableData> list, String kindCd,long sumAmount) {
    this.list = list;
    this.kindCd = kindCd;
    this.totalAmount = sumAmount;
  }

  //---------------------------------------
  // 取消し
  //---------------------------------------
  @Override
  public void yes() {
    log.debug("取消開始");

    msgBoxYes = true;

    // Registration must run first, because the receipts below read the slip number and the saved
    // journal head and detail list from this same instance after regist returns.
    DbmJournalDetail dbmJournalDetail = new DbmJournalDetail(posMain.getPosEmpMst().getEmpCd());
    //伝票を取消る
    String slipNo = dbmJournalDetail.regist(list);

    if (kindCd.equals(PosConstants.KIND_SALE)) {
      //キャッシュドロワーを開ける
      OposController.getInstance().getCashDrawer().open();
      //レシート印字実行
      ReceiptSalesCancel receiptSalesCancel = new ReceiptSalesCancel(totalAmount);
      // The sale receipt gets both the journal head and its details, while the recycle receipt
      // below gets only the detail list.
      receiptSalesCancel.setJournalHead(dbmJournalDetail.getSaveJournal());
      receiptSalesCancel.setJournalDetail(dbmJournalDetail.getSaveJournalDetailList());
      receiptSalesCancel.executePrint(posMain,slipNo);
    } else if (kindCd.equals(PosConstants.KIND_RECYCLE)) {
      //キャッシュドロワーを開ける
      OposController.getInstance().getCashDrawer().open();
      //レシート印字実行
      ReceiptRecycleCancel receiptRecycleCancel = new ReceiptRecycleCancel(totalAmount);
      receiptRecycleCancel.setJournalDetail(dbmJournalDetail.getSaveJournalDetailList());
      receiptRecycleCancel.executePrint(posMain,slipNo);
    }

    // Only sale cancellations refresh the total amount label in the main window; recycle
    // cancellations leave it unchanged.
    if(kindCd.equals(PosConstants.KIND_SALE)) {
      posMain.updateLabelTotalAmount();                                                        //ステータス表示更新
    }
    log.debug("取消終了");
  }

  //-------------------------------------------------------------------------------------------------
  //		メソッド群
  //-------------------------------------------------------------------------------------------------

  //---------------------------------------
  // 「はい」が選択されたかを返す
  //---------------------------------------
  public boolean isYes() {
    // Stays false until yes() has run on this instance.
    return msgBoxYes;
  }
}
