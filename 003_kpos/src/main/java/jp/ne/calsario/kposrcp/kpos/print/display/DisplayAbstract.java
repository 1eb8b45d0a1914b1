/*
 * Base class for the two-line customer display messages. Callers set values with the setters, then
 * call executePrint, which records the PosMain and runs the subclass's executeDisplayPrint to
 * build and show the lines. The fields hold input shared by all subclasses; each subclass reads a
 * different subset, such as the item values or the journal header.
 */
package jp.ne.calsario.kposrcp.kpos.print.display;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.JournalHead;

public abstract class DisplayAbstract {

    // 画面クラス
    protected PosMain posMain = null;
    // 伝票共通情報
    protected JournalHead journalHead = null;

    // 表示
    protected final static int line = 20;
    /**
     * row is 2, the same as the two-element line arrays the subclasses build. The width above,
     * line (20), is what they pass to PosStringUtils.fill.
     */
    protected final static int row = 2;
    // バーコード
    protected String barcode = "";
    // メーカーコード
    protected String makerCd = "";
    // 数量
    protected long quantity = 0;
    // 単価
    protected long price = 0;
    // 税区分
    protected String taxKind = "";
    // セット商品か
    protected String setFlag = PosConstants.SET_FLAG_SINGLE;

    // ------------------------------------------------------------------
    /**
     * 実行処理実装箇所.
     *
     */
    protected abstract void executeDisplayPrint();

    // ------------------------------------------------------------------
    /**
     * ディスプレー表示処理実行.
     *
     */
    public void executePrint(PosMain posMain) {
        // With a null PosMain nothing is shown, and the earlier posMain value is kept.
        if (posMain == null) {
            return;
        }
        this.posMain = posMain;
        executeDisplayPrint();
    }

    // ------------------------------------------------------------------
    /**
     * 伝票共通情報設定.
     *
     */
    public void setJournalHead(JournalHead aJournalHead) {
        this.journalHead = aJournalHead;
    }

    // ------------------------------------------------------------------
    /**
     * バーコード設定.
     *
     */
    public void setBarcode(String aBarcode) {
        // Stored without a check. DisplayItem calls startsWith on it, so a null here would throw
        // there.
        this.barcode = aBarcode;
    }

    // ------------------------------------------------------------------
    /**
     * 単価設定.
     *
     */
    public void setPrice(String aPrice) {
        // Text that PosStringUtils.isInteger rejects is ignored, which leaves the previous price
        // (0 if it was never set).
        if (PosStringUtils.isInteger(aPrice)) {
            this.price = Long.parseLong(aPrice);
        }
    }

    // ------------------------------------------------------------------
    /**
     * 数量設定.
     *
     */
    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    // ------------------------------------------------------------------
    /**
     * 税区分設定.
     *
     */
    public void setTaxKind(String taxKind) {
        this.taxKind = taxKind;
    }

    // ------------------------------------------------------------------
    /**
     * メーカーコード設定.
     *
     */
    public void setMakerCd(String makerCd) {
        this.makerCd = makerCd;
    }

    /**
     * @param posMain セットする posMain。
     */
    public void setPosMain(PosMain posMain) {
        this.posMain = posMain;
    }

    /**
     * @param aSetFlag セットする setFlag。
     */
    public void setSetFlag(String aSetFlag) {
        // DisplayItem compares this with PosConstants.SET_FLAG_SET; the default is
        // SET_FLAG_SINGLE.
        this.setFlag= aSetFlag;
    }
}
