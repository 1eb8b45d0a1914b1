/*
 * Registers a disposal slip for the items on the tab that was selected when this object was built.
 * enterDialogDispose builds a dispose-kind slip and a journal head whose totals come from the tab
 * folder, and getJournalDetailList turns each item row into a JournalDetail. Both are saved
 * through DbmSlip, the head is shown on the display, and a receipt is printed with the returned
 * slip number. Finally the item list is marked finished. getJournalDetailList pairs each ItemMst
 * in the body list with the table row of the same index and takes the name, price, cost, rank and
 * quantity from that row's columns.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Slip;
import jp.ne.calsario.kposrcp.kpos.dbm.DbmSlip;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayAbstract;
import jp.ne.calsario.kposrcp.kpos.print.display.DisplayDispose;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptAbstract;
import jp.ne.calsario.kposrcp.kpos.print.receipt.ReceiptDispose;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.TableItem;

/**
 * 廃棄Logic
 *
 */
public class PosDispose extends LogicAbstract {

    private static Log log = LogFactory.getLog(PosDispose.class);

    private ReceiptAbstract receiptDispose = null;
    private DisplayAbstract displayDispose = null;

    /**
     * This is fixed in the constructor to the tab selected at that moment, so later tab switches
     * do not change which list is disposed.
     */
    private ItemList itemList = null;

    public PosDispose(PosMain posMain) {
        super(posMain);
        itemList = posMain.getPosTabFolder().getPosAbstract()[posMain.getPosTabFolder().getTabFolder()
                .getSelectionIndex()].getItemList();
    }

    /**
     * 廃棄伝票を登録する
     */
    public boolean enterDialogDispose() {

        log.info("廃棄:START");

        // 登録処理
        Slip slip = new Slip();
        try {
            slip.setKindMst(MstManager.getInstance().findKindMstByCD(PosConstants.KIND_DISPOSE));

        } catch (AbsentMstException e) {

            log.debug(Constants.MESSAGE_ERROR, e);

            KindMst kindMst = new KindMst();
            kindMst.setKindCd(PosConstants.KIND_DISPOSE);
            slip.setKindMst(kindMst);
        }
        // Unlike the customer count and expense slips, the employee code is not trimmed here.
        slip.setEmpCd(posMain.getPosEmpMst().getEmpCd());

        JournalHead journalHead = new JournalHead();
        // The detail count is the size of the body list, which matches the number of JournalDetail
        // entries that getJournalDetailList builds.
        journalHead.setDetailsCount(itemList.getBodyList().size());// 明細数
        // The quantity total is boxed as a Long and then narrowed to int for the head's field.
        journalHead.setTotalItemQuantity(Long.valueOf(posMain.getPosTabFolder().calcQuantityTotal()).intValue());// 点数合計
        // The head total is cost-based, which matches the detail amounts below, since those are
        // also computed from cost rather than price.
        journalHead.setTotalAmount(posMain.getPosTabFolder().calcCostAmount());// 金額合計
        journalHead.setEmpCd(posMain.getPosEmpMst().getEmpCd());
        List<JournalDetail> journalDetailList = getJournalDetailList();

        DbmSlip dbmSlip = new DbmSlip();

        // regist returns the slip number, which is passed on to the receipt.
        String slipNo = dbmSlip.regist(slip, journalHead, journalDetailList);

        // 表示
        displayDispose = new DisplayDispose();
        displayDispose.setJournalHead(journalHead);
        // The display is updated before the receipt is printed, using the same journal head.
        displayDispose.executePrint(posMain);

        // 受領書印刷
        receiptDispose = new ReceiptDispose();

        // レシートに必要な情報のセット
        receiptDispose.setJournalHead(journalHead);
        receiptDispose.setJournalDetail(journalDetailList);

        receiptDispose.executePrint(posMain, slipNo);

        posMain.updateLabelSlipNo();
        // The guard keeps finished from being called on a list that is already finished.
        if (!itemList.getFinished()) {
            itemList.finished();
        }
        // 終了メッセージの表示
        posMain.getStatusBar().setText("廃棄処理が正常に完了しました");

        log.info("廃棄:END");
        return true;

    }

    /**
     * Builds one JournalDetail per body-list item, in list order. Item master fields come from the
     * ItemMst, and the values an operator sees or edits come from the matching table row.
     */
    private List<JournalDetail> getJournalDetailList() {
        List<JournalDetail> journalDetailList = new ArrayList<JournalDetail>();// ジャーナル明細

        // アイテムリストの取得
        List<ItemMst> list = itemList.getBodyList();// アイテムリスト

        for (int i = 0; i < list.size(); i++) {
            // This assumes table row i corresponds to body-list element i, so the two lists must
            // stay in the same order.
            TableItem tableItem = itemList.getTableItemList().getItem(i);
            ItemMst itemMst = list.get(i);

            JournalDetail journalDetail = new JournalDetail();
            journalDetail.setItemCd(itemMst.getComp_id().getItemCd());// 商品コード
            journalDetail.setSuppCd(itemMst.getComp_id().getSuppCd());// 仕入先
            journalDetail.setMakerCd(itemMst.getMakerCd());// メーカーコード
            // The name is the text shown in column 4, not the name stored in the item master.
            journalDetail.setItemName(tableItem.getText(4));// 商品名
            journalDetail.setItemDetail1(itemMst.getItemDetail1());
            journalDetail.setItemDetail2(itemMst.getItemDetail2());
            journalDetail.setLabelCd(itemMst.getLabelCd());// レーベルコード
            journalDetail.setClassCd(itemMst.getClassCd());// クラスコード
            journalDetail.setGenreCd(itemMst.getGenreCd());// ジャンルコード
            journalDetail.setOnsaleDate(itemMst.getOnsaleDate());// 発売日
            journalDetail.setItemNum(itemMst.getItemNum());// アイテム番号
            // Price (column 11) and cost (column 12) are parsed with Long.valueOf, which throws
            // NumberFormatException on text containing separators or decimals.
            journalDetail.setPrice(Long.valueOf(tableItem.getText(11)));// 販売単価
            journalDetail.setPriceTaxKind(itemMst.getPriceTaxKind());// 販売単価税区分
            journalDetail.setCost(Long.valueOf(tableItem.getText(12)));// 原価
            journalDetail.setCostTaxKind(itemMst.getCostTaxKind());// 原価税区分
            String rankCd = null;
            try {
                // Column 13 holds the rank as displayed, and it is looked up as a rank name within
                // the item's class code.
                rankCd = MstManager.getInstance().findRankCdByRankName(journalDetail.getClassCd(),
                        tableItem.getText(13));// ランク
            } catch (AbsentMstException e) {
                // When no rank master matches, the displayed text itself is stored as the rank
                // code.
                rankCd = tableItem.getText(13);// ランク
            }
            journalDetail.setRankCd(rankCd);
            journalDetail.setBarcode(itemMst.getBarcode());// バーコード
            journalDetail.setStockKind(itemMst.getStockKind());// 在庫区分
            journalDetail.setOfficialBarcode(itemMst.getOfficialBarcode());// 公式コード
            journalDetail.setItemQuantity(Integer.valueOf(tableItem.getText(10)));// 数量
            // The amount is the quantity times the cost adjusted by the cost tax kind. For
            // example, a quantity of 3 where amountWithTax returns 110 gives 330.
            journalDetail.setAmount(journalDetail.getItemQuantity().intValue()
                    * PosNumberUtils.amountWithTax(journalDetail.getCost(), journalDetail.getCostTaxKind()));// 金額
            journalDetail.setMakerPrice(itemMst.getMakerPrice());// メーカー上代
            journalDetail.setUsedFlag(itemMst.getUsedFlag());// 中古フラグ
            journalDetail.setSetFlag(itemMst.getSetFlag());// 親子商品フラグ
            journalDetail.setEndFlag(itemMst.getEndFlag());// 廃盤フラグ
            journalDetailList.add(journalDetail);

        }

        return journalDetailList;
    }
}
