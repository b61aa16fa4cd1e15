/*
 * Notification endpoints. Each is a thin call to request with its path, the type Gson decodes
 * into, and alternating parameter names and values. page and count are sent as their decimal
 * strings.
 */
package com.cydetia.view.main.service;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class NotificationHttpService extends BaseHttpService {

	/**
	 * Captured once because generic types are erased at runtime; the at-me and system lists both
	 * decode with it.
	 */
	private static final Type NOTIFICATION_PAGE = new TypeToken<MPageObject<MNotification>>() {
	}.getType();

	public NotificationHttpService(Context context) {
		super(context);
	}

	public void getAllNotifications(String cID, DataCallbackHandler<?, ?, MNotificationAll> handler) {
		request("notification/all", MNotificationAll.class, handler, "cID", cID);
	}

	public void getAtMeNotifications(String cID, int page, int count,
			DataCallbackHandler<?, ?, MPageObject<MNotification>> handler) {
		request("notification/at", NOTIFICATION_PAGE, handler, "cID", cID, "page", page, "count", count);
	}

	public void getSystemNotifications(String cID, int page, int count,
			DataCallbackHandler<?, ?, MPageObject<MNotification>> handler) {
		request("notification/system", NOTIFICATION_PAGE, handler, "cID", cID, "page", page, "count", count);
	}

	/**
	 * 请求通知
	 */
	public void getOperationNotifications(String cID, int page, int count,
			DataCallbackHandler<?, ?, MPageObject<MInviteNotification>> handler) {
		// The invite page type is built on each call rather than kept in a constant like
		// NOTIFICATION_PAGE.
		request("notification/operation", new TypeToken<MPageObject<MInviteNotification>>() {
		}.getType(), handler, "cID", cID, "page", page, "count", count);
	}

	/**
	 * On success the handler gets the invite as returned after acceptance;
	 * NotificationRequestAdapter copies its status onto the row item.
	 */
	public void acceptRequest(String iID, DataCallbackHandler<?, ?, MInviteNotification> handler) {
		request("notification/accept", MInviteNotification.class, handler, "iID", iID);
	}
}
