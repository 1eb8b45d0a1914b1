/*
 * Prints a purchase-receipt list from the inherited journal head and details. It shows the store
 * and slip header, then each item's name, code, quantity and unit cost. After that come totals and
 * the supplier taken from the first detail, then the footer, and the lines go to the receipt
 * printer. The tax line is derived as the head total minus the sum of unit cost times quantity
 * over all details.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 入荷系レシートの印刷を担当するクラス
 */
public class ReceiptReceive extends ReceiptAbstract {

    private static Log log = LogFactory.getLog(ReceiptReceive.class);

    // レシートの種類
    private String kindCd = null;

    public ReceiptReceive(String receiveKindCd) {

        this.kindCd = receiveKindCd;
    }

    @Override
    public void executeReceiptPrint(String slipNo) {

        log.info("入荷レシート出力:START");

        ArrayList<String> list = new ArrayList<String>();

        // 店舗
        list.add(getStoreHeader());
        list.add(getEmptyLine());
        // ヘッダーレコード
        list.addAll(getReceiptHeader(slipNo));

        list.add(getEmptyLine());
        list.add(getReceiptTitle() + "一覧");
        list.add(getReceiptLine());

        long changedCostTotal = 0;
        for (int i = 0; i < journalDetail.size(); i++) {

            JournalDetail element = journalDetail.get(i);

            list.add(element.getItemName());

            list.add(element.getItemCd());
            // Unit cost is followed by three spaces before being combined with the quantity to the
            // `line` width.
            String price = PosNumberUtils.currencyFormat(element.getCost());
            price = price + "   ";
            String itemQuantity = PosStringUtils.fill(element.getItemQuantity().toString(), 15);
            list.add(PosStringUtils.fill(itemQuantity, price, line));

            // For example, a detail with cost 500 and quantity 2 adds 1000.
            changedCostTotal += element.getCost() * element.getItemQuantity().intValue();
        }

        list.add(getReceiptLine());

        list.add(getReceiptTitle() + "点数:" + journalHead.getTotalItemQuantity() + "点");
        // Tax is whatever the head total exceeds the detail cost sum by; a head total of 1100 with
        // details summing to 1000 prints 100.
        list.add(getReceiptTitle() + "外税:"
                + PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue() - changedCostTotal));
        list.add(getReceiptTitle() + "金額:" + PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue()));
        // The supplier line is printed only when details exist, uses the first detail's supplier
        // code, and falls back to "-----" when the master is missing.
        if (journalDetail.size() != 0) {
            String SupplierName = null;
            try {
                SupplierName = MstManager.getInstance().findSupplierNameByCD(journalDetail.get(0).getSuppCd());
            } catch (AbsentMstException e) {
                SupplierName = "-----";
            }
            list.add("　");
            list.add("　仕入先　:" + SupplierName);
        }
        list.add(getReceiptLine());

        // フッター
        list.addAll(getReceiptFooter(true));

        OposReceiptPrinter rp = OposController.getInstance().getReceiptPrinter();

        rp.print(slipNo, list);
        list.clear();

        log.info("入荷レシート出力:END");
    }

    /**
     * Only `KIND_RECEIVE` has a label; any other kind gives an empty prefix, so lines read just
     * "一覧", "点数:" and so on.
     */
    private String getReceiptTitle() {

        String title = "";
        if (kindCd.equals(PosConstants.KIND_RECEIVE)) {

            title = "買取入荷";
        }
        return title;
    }
}
