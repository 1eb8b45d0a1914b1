/*
 * Abstract serializable base whose toString lists each field of the instance via reflection.
 */
package jp.ne.calsario.kposrcp.commons.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class BaseData implements Serializable {

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
