/*
 * Store picker whose entries are built from the given store list, each showing the store code and
 * name joined by a full-width colon.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.StoreMst;

import org.eclipse.swt.widgets.Composite;

/**
 * 各種処理画面 店舗選択コンボボックス<br>
 */
public class StoreCombo extends ExCombo {

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 * @param list
	 *            店舗一覧
	 */
	public StoreCombo(PosMain posMain, final Composite parent,
			List<StoreMst> list) {
		super(posMain, parent);

		//ラベル追加
		StoreMst storeMst = null;
		for (int i = 0; i < list.size(); i++) {
			storeMst = list.get(i);
			// Entries keep list order, so combo index i matches list.get(i); for example, code 001
			// and name X give "001：X". With an empty list, select(0) is out of range and SWT
			// ignores it.
			combo.add(String.format("%s：%s", storeMst.getStoreCd(), storeMst.getStoreName()));
		}

		//選択するラベルのIndexを選択
		combo.select(0);

		//表示数
		combo.setVisibleItemCount(30);
	}

}
