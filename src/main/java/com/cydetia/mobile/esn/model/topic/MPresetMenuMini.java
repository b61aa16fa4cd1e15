/*
 * Serializable menu entry. SigninActivity receives one as the presetMenu extra, uses mName as its
 * title and sends mID in the sign-in request. PresetMenu extends this class.
 */
package com.cydetia.mobile.esn.model.topic;

import java.io.Serializable;

/**
 * 社区预置菜单
 */
public class MPresetMenuMini implements Serializable {

	private String mID;
	private String code;
	private String mName;
	private String icon;
	private String content;

	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public String getCode() {
		return code;
	}

	public String getmName() {
		return mName;
	}

	public String getIcon() {
		return icon;
	}

	public String getContent() {
		return content;
	}
}
