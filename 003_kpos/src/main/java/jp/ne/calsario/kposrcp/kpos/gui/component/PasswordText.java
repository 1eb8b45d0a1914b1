/*
 * Masked six-character password box that uses the bare ExText constructor, so it builds its own
 * Text and gets none of the focus, forbidden-character or modify listeners, only the normal font.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * パスワードテキストボックス<br>
 */
public class PasswordText extends ExText {

	/** テキスト最大長 */
	public static final int TEXT_LIMIT = 6;

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 */
	public PasswordText(PosMain posMain, final Composite parent) {
		super();

		// テキスト
		text = new Text(parent, SWT.BORDER | SWT.PASSWORD);

		// Stored because getSmallText reads posMain for the small font.
		this.posMain = posMain;

		// フォント設定
		text.setFont(posMain.getNormalFont());

		// テキスト最大長
		text.setTextLimit(TEXT_LIMIT);
	}

}
