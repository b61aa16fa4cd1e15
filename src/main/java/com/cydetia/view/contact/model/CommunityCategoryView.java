/*
 * Category tag as an ID and a name, shown by CommunityCategoryAdapter and passed on as extras.
 */
package com.cydetia.view.contact.model;

import java.io.Serializable;

/**
 * 社区分类(标签)
 */
public class CommunityCategoryView implements Serializable {

	private String tID;
	private String tName;

	public String gettID() {
		return tID;
	}

	public String gettName() {
		return tName;
	}
}
