/*
 * Fills a read-only combo with each ClassMst's class name in list order, selects the first entry
 * and lets the dropdown show up to 30 items before it scrolls.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import java.util.List;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.db.valueobject.ClassMst;

import org.eclipse.swt.widgets.Composite;

/**
 * 分類コンボ
 * 
 */
public class ClassCombo extends ExCombo {

    /**
     * コンストラクタ
     * 
     * @param posMain
     * @param parent
     * @param list
     */
    public ClassCombo(final PosMain posMain, Composite parent, List<ClassMst> list) {
        super(posMain, parent);

        for (int i = 0; i < list.size(); i++) {
            ClassMst classMst = list.get(i);
            combo.add(classMst.getClassName());
        }
        // With an empty list, index 0 is out of range, and SWT's Combo.select ignores that,
        // leaving nothing selected.
        combo.select(0);
        combo.setVisibleItemCount(30);
    }
}
