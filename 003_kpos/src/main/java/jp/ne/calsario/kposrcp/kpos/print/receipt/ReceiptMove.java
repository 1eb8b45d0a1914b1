/*
 * Prints a stock-movement receipt for store transfer out or in, purchase return, or blocked
 * shipment, using the inherited journal head and detail rows. The constructor only stores the kind
 * code, an info line, the destination store code and whether this is the store copy.
 * `executeReceiptPrint` assembles the store and slip header and the title. For an original
 * transfer-out it adds a barcode. It then prints one quantity and cost summary per class code,
 * followed by head totals and the footer, and sends the lines to the receipt printer.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.device.opos.common.Const;
import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalDetail;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 出庫系レシートの印刷を担当するクラス
 */
public class ReceiptMove extends ReceiptAbstract {

    private static Log log = LogFactory.getLog(ReceiptMove.class);

    // 移動先店舗コード
    private String moveStoreCd = null;
    // レシートの種類
    private String kindCd = null;

    private String info = null;

    private boolean copy;

    public ReceiptMove(String moveKindCd, String moveInfo, String moveStoreCd, boolean copy) {

        this.kindCd = moveKindCd;
        this.info = moveInfo;
        this.moveStoreCd = moveStoreCd;
        this.copy = copy;
    }

    @Override
    public void executeReceiptPrint(String slipNo) {

        log.info("出庫レシート出力:START");

        ArrayList<String> list = new ArrayList<String>();

        // 店舗
        list.add(getStoreHeader());
        list.add(getEmptyLine());
        // ヘッダーレコード
        list.addAll(getReceiptHeader(slipNo));
        list.add(getReceiptTitle());
        // The store copy gets a second title line marking it as the store's copy.
        if (copy) {
            list.add(getReceiptTitle("  （店舗 控）  "));
        }
        list.add(getEmptyLine());
        list.add(Const.PRINTER_ESC_CENTER + info);

        // The movement barcode is printed only on the original, not the copy, of a transfer-out.
        // It is built from this store's code in preferences, the destination store, and the head's
        // total item quantity.
        if (!copy && kindCd.equals(PosConstants.KIND_MOVEOUT)) {

            list.add("[" + MstManager.getInstance().getDbmBarcode().createMoveBarcode(
                    Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.STORE_CD), moveStoreCd,
                    journalHead.getTotalItemQuantity().intValue()) + "]");
        }

        list.add(getReceiptLine());
        // Groups details by class code; a `HashMap` is used, so the order of classes on the
        // receipt follows map iteration, not the detail order.
        Map<String, List<JournalDetail>> map = new HashMap<String, List<JournalDetail>>();
        for (int i = 0; i < journalDetail.size(); i++) {

            JournalDetail element = journalDetail.get(i);

            String classCd = element.getClassCd();
            if (map.keySet().contains(classCd)) {
                map.get(classCd).add(element);
            } else {
                List<JournalDetail> jl = new ArrayList<JournalDetail>();
                jl.add(element);
                map.put(classCd, jl);
            }
        }

        // 分類毎に集計したデータを作成
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // Sums per class; for example, details with quantities 2 and 3 and cost amounts 100
            // and 150 give "5" and a formatted 250.
            long q = 0;
            long c = 0;
            List<JournalDetail> jl = map.get(key);
            for (JournalDetail journalDetail : jl) {
                q += journalDetail.getItemQuantity().intValue();
                c += journalDetail.getCostAmount();
            }

            // When the class master is missing, the raw class code is printed in place of the
            // name.
            try {
                list.add(MstManager.getInstance().findClassNameByCD(key));
            } catch (AbsentMstException e) {
                list.add(key);
            }
            // The quantity is filled to 15 columns, then combined with the formatted cost amount
            // across the inherited `line` width.
            list.add(PosStringUtils.fill(PosStringUtils.fill(Long.toString(q), 15),
                    PosNumberUtils.currencyFormat(c), line));
        }

        // 点数・合計
        list.add(getReceiptLine());
        // The grand totals come from the journal head, not from the per-class sums above.
        list.add(Const.PRINTER_ESC_4WIDE_STRONG + PosStringUtils.fill(getTotalTitle(), String.valueOf(journalHead.getTotalItemQuantity()) + "点",
                15));
        list.add(Const.PRINTER_ESC_4WIDE_STRONG + PosStringUtils.fill(PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue()), 15));
        list.add(getReceiptLine());

        // フッター
        list.addAll(getReceiptFooter(true));

        OposReceiptPrinter rp = OposController.getInstance().getReceiptPrinter();

        rp.print(slipNo, list);
        list.clear();

        log.info("出庫レシート出力:END");
    }

    /**
     * Kind codes not listed here produce an empty title text.
     */
    private String getReceiptTitle() {

        String title = "";
        if (kindCd.equals(PosConstants.KIND_MOVEOUT)) {

            title = "   店間 出庫   ";

        } else if (kindCd.equals(PosConstants.KIND_MOVEIN)) {

            title = "   店間 入庫   ";

        } else if (kindCd.equals(PosConstants.KIND_SENDBACK)) {

            title = "   買取 返品   ";

        } else if (kindCd.equals(PosConstants.KIND_OUT_PROHIBIT)) {

            title = "   出庫 不可   ";
        }

        return getReceiptTitle(title);
    }

    /**
     * Unknown kind codes give an empty total label.
     */
    private String getTotalTitle() {

        String title = "";
        if (kindCd.equals(PosConstants.KIND_MOVEOUT)) {

            title = "出庫合計";

        } else if (kindCd.equals(PosConstants.KIND_MOVEIN)) {

            title = "入庫合計";

        } else if (kindCd.equals(PosConstants.KIND_SENDBACK)) {

            title = "返品合計";

        } else if (kindCd.equals(PosConstants.KIND_OUT_PROHIBIT)) {

            title = "出庫不可合計";
        }
        return title;
    }
}
