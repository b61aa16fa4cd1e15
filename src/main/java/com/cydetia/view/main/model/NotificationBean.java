// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.main.model;

public class NotificationBean {
	public int noticeType;
	public String getNotificationJson() { return null; }
}
