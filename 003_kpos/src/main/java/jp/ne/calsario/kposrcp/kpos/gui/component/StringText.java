package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.eclipse.swt.widgets.Composite;

/**
 * 文字テキストボックス<br>
 */
public class StringText extends ExText {

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 * @param limit
	 *            limit
	 */
	public StringText(PosMain posMain, final Composite parent, int limit) {
		// Uses ExText's default bordered style; limit caps how many characters the user can type.
		super(posMain, parent);
		// テキスト最大長
		text.setTextLimit(limit);
	}


}
