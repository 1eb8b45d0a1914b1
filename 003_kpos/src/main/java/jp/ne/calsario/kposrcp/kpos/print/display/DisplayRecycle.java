/*
 * Shows buyback totals on the customer display. The constructor fixes the title from the buyback
 * kind, and executeDisplayPrint reads the finished journal header. displayTotalPrint instead reads
 * the running totals from the PosMain's tab folder and the current slip number from SlipNoManager.
 * It therefore needs posMain set first, through executePrint or setPosMain.
 */
package jp.ne.calsario.kposrcp.kpos.print.display;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposCustomerDisplay;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DisplayRecycle extends DisplayAbstract {
    private static Log log = LogFactory.getLog(DisplayRecycle.class);

    private String title = "";

    /**
     * コンストラクタ.
     *
     * @param recycleKindCd
     *            中古区分
     */
    public DisplayRecycle(String recycleKindCd) {
        // KIND_ASSESSMENT selects the longer title and every other code selects the shorter one. A
        // null code throws here, because equals is called on it.
        if (recycleKindCd.equals(PosConstants.KIND_ASSESSMENT)) {
            title = "ｶｲﾄﾘｻﾃｲ";
        } else {
            title = "ｶｲﾄﾘ";
        }
    }

    /**
     * 実行処理実装箇所.
     *
     */
    @Override
    public void executeDisplayPrint() {
        log.info("買取ディスプレー表示:START");
        // 取得
        OposCustomerDisplay customerDisplay = OposController.getInstance().getCustomerDisplay();

        String[] result = new String[2];
        // 行１
        // タイトル＋数量＋金額
        String temp = PosStringUtils.fill(title, PosNumberUtils.commaFormat(journalHead.getTotalItemQuantity().intValue()), 10);
        // The title and quantity are first joined at width 10, then that block and the total
        // amount are joined at the line width of 20.
        result[0] = PosStringUtils.fill(temp, PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue()), line);
        // 行２
        // 内消費税＋金額
        long temp2 = 0;
        // A null sales tax is shown as 0 rather than failing on unboxing.
        if (journalHead.getTotalSaleTax() != null) {
            temp2 = journalHead.getTotalSaleTax();
        }
        result[1] = PosStringUtils.fill("ｳﾁ ｼｮｳﾋｾﾞｲ", PosNumberUtils.currencyFormat(temp2), line);

        // 表示ディスプレーに出力
        customerDisplay.display(journalHead.getSlipNo(), result);
        log.info("買取ディスプレー表示:END");
    }

    /**
     * 小計表示処理実行.
     *
     */
    public void displayTotalPrint() {
        log.info("買取ディスプレー小計表示:START");
        // 取得
        OposCustomerDisplay customerDisplay = OposController.getInstance().getCustomerDisplay();

        String[] result = new String[2];
        result[0] = PosStringUtils.fill("<< ｱﾘｶﾞﾄｳｺﾞｻﾞｲﾏｽ >>", "", line);

        // Uses the same 10-then-20 layout as row one of executeDisplayPrint, but takes the tab
        // folder's live quantity and buyback amount.
        String temp2 = PosStringUtils.fill(title, PosNumberUtils.commaFormat(posMain.getPosTabFolder()
                .calcQuantityTotal()), 10);
        result[1] = PosStringUtils.fill(temp2, PosNumberUtils.currencyFormat(posMain.getPosTabFolder()
                .calcRecycleItemAmount()), line);

        // 表示ディスプレーに出力
        customerDisplay.display(SlipNoManager.getInstance().getSlipNo(), result);
        log.info("買取ディスプレー小計表示:END");
    }

}
