package jp.ne.calsario.kposrcp.controls.creators;

import jp.ne.calsario.kposrcp.listeners.NumberModifyListener;
import jp.ne.calsario.kposrcp.listeners.NumberVerifyListener;
import jp.ne.calsario.kposrcp.listeners.SelectedFocusListener;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * テキストボックスの作成。
 * 
 */
public class TextCreator extends BaseCreator {

	/** 入力専用焦点リスナ補助 */
	private static final FocusListener focusListener = new SelectedFocusListener();

	/** 入力専用補助 */
	private static final VerifyListener verifyListener = new NumberVerifyListener();

	/** 入力専用補助 */
	private static final ModifyListener modifyListener = new NumberModifyListener();

	/**
	 * 親コントローラ。
	 */
	private Composite parent;

	/**
	 * スタイル。
	 */
	private int style;

	/**
	 * 背景色キー。
	 */
	private String bgcolorKey;

	/**
	 * フォントキー。
	 */
	private String fontKey;

	/**
	 * フォントスタイル。
	 */
	private int fontStyle;

	/**
	 * コンストラクタ。
	 * 
	 * @param parent
	 *            親コントローラ
	 * @param style
	 *            スタイル。
	 */
	public TextCreator(Composite parent, int style) {
		this.parent = parent;
		this.style = style;
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param parent
	 *            親コントローラ
	 * @param style
	 *            スタイル。
	 * @param bgcolorKey
	 *            背景色キー
	 */
	public TextCreator(Composite parent, int style, String bgcolorKey) {
		this.parent = parent;
		this.style = style;
		this.bgcolorKey = bgcolorKey;
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param parent
	 *            親コントローラ
	 * @param style
	 *            スタイル。
	 * @param bgcolorKey
	 *            背景色キー
	 * @param fontKey
	 *            フォントキー
	 * @param fontStyle
	 *            フォントスタイル
	 */
	public TextCreator(Composite parent, int style, String bgcolorKey, String fontKey, int fontStyle) {
		this.parent = parent;
		this.style = style;
		this.bgcolorKey = bgcolorKey;
		this.fontKey = fontKey;
		this.fontStyle = fontStyle;
	}

	/**
	 * テキストを作成。
	 * 
	 * @param limit
	 *            入力文字数の上限
	 * @return テキスト
	 */
	public Text create(int limit) {
		Text text = new Text(parent, style);

		if (StringUtils.isNotEmpty(bgcolorKey)) {
			// The background comes from the JFace color registry, so this creator does not need an
			// image registry.
			text.setBackground(JFaceResources.getColorRegistry().get(bgcolorKey));
		}

		if (StringUtils.isNotEmpty(fontKey)) {
			text.setFont(getFont(fontKey, fontStyle));
		}

		// SWT rejects a limit of zero with an IllegalArgumentException.
		text.setTextLimit(limit);

		return text;
	}

	/**
	 * 数値入力用のテキストを作成。
	 * 
	 * @param limit
	 *            入力文字数の上限
	 * @return テキスト
	 */
	public Text create4Num(int limit) {
		Text text = create(limit);
		// The same static listener instances are added to every numeric text, so they must keep no
		// per-widget state.
		text.addFocusListener(focusListener);
		text.addVerifyListener(verifyListener);
		text.addModifyListener(modifyListener);

		return text;
	}

}
