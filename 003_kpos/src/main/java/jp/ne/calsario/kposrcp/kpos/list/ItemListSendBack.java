/*
 * Runs the return list. An item whose supplier differs from the list's is refused with a status
 * message. When doIOCheck applies, every return instruction is searched for a line matching both
 * item code and supplier. Without such a line the user must confirm the row, and only an explicit
 * NO drops it.
 */
package jp.ne.calsario.kposrcp.kpos.list;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.exception.AbsentMstException;
import jp.ne.calsario.kposrcp.kpos.db.dao.IndicateDAO;
import jp.ne.calsario.kposrcp.kpos.db.dao.SlipDAO;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.Indicate;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ItemMst;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogAbstract;
import jp.ne.calsario.kposrcp.kpos.dialogs.DialogIOConfirm;
import jp.ne.calsario.kposrcp.kpos.list.valueobject.IndicateTableData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * 返品リスト処理
 * 
 */
public class ItemListSendBack extends ItemList {

	private static Log log = LogFactory.getLog(ItemListSendBack.class);
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param posMain
	 * @param tabindex
	 */
	public ItemListSendBack(PosMain posMain, int tabindex) {
		super(posMain, tabindex);

	}

	/**
	 * 返品時，仕入先が違う場合はエラー
	 */
	@Override
	public void addRow(ItemMst itemMst) throws AbsentMstException {
		log.debug("addRow@override");
		if (!isSameSupp(itemMst)) {
			posMain.getStatusBar().setText(String.format("仕入先が異なります。[商品番号：%s，商品名：%s，仕入先コード：%s]", 
					itemMst.getComp_id().getItemCd(), itemMst.getItemName(), itemMst.getComp_id().getSuppCd()));
			return;
		}

		if (doIOCheck(itemMst)) {
			log.debug("返品指示チェックあり．");
			boolean indicateFlag = false;

			// 返品指示チェック
			SlipDAO slipDAO = new SlipDAO();
			IndicateDAO indicateDAO = new IndicateDAO();

			List<IndicateTableData> indicateTabelData = slipDAO.getIndicateTableDataList4Back();

			// The break ends only the inner loop, so later instructions are still fetched after a
			// match.
			for (int i = 0; i < indicateTabelData.size(); i++) {
				List<Indicate> indicate = indicateDAO.getIndicateDetail4Back(indicateTabelData.get(i));
				for (int j = 0; j < indicate.size(); j++) {
					// 商品コード＋仕入先で判定
					if (indicate.get(j).getItemCd().equals(itemMst.getComp_id().getItemCd())
							&& indicate.get(j).getSuppCd().equals(itemMst.getComp_id().getSuppCd())) {
						log.debug("返品指示あり．");
						indicateFlag = true;
						break;
					}
				}
			}

			if (!indicateFlag) {
				log.debug("返品指示なし．");
				DialogAbstract dialog = new DialogIOConfirm(itemMst, getTabindex());
				// Any result other than SWT.NO, including a closed dialog, lets the row be added.
				if (SWT.NO == dialog.open(posMain, Display.getCurrent(), 0)) {
					// 行追加しない．
					log.debug("行追加しない．");
					return;
				}
				log.debug("行追加する．");
			}
		} else {
			log.debug("返品指示チェックなし．");
		}
		super.addRow(itemMst);
	}
}
