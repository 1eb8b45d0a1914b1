/*
 * Shared base for widget creators, holding an image registry that must be set from outside and
 * resolving fonts from the JFace font registry by key and style.
 */
package jp.ne.calsario.kposrcp.controls.creators;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

/**
 * コントローラクリエータベース。
 * 
 */
public abstract class BaseCreator {

	/**
	 * イメージレジスター。
	 */
	protected ImageRegistry imageRegistry;

	/**
	 * フォントを取得する。
	 * 
	 * @param fontKey
	 *            フォントキー
	 * @param fontStyle
	 *            フォントスタイル
	 * @return フォント
	 */
	protected Font getFont(String fontKey, int fontStyle) {
		// Only exactly SWT.BOLD or SWT.ITALIC pick a styled variant; a combined BOLD|ITALIC or any
		// other value falls back to the plain font.
		switch (fontStyle) {
		case SWT.BOLD:
			return JFaceResources.getFontRegistry().getBold(fontKey);
		case SWT.ITALIC:
			return JFaceResources.getFontRegistry().getItalic(fontKey);
		default:
			return JFaceResources.getFontRegistry().get(fontKey);
		}
	}

	public void setImageRegistry(ImageRegistry imageRegistry) {
		this.imageRegistry = imageRegistry;
	}
	
}
