/*
 * Fills an SWT combo with rank names in list order and selects the first entry; the constructor
 * and later callers share the static refresh, so the combo can be repopulated after creation.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.RankMst;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * ランクコンボ
 * 
 */
public class RankCombo extends ExCombo {

    /**
     * コンストラクタ
     * 
     * @param posMain
     * @param parent
     * @param list
     */
    public RankCombo(final PosMain posMain, Composite parent, List<RankMst> list) {
        super(posMain, parent);

        refresh(combo, list);
        combo.setVisibleItemCount(30);
    }

    /**
     * コンボの内容をランク一覧で入れ替え、先頭を選択する
     * 
     * @param combo
     * @param list
     */
    public static void refresh(Combo combo, List<RankMst> list) {
        // Clearing first makes a repeated refresh replace the entries rather than append to them.
        combo.removeAll();
        for (int i = 0; i < list.size(); i++) {
            RankMst rankMst = list.get(i);
            combo.add(rankMst.getRankName());
        }
        // Index 0 picks the first rank; with an empty list SWT ignores the out-of-range index and
        // nothing is selected.
        combo.select(0);
    }
}
