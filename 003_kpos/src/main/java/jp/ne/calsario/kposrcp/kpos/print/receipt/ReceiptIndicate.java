/*
 * Builds and prints an instruction-list receipt, either an outbound-move list or a return list,
 * from the inherited `indicate` rows. The constructor puts the title lines into the shared `list`.
 * `executeReceiptPrint` then adds a header taken from the first row, a block of lines for each
 * row, and a total quantity. It sends everything to the OPOS receipt printer and clears `list`.
 * The name, price and cost fields are per-row scratch values: each row's setters overwrite them,
 * and the getters truncate or substitute text as it is appended.
 */
package jp.ne.calsario.kposrcp.kpos.print.receipt;

import java.math.BigDecimal;
import java.util.ArrayList;

import jp.ne.calsario.kposrcp.device.opos.OposController;
import jp.ne.calsario.kposrcp.device.opos.OposReceiptPrinter;
import jp.ne.calsario.kposrcp.device.opos.common.Const;
import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.exception.InappropriateUsageException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosDateUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosNumberUtils;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.IndicateTableData;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 指示系レシートの印刷を担当するクラス
 */
public class ReceiptIndicate extends ReceiptAbstract {

    private static Log log = LogFactory.getLog(ReceiptIndicate.class);

    /**
     * Shared between the constructor and `executeReceiptPrint`; because it is cleared after
     * printing, the constructor's title lines are present only until the first completed print of
     * this instance.
     */
    ArrayList<String> list = new ArrayList<String>();

    /** レシートの種類 */
    private int kindCd;

    /** 商品名 */
    private String itemName = null;

    /** 店舗名 */
    private String storeName = null;

    /** レーベル名 */
    private String labelName = null;

    private String actressName = null;

    /** 分類名 */
    private String className = null;

    /** ジャンル名 */
    private String genreName = null;

    /** 仕入先名 */
    private String suppName = null;

    /** 販売価格 */
    private String price = null;

    /** 仕切 */
    private String cost = null;

    /**
     * Only the MOVE and BACK kind codes are accepted; any other code throws
     * `InappropriateUsageException` with the code in the message, so no instance exists for it.
     */
    public ReceiptIndicate(int indicateKindCd) {

        kindCd = indicateKindCd;

        switch (indicateKindCd) {
        case IndicateTableData.INDICATE_KIND_MOVE:

            list.add(Const.PRINTER_ESC_WIDE + "★出庫指示一覧");
            break;

        case IndicateTableData.INDICATE_KIND_BACK:

            list.add(Const.PRINTER_ESC_WIDE + "●返品指示一覧");
            list.add("　　返品先は次のとおりです");
            break;

        default:

            throw new InappropriateUsageException(String.format("指示区分が不適切です[%d]", indicateKindCd));
        }
    }

    @Override
    protected void executeReceiptPrint(String slipNo) {

        log.info("指示レシート出力:START");

        int totalQuantity = 0;

        // For a move list, the destination store name is looked up from the first row's
        // `toStoreCd`; if the master lookup fails the method returns without printing, leaving
        // lines already added in `list`.
        if (kindCd == IndicateTableData.INDICATE_KIND_MOVE) {
            try {
                setStoreName(MstManager.getInstance().findStoreNameByCD(indicate.get(0).getToStoreCd()));
                list.add("　　移動先:" + getStoreName() + "店(" + indicate.get(0).getToStoreCd() + ")");
            } catch (AbsentMstException e) {
                return;
            }

        } else {

            // For a return list, the whole return-destination block (zip, address, name, phone,
            // carrier, memo) comes from the first row only; `toStr` turns null fields into empty
            // lines rather than "null".
            list.add(" ");
            list.add("〒" + toStr(indicate.get(0).getBackZip()));
            list.add(toStr(indicate.get(0).getBackAddress()));
            list.add(toStr(indicate.get(0).getBackName()));
            list.add(toStr(indicate.get(0).getBackTel()));
            list.add("運送会社:" + toStr(indicate.get(0).getBackTransportName())
                    + getPayment(indicate.get(0).getBackTransportKind()));
            list.add(toStr(indicate.get(0).getBackMemo()));
            list.add(" ");
        }

        list.add(getReceiptLine());

        // レシート印刷
        for (int j = 0; j < indicate.size(); j++) {

            if (log.isDebugEnabled()) {

                log.debug("レシート印刷::::::::::::::::::::::::::::::");
                log.debug(PosStringUtils.toString4Bean(indicate.get(j)));
            }

            // If any of the class, genre or supplier master lookups throws, the row is skipped
            // entirely: nothing of it is printed and its quantity is not added to the total.
            try {
                // 商品名
                setItemName(indicate.get(j).getItemName());
                // レーベル名
                setLabelName(indicate.get(j).getItemDetail1());
                setActressName(indicate.get(j).getItemDetail2());
                // 分類
                setClassName(MstManager.getInstance().findClassNameByCD(indicate.get(j).getClassCd()));
                // ジャンル
                setGenreName(MstManager.getInstance().findGenreNameByCD(indicate.get(j).getGenreCd()));
                // 仕入先
                setSuppName(MstManager.getInstance().findSupplierNameByCD(indicate.get(j).getSuppCd()));
                // 販売価格
                setPrice(indicate.get(j).getPrice());
                // 仕切
                setCost(indicate.get(j).getCost());

            } catch (AbsentMstException e) {

                log.debug(String.format("分類[%s]・ジャンル[%s]・仕入先[%s]のマスタ取得できません。",
                        indicate.get(j).getClassCd(), indicate.get(j).getGenreCd(), indicate.get(j).getSuppCd()));
                continue;
            }

            // These getters cap lengths, at 15 characters for the item name and 10 for the others,
            // and print null values as empty text.
            list.add(getItemName());
            list.add(Const.PRINTER_ESC_STRONG + " " + indicate.get(j).getItemCd());
            list.add("レーベル:" + getLabelName());
            list.add("　女優名:" + getActressName());
            list.add("　　分類:" + getClassName());
            list.add("ジャンル:" + getGenreName());
            list.add("　仕入先:" + getSuppName());
            list.add("販売価格:" + getPrice());
            list.add("　　仕切:" + getCost());

            // 指示日
            list.add("　指示日:" + PosDateUtils.format_yyyyMMdd(indicate.get(j).getIndicateDate()));
            String additional = "";

            if (kindCd == IndicateTableData.INDICATE_KIND_BACK) {

                // Only return lists show how many units stay in the store.
                additional = " (店舗に残す数：" + indicate.get(j).getLeaveStockQuantity() + ")";
            }

            // Printed quantity is the instructed quantity minus the already-processed quantity,
            // with null treated as 0; for example, indicate 5 with after 2 prints 3.
            list.add("　　数量:" + (indicate.get(j).getIndicateQuantity() - (indicate.get(j).getAfterQuantity() == null ? 0
                    : indicate.get(j).getAfterQuantity().intValue())) + additional);

            // The same difference is accumulated, so the final count covers only rows that were
            // printed.
            totalQuantity += indicate.get(j).getIndicateQuantity()
                    - (indicate.get(j).getAfterQuantity() == null ? 0 : indicate.get(j).getAfterQuantity().intValue());

            list.add(getReceiptLine());
        }

        list.add("　　商品点数:" + totalQuantity + "点");

        OposReceiptPrinter rp = OposController.getInstance().getReceiptPrinter();

        // The list is cleared right after printing, so a later print on this instance starts from
        // an empty list.
        rp.print(slipNo, list);
        list.clear();

        log.info("指示レシート出力:END");
    }

    /**
     * Truncates to the first 15 characters; for example, a 20-character name prints only its first
     * 15.
     */
    public String getItemName() {

        if (itemName != null && itemName.length() > 15) {

            return itemName.substring(0, 15);
        }

        return itemName != null ? itemName : "";
    }

    public void setItemName(String itemName) {

        this.itemName = itemName;
    }

    public String getClassName() {

        if (className != null && className.length() > 10) {
            return className.substring(0, 10);
        }
        return className != null ? className : "";
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getActressName() {

        if (actressName != null && actressName.length() > 10) {
            return actressName.substring(0, 10);
        }
        return actressName != null ? actressName : "";
    }

    public void setActressName(String actressName) {
        this.actressName = actressName;
    }

    public String getGenreName() {

        if (genreName != null && genreName.length() > 10) {

            return genreName.substring(0, 10);
        }
        return genreName != null ? genreName : "";
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getLabelName() {

        if (labelName != null && labelName.length() > 10) {
            return labelName.substring(0, 10);
        }
        return labelName != null ? labelName : "";
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
    /**
     * Unlike the other name getters, this one returns the stored value unchanged, with no
     * truncation and no null substitution.
     */
    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSuppName() {

        if (suppName != null && suppName.length() > 10) {
            return suppName.substring(0, 10);
        }
        return suppName != null ? suppName : "";
    }

    public void setSuppName(String suppName) {
        this.suppName = suppName;
    }

    public String getPrice() {
        return price;
    }

    /**
     * A null price is stored as the literal "0" without currency formatting; otherwise `longValue`
     * drops any fraction before formatting, so 1234.9 is formatted from 1234.
     */
    public void setPrice(BigDecimal price) {
        if (price == null) {
            this.price = "0";
        } else {
            this.price = PosNumberUtils.currencyFormat(price.longValue());
        }
    }

    public String getCost() {
        return cost;
    }

    /**
     * Same conversion as `setPrice`: null becomes "0", and a fractional cost is truncated to a
     * whole value before formatting.
     */
    public void setCost(BigDecimal cost) {
        if (cost == null) {
            this.cost = "0";
        } else {
            this.cost = PosNumberUtils.currencyFormat(cost.longValue());
        }
    }

    /**
     * Maps the carrier payment kind to a label: "1" gives (元払い), "2" gives (着払い), and anything
     * else, including null or empty, gives (------).
     */
    private String getPayment(String transportKind) {

        String payment = "(------)";
        if (PosStringUtils.isNotEmpty(transportKind)) {

            if (transportKind.equals("1")) {

                payment = "(元払い)";

            } else if (transportKind.equals("2")) {

                payment = "(着払い)";
            }

        }
        return payment;
    }
    /**
     * Null becomes an empty string, so missing return-destination fields print as blank lines.
     */
    private String toStr(String target) {

        return StringUtils.defaultString(target);
    }
}
