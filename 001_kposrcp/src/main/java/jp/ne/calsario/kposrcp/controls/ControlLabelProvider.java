package jp.ne.calsario.kposrcp.controls;

import jp.ne.calsario.kposrcp.commons.dto.BaseDto;

/**
 * The key is a model property name, matched against registered controls in ControlViewer.refresh.
 */
public interface ControlLabelProvider<T extends BaseDto> {

	/**
	 * キーに結び付くの文字列を取得。
	 * 
	 * @param key
	 *            キー値
	 * @param model
	 *            対象モデル
	 * @return 文字列
	 */
	public String getText(String key, T model);

}
