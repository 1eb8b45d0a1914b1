/*
 * Serializable value object that holds a single nullable DBLINK ID, built empty or with the ID.
 * toString prints the ID through ToStringBuilder, and equality stays object identity because
 * equals is not overridden.
 */
package jp.ne.calsario.kposrcp.kpos.db.valueobject;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * DBLINK制御
 */
public class Dblink implements Serializable {
	
    private static final long serialVersionUID = -1545360214837790623L;
    /**
     * DBLINK ID
     */
	private Integer dblinkId;
	
	public Dblink(Integer dblinkId) {
		this.dblinkId = dblinkId;
	}
	
	public Dblink() {
	}
	
	/**
	 * DBLINK ID
	 */
	public Integer getDblinkId() {
		return this.dblinkId;
	}
	
	/**
	 * DBLINK ID
	 */
	public void setDblinkId(Integer dblinkId) {
		this.dblinkId = dblinkId;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("dblinkId",getDblinkId())
			.toString();
	}
	
	
}
