/*
 * Wraps one SWT Text widget and gives it shared behaviour: the whole text is selected on focus, a
 * verify filter handles forbidden characters, a modify check empties the box when its content is
 * judged forbidden, and the normal font comes from posMain. Subclasses add limits and listeners to
 * the inherited text field. The getters return that same widget after setting its editable state.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.PosMain;
import jp.ne.calsario.kposrcp.kpos.common.utils.PosStringUtils;
import jp.ne.calsario.kposrcp.kpos.gui.component.listener.ForbiddenVerifyListener;
import jp.ne.calsario.kposrcp.kpos.gui.component.listener.SelectedFocusListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * SWTテキストボックス基底クラス
 */
public class ExText {

	/** posMain */
	protected PosMain posMain = null;

	/** テキスト */
	protected Text text = null;

	/**
	 * コンストラクタ<br>
	 */
	protected ExText() {
		// Leaves text and posMain null so that a subclass can build its own Text without the
		// listeners added below; such a subclass must assign both fields itself.
		super();
	}

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 * @param style
	 *            style
	 */
	public ExText(PosMain posMain, final Composite parent, int style) {
		text = new Text(parent, style);
		// フォーカス時にテキストを全選択
		text.addFocusListener(new SelectedFocusListener(text));
		// 入力禁止文字対応
		text.addVerifyListener(new ForbiddenVerifyListener());
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Checks the whole current content rather than only the change, so text set by
				// code is checked as well as typed text.
				if (PosStringUtils.isForbidden(text.getText())) {
					text.setText("");
				}
			}
		});
		this.posMain = posMain;
		// フォント設定
		text.setFont(posMain.getNormalFont());
	}

	/**
	 * コンストラクタ<br>
	 * デフォルトスタイルは枠線付き
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 */
	public ExText(PosMain posMain, final Composite parent) {
		this(posMain, parent, SWT.BORDER);
	}

	/**
	 * textを返す<br>
	 *
	 * @param isEditable
	 */
	public Text getText(boolean isEditable) {
		// Returns the same widget on every call; only its editable flag changes.
		text.setEditable(isEditable);

		return text;
	}

	/**
	 * 小さいフォントのtextを返す<br>
	 *
	 * @param isEditable
	 */
	public Text getSmallText(boolean isEditable) {
		text.setEditable(isEditable);
		// The small font stays on the widget afterwards, since getText does not reset the font.
		text.setFont(posMain.getSmallFont());

		return text;
	}

}
