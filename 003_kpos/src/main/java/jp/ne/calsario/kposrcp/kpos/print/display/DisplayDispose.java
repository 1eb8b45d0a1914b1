/*
 * Shows disposal totals on the customer display under the header's slip number. Row one pairs the
 * label with the total item quantity, and row two shows the currency-formatted total amount, each
 * at width line (20).
 */
package jp.ne.calsario.kposrcp.kpos.print.display;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposCustomerDisplay;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DisplayDispose extends DisplayAbstract {
    private static Log log = LogFactory.getLog(DisplayDispose.class);

    /**
     * 実行処理実装箇所.
     *
     */
    @Override
    public void executeDisplayPrint() {
        log.info("買取ディスプレー表示:START");
        // 取得
        OposCustomerDisplay customerDisplay = OposController.getInstance().getCustomerDisplay();

        // journalHead must be set before executePrint. Its quantity and amount must be non-null,
        // since intValue and longValue are called on them.
        String[] result = new String[2];
        // 行１
        result[0] = PosStringUtils.fill("ﾊｲｷ", PosNumberUtils.commaFormat(journalHead.getTotalItemQuantity().intValue()), line);
        // 行２
        result[1] = PosStringUtils.fill(PosNumberUtils.currencyFormat(journalHead.getTotalAmount().longValue()), line);

        // 表示ディスプレーに出力
        customerDisplay.display(journalHead.getSlipNo(), result);
        log.info("買取ディスプレー表示:END");
    }

}
