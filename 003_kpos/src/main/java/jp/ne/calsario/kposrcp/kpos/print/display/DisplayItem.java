/*
 * Shows one scanned item on the customer display, keyed by its barcode. Row one names a category
 * chosen from the barcode prefix, or else the maker code. Row two shows the quantity and the line
 * amount with a tax marker.
 */
package jp.ne.calsario.kposrcp.kpos.print.display;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposCustomerDisplay;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DisplayItem extends DisplayAbstract {
    private static Log log = LogFactory.getLog(DisplayItem.class);

    /**
     * 実行処理実装箇所.
     *
     */
    @Override
    public void executeDisplayPrint() {
        log.info("商品ディスプレー表示:START");
        // 取得
        OposCustomerDisplay customerDisplay = OposController.getInstance().getCustomerDisplay();

        // Prefix 491 selects one label and 978, 191 or 192 another. Any other barcode falls back
        // to makerCd, and a set item then gets " ｾｯﾄ" appended.
        String[] result = new String[2];
        // 行１
        if (barcode.startsWith("491")) {
            // "ｻﾞｯｼ"
            result[0] = "ｻﾞｯｼ";
        } else if (barcode.startsWith("978") || barcode.startsWith("191") || barcode.startsWith("192")) {
            // "ｼｮｾｷ"
            result[0] = "ｼｮｾｷ";
        } else {
            result[0] = makerCd;
        }

        // セット商品の場合
        if (PosConstants.SET_FLAG_SET.equals(setFlag)) {
            result[0] = result[0] + " ｾｯﾄ";
        }

        // 行２
        String temp = PosNumberUtils.currencyFormat(price * quantity);

        // 税区分："0"の時は内税、それ以外は外税として値段の後ろに表示
        if (PosStringUtils.isNotEmpty(taxKind)
                && taxKind.equals(PosConstants.TAX_KIND_IN)) {
            // The amount is price times quantity (150 × 2 = 300) before currency formatting.
            // isNotEmpty runs first, so a null taxKind never reaches equals. Anything other than
            // TAX_KIND_IN, including empty, gets ｿﾄ, at width line - 5 = 15.
            temp = PosStringUtils.fill(temp, " ｳﾁ", line - 5);
        } else {
            temp = PosStringUtils.fill(temp, " ｿﾄ", line - 5);
        }

        // The comma-formatted quantity is joined with the 15-character amount block at the full
        // width of 20.
        result[1] = PosStringUtils.fill(PosNumberUtils.commaFormat(quantity), temp, line);

        // 表示ディスプレーに出力
        customerDisplay.display(this.barcode, result);
        log.info("商品ディスプレー表示:END");
    }

}
