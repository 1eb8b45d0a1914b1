/*
 * Wraps an SWT Label with a border created in the given parent and gives it the normal font from
 * PosMain. getSmallLabel changes the same label to the small font before returning it.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * ラベル
 * 
 */
public class ExLabel {

    /** posMain */
    private PosMain posMain = null;

    /** ラベル */
    protected Label label = null;

    /**
     * コンストラクタ
     * 
     * @param posMain
     * @param parent
     */
    public ExLabel(PosMain posMain, Composite parent) {
        // SWT.BORDER draws a frame around the label text.
        this.label = new Label(parent, SWT.BORDER);
        this.posMain = posMain;
        label.setFont(posMain.getNormalFont());
    }

    public Label getLabel() {
        return label;
    }

    public Label getSmallLabel() {
        // Changes the font of the wrapped label itself, so later getLabel calls also return the
        // small-font label.
        label.setFont(posMain.getSmallFont());
        return label;
    }
}
