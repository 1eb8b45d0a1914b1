package jp.ne.calsario.kposrcp.controls;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.ne.calsario.kposrcp.commons.dto.BaseDto;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.WrapDynaBean;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * コントローラビューア。
 * 
 * @param <T>
 *            対象モデル
 */
public abstract class ControlViewer<T extends BaseDto> {

	/** コントローラの格納。 */
	protected final Map<String, Control> controls = new HashMap<String, Control>();

	/** コントローラのラベル設定器。 */
	protected ControlLabelProvider<T> controlLabelProvider;

	/** モデル。 */
	protected T model;

	/**
	 * コンストラクタ。
	 * 
	 * @param controlLabelProvider
	 *            ラベル設定器
	 */
	public ControlViewer(ControlLabelProvider<T> controlLabelProvider) {
		this.controlLabelProvider = controlLabelProvider;
		// createModel runs inside this constructor, before subclass fields are initialized, so
		// implementations must not rely on subclass state.
		this.model = createModel();
	}

	/**
	 * @return model
	 */
	public T getModel() {
		return model;
	}

	/**
	 * @param model
	 *            設定対象 model
	 */
	public void setModel(T model) {
		this.model = model;
	}

	/**
	 * サポートしたコントローラのみ再設定する。
	 */
	public void refresh() {
		// With no model, controls keep whatever text they already show.
		if (model == null) {
			return;
		}

		// 設定してあるコントローラのキー
		Set<String> keySet = controls.keySet();

		// モデルのプロパティー群キーセット取得
		DynaBean bean = new WrapDynaBean(model);
		// Only controls whose key matches a model property name get updated; others are never
		// refreshed.
		DynaProperty[] props = bean.getDynaClass().getDynaProperties();
		for (int i = 0; i < props.length; i++) {
			String key = props[i].getName();

			if (keySet.contains(key)) {
				setText(controls.get(key), controlLabelProvider.getText(key, model));
			}
		}
	}

	/**
	 * テキストコントローラの追加。
	 * 
	 * @param key
	 *            キー
	 * @param text
	 *            追加対象
	 */
	public void addText(String key, Text text) {
		// Registering a second control under the same key replaces the first.
		controls.put(key, text);
	}

	/**
	 * CLabelコントローラの追加。
	 * 
	 * @param key
	 *            キー
	 * @param label
	 *            追加対象
	 */
	public void addCLabel(String key, CLabel label) {
		controls.put(key, label);
	}

	/**
	 * Labelコントローラの追加。
	 * 
	 * @param key
	 *            キー
	 * @param label
	 *            追加対象
	 */
	public void addLabel(String key, Label label) {
		controls.put(key, label);
	}

	/**
	 * コントローラにラベルテキストを設定。
	 * 
	 * @param control
	 *            コントローラ
	 * @param text
	 *            ラベルテキスト
	 */
	private void setText(Control control, String text) {
		// Any other control type is silently ignored.
		if (control instanceof Text) {
			((Text) control).setText(text);
		} else if (control instanceof CLabel) {
			((CLabel) control).setText(text);
		} else if (control instanceof Label) {
			((Label) control).setText(text);
		}
	}

	/**
	 * 対象モデルの新規インスタンスを作成する。
	 * 
	 * @return 対象モデル
	 */
	protected abstract T createModel();

}
