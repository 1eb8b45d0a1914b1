/*
 * Draws one price label onto an SWT GC: item name with a bracketed item number, genre name, a
 * tax-included marker, the formatted price, the code with a date, the maker code, and a barcode.
 * The constructor reads the left margin once from the label-printer preference, and that margin is
 * added to every x coordinate. create places the text at fixed positions using four fonts that it
 * creates and disposes on each call. It then passes the same margin and positions to Barcode,
 * which draws the bars on the same GC. makePrice and makeItemNum build the price and item-number
 * strings.
 */
package jp.ne.calsario.kposrcp.kpos.print.label;

import java.text.DecimalFormat;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;
import jp.ne.calsario.kposrcp.kpos.print.label.barcode.Barcode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * ラベル作成クラス
 *
 */
public class Label {

    /** GC */
    private GC gc        = null;

    /** 左マージン */
    private int leftMargin                    = 0;

    /**
     * The pattern groups digits with commas, so 12345 becomes "12,345"; makePrice uses it only for
     * prices of at most five digits.
     */
    private DecimalFormat df = new DecimalFormat("###,###,###,###,###");

    /**
     * コンストラクタ
     */
    public Label(GC gc) {

        this.gc = gc;

        // The preference value is scaled by 4 and offset by 6, so a setting of 2 gives 2*4+6 = 14
        // units. Because it is read in the constructor, a changed setting only affects Label
        // instances created afterwards.
        leftMargin = Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.LABEL_PRINTER_LEFT_MARGIN)*4;
        leftMargin +=6;
    }

    /**
     * 作成処理。
     * @param code
     * @param itemCode
     * @param itemName
     * @param itemNum
     * @param genreName
     * @param lastDate
     * @param price
     * @param info
     */
    public void create(String code,
                       String itemCode,
                       String itemName,
                       Integer  itemNum,
                       String  genreName,
                       String  lastDate,
                       int     price,
                       String  info) {

         // Each row position is shifted down by 3. y6 (63) is the top of the barcode, while y4
         // (141) and y5 (158) hold the two small text lines beneath it.
         int y1 = 0 + 3;
         int y2 = 20 + 3;
         int y3 = 40 + 3;
         int y4 = 138 + 3;
         int y5 = 155 + 3;
         int y6 = 60 + 3;

          int itemNamePlaceX = 4;
          int itemNamePlaceY = y1;

          int classNamePlaceX = 4;
          int classNamePlaceY = y2;

          int taxInfoPlaceX = 4;
          int taxInfoPlaceY = y3;

          int pricePlaceX = 114;
          int pricePlaceY = y2;

          int barcodePlaceX = 25;
          int barcodePlaceY = y6;
          int barcodeHeight = 138;

          int barcodeNumberPlaceX = 25;
          int barcodeNumberPlaceY = y4;

          int itemCodePlaceX = 25;
          int itemCodePlaceY = y5;

        // The fonts are built on the GC's device for every call and released at the end of create,
        // because SWT fonts hold native resources until they are disposed.
        Font fontItemName = new Font(gc.getDevice(), "ＭＳ ゴシック", 6, SWT.BOLD);
        Font fontPrice = new Font(gc.getDevice(), "ＭＳ Ｐゴシック", 14, SWT.BOLD);
        Font fontItemCode = new Font(gc.getDevice(), "ＭＳ Ｐゴシック", 5, SWT.BOLD);
        Font fontBarcodeNumber = new Font(gc.getDevice(), "ＭＳ Ｐゴシック", 5, SWT.BOLD);

        // 品名
        gc.setFont(fontItemName);
        // The item name is cut to 18 by PosStringUtils.cut before the number suffix is added, so
        // for example a cut name followed by itemNum 1234 ends in "[234]".
        gc.drawString(PosStringUtils.cut(itemName, 18) + makeItemNum(itemNum),
                leftMargin + itemNamePlaceX,
                itemNamePlaceY);

        // ジャンル名
        gc.drawString(PosStringUtils.cut(genreName, 12),
                leftMargin + classNamePlaceX,
                classNamePlaceY);

        // 消費税
        gc.drawString("税込", leftMargin + taxInfoPlaceX,  taxInfoPlaceY);


        // 定価
        gc.setFont(fontPrice);
        // makePrice returns "" for prices outside its range, so no price appears on the label in
        // that case.
        gc.drawString(makePrice(price),
                leftMargin + pricePlaceX,
                pricePlaceY);

        // バーコード ＋ 入荷日or更新日
        gc.setFont(fontBarcodeNumber);
        // The code is followed by one space and lastDate cut to 10, and uses the smallest font.
        gc.drawString(code + " " + PosStringUtils.cut(lastDate, 10),
                                            leftMargin + barcodeNumberPlaceX,
                                            barcodeNumberPlaceY);


        // 商品コード（メーカーコード）
        gc.setFont(fontItemCode);
        gc.drawString(PosStringUtils.cut(itemCode, 24),
                leftMargin + itemCodePlaceX,
                itemCodePlaceY);

        // Barcode is configured through its fields before printBarcode, which draws onto the same
        // gc as the text.
        Barcode barcode = new Barcode();
        barcode.leftMargin = leftMargin;
        barcode.barcodePlaceX = barcodePlaceX;
        barcode.barcodePlaceY = barcodePlaceY;
        barcode.barcodeHeight = barcodeHeight;

        barcode.printBarcode(gc,code);

        // dispose
        fontItemName.dispose();
        // The fonts are disposed only after printBarcode returns, so every drawing call has
        // finished with them.
        fontPrice.dispose();
        fontItemCode.dispose();
        fontBarcodeNumber.dispose();

        barcode = null;
    }

    /**
     * 価格を、\#,###の形式に変換します。
     * @param price
     */
    private String makePrice(int price) {

        String result = "";

        // Only positive prices with at most five digits are formatted. For example, 1200 becomes
        // "\1,200" (6 chars), and 99999 becomes "\99,999" (7 chars). A price of 0, a negative
        // price, or 100000 and above gives "".
        if (price > 0 && String.valueOf(price).length() < 6) {
            result = "\\" + df.format(price);

            // Spaces are prepended until the string is 7 characters long, so "\1,200" becomes "
            // \1,200" and "\500" gets three leading spaces.
            for (int i=result.length();i<7 ; i++) {
                result = " " + result;
            }

        } else {
            result = "";
        }

        return result;
    }

    private String makeItemNum(Integer itemNum) {

        // A null item number adds nothing after the item name.
        if (itemNum == null) return "";

        // Only the last three digits are kept from 1000 upwards, so 1234 gives "[234]" and 2000
        // gives "[0]". Values below 1000, including negative ones, print unchanged.
        return (String.format("[%d]", itemNum >= 1000 ? itemNum % 1000 : itemNum));
    }

}
