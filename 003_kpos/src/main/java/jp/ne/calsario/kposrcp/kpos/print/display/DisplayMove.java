/*
 * Shows a stock-move summary on the customer display under the header's slip number: a fixed label
 * on row one and the header's total item quantity on row two.
 */
package jp.ne.calsario.kposrcp.kpos.print.display;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposCustomerDisplay;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DisplayMove extends DisplayAbstract {
    private static Log log = LogFactory.getLog(DisplayMove.class);

    /**
     * 実行処理実装箇所.
     *
     */
    @Override
    public void executeDisplayPrint() {
        log.info("出庫ディスプレー表示:START");
        // 取得
        OposCustomerDisplay customerDisplay = OposController.getInstance().getCustomerDisplay();

        String[] result = new String[2];
        // 行１
        // "ｲﾄﾞｳ"
        result[0] = "ｲﾄﾞｳ";
        // 行２
        String temp = PosStringUtils.fill("ｺﾞｳｹｲ", PosNumberUtils.commaFormat(journalHead.getTotalItemQuantity().intValue()), line - 3);
        // The quantity is fitted within line - 3 = 17 characters, so the three-character suffix "
        // ﾃﾝ" brings the row to 20. journalHead and its quantity must not be null.
        result[1] = temp + " ﾃﾝ";

        // 表示ディスプレーに出力
        customerDisplay.display(journalHead.getSlipNo(), result);
        log.info("出庫ディスプレー表示:END");
    }

}
