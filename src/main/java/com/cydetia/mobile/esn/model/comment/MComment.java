/*
 * Serializable comment record. Only the author ID, author name, text and creation time have
 * getters; the comment and feed IDs have no accessors.
 */
package com.cydetia.mobile.esn.model.comment;

import java.io.Serializable;

public class MComment implements Serializable {

	private String commentID;
	private String feedID;
	private String personID;
	private String pName;
	private String content;
	private String createTime;

	public String getPersonID() {
		return personID;
	}

	public String getpName() {
		return pName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
