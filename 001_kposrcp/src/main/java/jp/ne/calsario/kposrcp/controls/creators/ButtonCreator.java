package jp.ne.calsario.kposrcp.controls.creators;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * ボタンの作成。
 * 
 */
public class ButtonCreator extends BaseCreator {

	/**
	 * 親コントローラ。
	 */
	private Composite parent;

	/**
	 * スタイル。
	 */
	private int style;

	/**
	 * コンストラクタ。
	 * 
	 * @param parent
	 *            親コントローラ
	 * @param style
	 *            スタイル。
	 */
	public ButtonCreator(Composite parent, int style) {
		this.parent = parent;
		this.style = style;
	}

	/**
	 * ボタンを作成。
	 * 
	 * @return ボタン
	 */
	public Button create() {
		return this.create(null);
	}

	/**
	 * ボタンを作成。
	 * 
	 * @param imageKey
	 *            ボタンイメージキー
	 * @return ボタン
	 */
	public Button create(String imageKey) {
		Button button = new Button(parent, style);

		// With no image key the registry is not touched, so a button without an image works before
		// setImageRegistry.
		if (StringUtils.isNotEmpty(imageKey)) {
			button.setImage(imageRegistry.get(imageKey));
		}

		return button;
	}

}
