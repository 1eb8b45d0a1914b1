/*
 * Detail-row label that reuses ExLabel's setup and then sets the light stripe image from the
 * plug-in's image registry as its background.
 */
package jp.ne.calsario.kposrcp.kpos.gui.component;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.Constants;
import jp.ne.calsario.kposrcp.kpos.PosMain;

import org.eclipse.swt.widgets.Composite;

/**
 * 明細欄ラベル<br>
 */
public class InfoLabel extends ExLabel {

	/**
	 * コンストラクタ<br>
	 *
	 * @param posMain
	 *            posMain
	 * @param parent
	 *            parent
	 */
	public InfoLabel(PosMain posMain, final Composite parent) {
		// ExLabel creates the label field used below; the image belongs to the shared registry, so
		// this class does not dispose it.
		super(posMain, parent);

		// 背景画像を設定
		label.setBackgroundImage(Activator.getDefault().getImageRegistry().get(Constants.KEY_IMG_BG_STRIPE_LIGHT));
	}

}
