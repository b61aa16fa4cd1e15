/*
 * Serializable request notification with sender ID and name, text, creation time and status. Only
 * status has a setter, so an existing instance can move from pending to accepted without
 * refetching.
 */
package com.cydetia.mobile.esn.model.notification;

import java.io.Serializable;

/**
 * 请求通知: status 0 待处理, 1 已接受
 */
public class MInviteNotification implements Serializable {

	private String iID;
	private String personID;
	private String pName;
	private String content;
	private String createTime;
	private Integer status;

	public String getiID() {
		return iID;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
