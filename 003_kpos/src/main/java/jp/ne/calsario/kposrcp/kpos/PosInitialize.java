/*
 * Groups the start-up steps of the POS screen. The constructor sets up SessionManager at once, and
 * each init method triggers one further initializer: master data, slip numbers, change money,
 * label printer lookup, and item-list columns for a tab. initLabelPrinter returns the PrinterData
 * for the printer named in this plug-in's preferences, or null when none is found. initTableData
 * reads posMain's tab folder, so the tab's ItemList must already exist.
 */
package jp.ne.calsario.kposrcp.kpos;

import jp.ne.calsario.kposrcp.kpos.common.MstManager;
import jp.ne.calsario.kposrcp.kpos.common.PosConstants;
import jp.ne.calsario.kposrcp.kpos.common.SlipNoManager;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.SessionManager;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.CheckMoneyData;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;
import jp.ne.calsario.kposrcp.kpos.print.Print;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class PosInitialize {

	static private Log log = LogFactory.getLog(PosInitialize.class);

	//PosMainのオブジェクト
	private PosMain posMain = null;

	/**
	 * コンストラクタ
	 */
	public PosInitialize(PosMain posMain) {
		this.posMain = posMain;

		//セッションマネージャ作成
		SessionManager.initialize();
	}

	/**
	 * マスタデータ初期設定
	 */
	public void initMstTables() {
		log.debug("マスターデータ読み込み開始");
		MstManager.initialize();
		log.debug("マスターデータ読み込み終了"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * 伝票番号捺番設定
	 */
	public void initSlipNo() {
		//伝票番号捺番設定
		SlipNoManager.initialize();
	}

	/**
	 * 両替金初期設定
	 */
	public void initCheckMoney() {
		//両替金初期設定
		CheckMoneyData.initialize();
	}

	/**
	 * ラベルプリンタデータ設定
	 *
	 */
	public PrinterData initLabelPrinter() {
		log.debug("ラベルプリンタ検索開始");
		Print printUtil = new Print();
		//ラベルプリンタ検出
		String printername = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.LABEL_PRINTER_NAME);
		// The name comes from the LABEL_PRINTER_NAME preference. A null result is logged as a
		// warning and returned unchanged, so callers must handle a missing printer.
		PrinterData printService = printUtil.getPrinter(printername);

		if (printService == null) {
			log.warn(String.format("ラベルプリンタを検出できませんでした．[プロパティに設定されたプリンタ名称：%s]", printername));
		}

		if (log.isDebugEnabled()) {
			if (printService == null) {
				log.debug("ラベルプリンタを検出できませんでした．");
			} else {
				log.debug("ラベルプリンタを検出しました．");
				log.debug(PosStringUtils.toString4Bean(printService));
			}
			log.debug("ラベルプリンタ検索終了");  //$NON-NLS-1$
		}
		return printService;
	}

	/**
	 * 明細リストヘッダ設定
	 * @param tabindex
	 */
	public void initTableData(int tabindex) {

		//テーブル名
		Table tblTableItemList = posMain.getPosTabFolder().getPosAbstract()[tabindex].getItemList().getTableItemList();

		//列部品の作成
		for (int i = 0; i < PosConstants.COLUMN_NAMES[tabindex].length; i++) {

			// COLUMN_NAMES[tabindex] and COLUMN_WIDTHS[tabindex] are read in parallel by the same
			// i, so both rows must have the same length for each tab.
			TableColumn column = new TableColumn(tblTableItemList, SWT.LEFT);
			column.setText(PosConstants.COLUMN_NAMES[tabindex][i]);

			//行数列ヘッダーは固定にするためそれ以外にリサイズ
			column.setResizable(PosConstants.COLUMN_WIDTHS[tabindex][i] > 0);

			column.setWidth(PosConstants.COLUMN_WIDTHS[tabindex][i]);

			//右詰
			if (ArrayUtils.contains(PosConstants.COLUMN_NAMES_ALIGN_RIGHT, PosConstants.COLUMN_NAMES[tabindex][i])) {
				// Alignment is chosen by column name, not by position: any column whose header
				// text appears in COLUMN_NAMES_ALIGN_RIGHT is right-aligned in every tab.
				column.setAlignment(SWT.RIGHT);
			}
		}
		tblTableItemList.layout();
	}
}
