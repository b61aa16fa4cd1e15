// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.db;

import android.content.Context;

import com.cydetia.view.main.model.NotificationBean;

import java.util.List;

public class NotificationDao {
	public NotificationDao(Context context) {}
	public void insertToNotification(String userID, List<NotificationBean> list) {}
	public List<NotificationBean> findAllNotificationByUid(String userID, String communityID) { return null; }
	public void deleteAllNotification(String userID, String communityID) {}
}
