package jp.ne.calsario.kposrcp.kpos.gui.component;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.KindMst;

import org.eclipse.swt.widgets.Composite;

/**
 * ジャーナル検索対象（区分）コンボボックス<br>
 */
public class JournalSearchKeyKindCombo extends ExCombo {

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 * @param list
	 *            区分一覧
	 * @param selectIndex
	 *            選択するIndex
	 */
	public JournalSearchKeyKindCombo(PosMain posMain, final Composite parent,
			List<KindMst> list, int selectIndex) {
		super(posMain, parent);

		//ラベル追加
		KindMst kindMst = null;
		for (int i = 0; i < list.size(); i++) {
			kindMst = list.get(i);
			combo.add(kindMst.getKindName());
		}

		//選択するラベルのIndexを選択
		combo.select(selectIndex);

		//表示数
		combo.setVisibleItemCount(30);
	}

}
