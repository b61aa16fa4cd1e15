/*
 * Serializable notification with an ID, a numeric noticeType, the person it concerns, text and
 * creation time. All fields are read-only, and MNotificationAll carries a list of these.
 */
package com.cydetia.mobile.esn.model.notification;

import java.io.Serializable;

public class MNotification implements Serializable {

	private String nID;
	private Integer noticeType;
	private String personID;
	private String pName;
	private String content;
	private String createTime;

	public String getnID() {
		return nID;
	}

	public Integer getNoticeType() {
		return noticeType;
	}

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
