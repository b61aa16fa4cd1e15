/*
 * Flat record of a recent notification; getNotificationJson serializes all of its public fields
 * with Gson.
 */
package com.cydetia.view.main.model;

import com.google.gson.Gson;

/**
 * 最近通知, 存在本地数据库
 */
public class NotificationBean {

	public String nID;
	public String communityID;
	public int noticeType;
	public String personID;
	public String pName;
	public String content;
	public String createTime;

	public String getNotificationJson() {
		return new Gson().toJson(this);
	}
}
