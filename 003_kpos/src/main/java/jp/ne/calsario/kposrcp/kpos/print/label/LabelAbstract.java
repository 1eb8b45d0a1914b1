/*
 * Template for label printing. executePrint stores PosMain, takes the item list of the currently
 * selected tab, and walks its body rows. For each label it asks the subclass's executeLabelPrint
 * for a Print. Each row is printed as many times as its quantity column says. Every Print runs on
 * its own thread and is handed the thread started before it, so the jobs form a chain. At the end
 * the item list is marked finished.
 */
package jp.ne.calsario.kposrcp.kpos.print.label;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.list.ItemList;
import jp.ne.calsario.kposrcp.kpos.print.Print;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ラベル発行基底クラス。
 *
 */
public abstract class LabelAbstract {

	/** ロガー */
	private static Log log = LogFactory.getLog(LabelAbstract.class);

	/** PosMain */
	protected PosMain posMain = null;

	/** ItemList */
	protected ItemList itemList = null;

	/**
	 * ラベル発行基底クラスの継承先でインプリメントするメソッドです。
	 * @param index
	 * @return print
	 */
	protected abstract Print executeLabelPrint(int index);

	/**
	 * ラベル発行処理です。
	 * ※発行処理は、継承先でインプリメントします。
	 * @param posMain
	 */
	public void executePrint(PosMain posMain) {

		// initItemList reads through posMain, so posMain must be stored first; a null PosMain
		// prints nothing.
		if (posMain == null) return;

		this.posMain = posMain;

		initItemList();

		labePrint();
	}

	/**
	 * ラベル印字を行います。
	 */
	private void labePrint() {

		log.info("ラベル出力:START");

		Print print = null;

        Thread nowThread = null;

        log.debug("商品リスト数:" + itemList.getBodyList().size());

        // The loop bound is the body list size, while quantities come from the table rows at the
        // same index, so the two must stay aligned.
        for (int i = 0; i < itemList.getBodyList().size(); i++) {

        	log.debug("数量:" + getQuantity(i));

        	for (int j = 0; j < getQuantity(i); j++) {

        		// executeLabelPrint is called once per copy, so a row with quantity 3 produces
        		// three separate Print objects and three threads.
        		print = executeLabelPrint(i);

                // ラベルプリンタデータにPrintServiceセット
                print.setPrinterData(posMain.getPrintService());

        		if (print != null) {

        	        //　印刷処理はThreadにより、処理させる
        	        nowThread = barcodePrintableThread(print, nowThread);
        	        print = null;
        		}
        	}
        }

        // finished() is called only when the list is not already finished.
        if (!itemList.getFinished()) {
        	itemList.finished();
        }

        log.info("ラベル出力:END");
	}

	/**
	 * itemListを初期化します。
	 */
	private void initItemList() {
		// The tab's selection index is used directly as the index into getPosAbstract(), so the
		// array order must match the tab order.
		itemList = posMain.getPosTabFolder().getPosAbstract()[getSelectionIndex()].getItemList();
	}

	/**
	 * 数量を取得します。
	 * @param index
	 * @return
	 */
	private int getQuantity(int index) {

		// Column 10 holds the quantity. NumberUtils.toInt returns 0 for empty or non-numeric text,
		// and a row with 0 prints no labels.
		return NumberUtils.toInt(itemList.getTableItemList().getItem(index).getText(10));
	}

	/**
	 * タブインデックスを取得します。
	 * @return selectionIndex
	 */
	private int getSelectionIndex() {

		return posMain.getPosTabFolder().getTabFolder().getSelectionIndex();
	}

    /**
     * 前回起動呼び出したスレッドがあった場合に処理を待機させる。
     * @param nowPrint
     * @param nowThread
     * @return nowThread スレッド
     */
    protected Thread barcodePrintableThread(final Print nowPrint, Thread nowThread) {

        // Print is used as the Runnable of a new thread.
        Thread tempThread = new Thread(nowPrint);

        try {

            if (nowThread != null) {
                // The previous thread is attached before start, so it is already set when the new
                // Print begins running.
                nowPrint.setWaittingThread(nowThread);
            }

            //Printを起動
            tempThread.start();
            nowThread = tempThread;

        } catch (Exception e) {
            // If start fails, the old thread is returned and the next Print waits on that one
            // instead.
            e.printStackTrace();
        }

        return nowThread;
    }

    /**
     * IntegerからLong変換
     * @param quantity
     * @return
     */
    protected long toLongQuantity(Integer quantity) {

    	// A null quantity counts as 0.
    	if (quantity == null) return 0L;

    	return quantity.longValue();
    }
}
