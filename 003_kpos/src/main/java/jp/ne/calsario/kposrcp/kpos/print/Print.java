/*
 * Prints one label on an SWT printer, either directly through print or on its own thread through
 * run. Callers fill the label fields with the setters and choose a PrinterData; getPrinter can
 * look one up by name. They may also hand over a GC, and a thread to wait for. print opens a job
 * and one page, passes every field to Label.create, then disposes the GC and the printer. run
 * first joins the waiting thread, so this print begins only after that thread has ended.
 */
package jp.ne.calsario.kposrcp.kpos.print;

import jp.ne.calsario.kposrcp.kpos.print.label.Label;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

/**
 * ラベルプリントアプリケーション
 */
public class Print implements Runnable{

    private static Log log = LogFactory.getLog(Print.class);

    private static final String JOB_NAME = "Printing Label";

    // プリンタ情報
    private PrinterData printerData = null;

    // 描画コンテキスト
    private GC gc = null;

    // 待機スレッド
    private Thread waittingThread = null;

    // 印刷データ
    private String code = null;
    /** 商品コード */
    private String itemCode = null;
    /** 商品名 */
    private String itemName = null;
    /**
     * Held as an Integer, so it can stay null; it is passed to Label.create as is.
     */
    private Integer itemNum = null;
    /** ジャンル名 */
    private String gnereName = null;
    private String lastDate = null;
    private int price = 0;
    private String info = null;

    public void setGc(GC gc) {
        this.gc = gc;
    }

    /**
     * Searches the system printer list in order for an exact name match, logging each name it
     * sees, and returns null when none matches. printerName must not be null, because equals is
     * called on it.
     */
    public PrinterData getPrinter(String printerName){
        PrinterData[] data = getPrinterList();
        for(int i = 0; i < data.length; i++ ){
            log.info("Printer:" + data[i].name);
            if(printerName.equals(data[i].name)){
                return data[i];
            }
        }
        return null;
    }

    private PrinterData[] getPrinterList() {
        // プリンタのリストを取得
        return Printer.getPrinterList();
    }

    /**
     * 印刷処理
     */
    public final void print(PrinterData printerData) {

        // デフォルトプリンタがあるか
        if (printerData == null) {
            // A null printer only logs and returns, so no job is started and nothing is disposed.
            log.warn("Warning: No default printer.");
            return;
        }
        log.info("Print Start:"+ printerData.name);

        // プリンタの初期化
        Printer printer = new Printer(printerData);
        // When startJob fails, no page is drawn and the GC is left as it was, but the printer is
        // still disposed below.
        if(printer.startJob(JOB_NAME)){
            // GC
            if(gc == null){
                // With no GC supplied through setGc, one is created on this printer.
                gc = new GC(printer);
            }

            // ラベル発行クラス
            Label label = new Label(gc);
            // ラベル発行
            if (printer.startPage()) {
                log.debug("Print Image Create");
                // All eight fields are passed as currently set; any field never set is still null,
                // or 0 for price.
                label.create(code, itemCode, itemName, itemNum, gnereName, lastDate, price, info);

                // ページ終了
                printer.endPage();
                log.debug("Print End");
            }
            label = null;

            // The GC is disposed and cleared whether it came from setGc or was made here, so a
            // supplied GC serves only one print.
            gc.dispose();
            gc = null;

            // ジョブ終了
            printer.endJob();
            log.debug("Print OK");
        }

        // プリンタのクローズ
        printer.dispose();
        printer = null;
    }

    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        try{
            if(waittingThread != null){
                // Blocks until the given thread ends. An InterruptedException, or any exception
                // from print, is caught and its stack trace printed, and the rest of the print is
                // skipped.
                waittingThread.join();
            }
            this.print(printerData);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWaittingThread(Thread thread) {
        this.waittingThread = thread;
    }

    /**
     * @param printerData セットする printerData。
     */
    public void setPrinterData(PrinterData printerData) {
        this.printerData = printerData;
    }

    /**
     * @return code を戻します。
     */
    public String getCode() {
        return code;
    }
    /**
     * @param code セットする code。
     */
    public void setCode(String code) {
        this.code = code;
    }
    /**
     * @return itemNum を戻します。
     */
    public Integer getItemNum() {
        return itemNum;
    }
    /**
     * @param itemNnum セットする itemNum。
     */
    public void setItemNum(Integer itemNnum) {
        this.itemNum = itemNnum;
    }
    /**
     * @return genreName を戻します。
     */
    public String getGnereName() {
        return gnereName;
    }
    /**
     * @param genreName セットする genreName。
     */
    public void setGnereName(String genreName) {
        this.gnereName = genreName;
    }
    /**
     * @return info を戻します。
     */
    public String getInfo() {
        return info;
    }
    /**
     * @param info セットする info。
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return itemCode を戻します。
     */
    public String getItemCode() {
        return itemCode;
    }

    /**
     * @param itemCode セットする itemCode。
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * @return itemName を戻します。
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * @param itemName セットする itemName。
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * @return price を戻します。
     */
    public int getPrice() {
        return price;
    }

    /**
     * @param price セットする price。
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * @return lastDate を戻します。
     */
    public String getLastDate() {
        return lastDate;
    }

    /**
     * @param lastDate セットする lastDate。
     */
    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

}
