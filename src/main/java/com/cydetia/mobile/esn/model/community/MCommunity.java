/*
 * Serializable community entry with ID, name, short chain and join status. The ID and status have
 * setters, so an existing entry can be changed in place.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

public class MCommunity implements Serializable {

	private String cID;
	private String cName;
	private String shortChain;
	/** 0 已加入, 2 待审核 */
	private Integer status;

	public String getcID() {
		return cID;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}

	public String getcName() {
		return cName;
	}

	public String getShortChain() {
		return shortChain;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * AddCommunityAdapter sets 2 here to show a row as pending without reloading the list.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}
}
