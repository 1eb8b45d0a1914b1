package jp.ne.calsario.kposrcp.controls.creators;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;

/**
 * CLabelの作成。
 * 
 */
public class CLabelCreator extends BaseCreator {

	/**
	 * 親コントローラ。
	 */
	private Composite parent;

	/**
	 * スタイル。
	 */
	private int style;

	/**
	 * 背景画像キー。
	 */
	private String bgimageKey;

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
	public CLabelCreator(Composite parent, int style) {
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
	 * @param bgimageKey
	 *            背景画像キー
	 */
	public CLabelCreator(Composite parent, int style, String bgimageKey) {
		this.parent = parent;
		this.style = style;
		this.bgimageKey = bgimageKey;
	}

	/**
	 * コンストラクタ。
	 * 
	 * @param parent
	 *            親コントローラ
	 * @param style
	 *            スタイル。
	 * @param bgimageKey
	 *            背景画像キー
	 * @param fontKey
	 *            フォントキー
	 * @param fontStyle
	 *            フォントスタイル
	 */
	public CLabelCreator(Composite parent, int style, String bgimageKey, String fontKey, int fontStyle) {
		this.parent = parent;
		this.style = style;
		this.bgimageKey = bgimageKey;
		this.fontKey = fontKey;
		this.fontStyle = fontStyle;
	}

	/**
	 * CLabelを作成。
	 * 
	 * @return CLabel
	 */
	public CLabel create() {
		// Uses the parent given to the constructor.
		return this.create(parent, null);
	}

	/**
	 * CLabelを作成。
	 * 
	 * @param imageKey
	 *            イメージキー
	 * @return CLabel
	 */
	public CLabel create(String imageKey) {
		return this.create(parent, imageKey);
	}

	/**
	 * CLabelを作成。
	 * 
	 * @param parent
	 *            親コントローラ
	 * @return CLabel
	 */
	public CLabel create(Composite parent) {
		return this.create(parent, null);
	}

	/**
	 * CLabelを作成。
	 * 
	 * @param parent
	 *            親コントローラ
	 * @param imageKey
	 *            イメージキー
	 * @return CLabel
	 */
	public CLabel create(Composite parent, String imageKey) {
		// The parent argument may differ from the constructor's parent; style, background and font
		// still come from this creator.
		CLabel label = new CLabel(parent, style);

		// A background key needs the image registry to be set first.
		if (StringUtils.isNotEmpty(bgimageKey)) {
			label.setBackgroundImage(imageRegistry.get(bgimageKey));
		}

		// Shorter constructors leave fontStyle at 0, so any font key set through them yields the
		// regular font.
		if (StringUtils.isNotEmpty(fontKey)) {
			label.setFont(getFont(fontKey, fontStyle));
		}

		if (StringUtils.isNotEmpty(imageKey)) {
			label.setImage(imageRegistry.get(imageKey));
		}

		return label;
	}

}
