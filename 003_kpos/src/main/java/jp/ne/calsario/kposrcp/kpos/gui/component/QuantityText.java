/*
 * Right-aligned quantity box on ExText with a number verify listener and a limit of four
 * characters, or a limit given by the caller. Like MoneyText, its getText variants give editable
 * boxes a NumberModifyListener and read-only boxes a limit of five.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.gui.component.listener.NumberModifyListener;
import jp.ne.calsario.kposrcp.kpos.gui.component.listener.NumberVerifyListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 数量テキストボックス<br>
 */
public class QuantityText extends ExText {

	/** テキスト最大長 */
	public static final int TEXT_LIMIT = 4;

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 */
	public QuantityText(PosMain posMain, final Composite parent) {
		super(posMain, parent, SWT.BORDER | SWT.RIGHT);
		// テキスト最大長
		text.setTextLimit(TEXT_LIMIT);

		// 数値以外入力禁止
		text.addVerifyListener(new NumberVerifyListener());
	}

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
	public QuantityText(PosMain posMain, final Composite parent, int limit) {
		// Same setup as the first constructor, but with the limit from the caller; SWT rejects a
		// limit of zero with an exception.
		super(posMain, parent, SWT.BORDER | SWT.RIGHT);
		// テキスト最大長
		text.setTextLimit(limit);

		// 数値以外入力禁止
		text.addVerifyListener(new NumberVerifyListener());
	}

	/**
	 * textを返す<br>
	 *
	 * @param isEditable
	 */
	public Text getText(boolean isEditable) {

		Text text = super.getText(isEditable);
		// A read-only box has whatever limit the constructor set replaced with 5, including a
		// limit passed in by the caller.
		if (isEditable) {
			text.addModifyListener(new NumberModifyListener());
		} else {
			text.setTextLimit(5);
		}
		return text;
	}
	/**
	 * ModifyListener付きtextを返す<br>
	 *
	 * @param value
	 */
	public Text getText(String value) {

		// Forces the box editable and passes value to the listener's constructor.
		Text text = super.getText(true);
		text.addModifyListener(new NumberModifyListener(value));
		return text;
	}

}
