/*
 * Handles the item picked in a scan dialog: the dialog's shell is closed first, then the item is
 * added as a row to the item list of the selected tab. When addRow reports missing master data,
 * the barcode is logged and shown in the status bar instead.
 */
package jp.ne.calsario.kposrcp.kpos.logic;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogScan;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Shell;

/**
 * スキャンロジック
 */
public class PosScan extends LogicAbstract {

	// ロガー
	private static Log log = LogFactory.getLog(PosScan.class);

	public PosScan(final PosMain posMain, final Shell self) {
		super(posMain, self);
	}

	/**
	 * Returns true even when the item could not be added; the dialog passed in must be a
	 * DialogScan.
	 */
	public boolean enterDialog(final DialogAbstract dialog) {
		log.debug("OK");
		final DialogScan dialogScan = (DialogScan) dialog;

		final ItemMst itemMst = dialogScan.getSelectedData();

		if (log.isDebugEnabled()) {
			log.debug("商品選択:::::::::::::::::::::::");
			log.debug(PosStringUtils.toString4Bean(itemMst));
		}
		
		// 画面を閉じる
		self.close();

		// The row goes to whichever tab is selected when the scan is confirmed.
		try {
			posMain.getPosTabFolder().getPosAbstract()[posMain.getPosTabFolder().getTabFolder().getSelectionIndex()]
							.getItemList().addRow(itemMst);
		} catch (AbsentMstException e) {
			log.info(String.format("名前が取得できません．[%s]", dialogScan.getBarcode()), e);
			posMain.getStatusBar().setText(String.format("バーコードに該当する商品がありません．[%s]", dialogScan.getBarcode()));
		}
		return true;
	}
}
