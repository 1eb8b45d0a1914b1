/*
 * Abstract data base adding a reset hook that subclasses implement to empty their contents.
 */
package jp.ne.calsario.kposrcp.commons.dto;

import jp.ne.calsario.kposrcp.commons.data.BaseData;

public abstract class BaseDto extends BaseData {

	/**
	 * このDTOを空の状態にする。
	 */
	public abstract void reset();

}
