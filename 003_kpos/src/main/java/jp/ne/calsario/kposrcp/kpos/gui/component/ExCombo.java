/*
 * Wraps a read-only SWT Combo created in the given parent and gives it the normal font from
 * PosMain. Subclasses fill the protected combo directly, and getSmallCombo switches the same combo
 * to the small font before returning it.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * コンボ
 * 
 * 
 */
public class ExCombo {

    /** PosMain */
    private PosMain posMain = null;

    /** コンボ */
    protected Combo combo = null;

    /**
     * コンストラクタ
     * 
     * @param posMain
     * @param parent
     */
    public ExCombo(PosMain posMain, Composite parent) {
        // READ_ONLY restricts the user to choosing listed items; typing free text is not possible.
        this.combo = new Combo(parent, SWT.READ_ONLY);
        this.posMain = posMain;
        combo.setFont(posMain.getNormalFont());
    }

    public Combo getCombo() {
        return combo;
    }

    public Combo getSmallCombo() {
        // This changes the font of the one shared combo, so any later getCombo call also returns
        // the small-font widget.
        combo.setFont(posMain.getSmallFont());
        return combo;
    }
}
