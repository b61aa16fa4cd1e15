/*
 * Single-field wrapper that carries a list of MNotification entries as one object.
 */
package com.cydetia.mobile.esn.model.notification;

import java.io.Serializable;
import java.util.List;

/**
 * 最近的全部通知
 */
public class MNotificationAll implements Serializable {

	private List<MNotification> notifications;

	public List<MNotification> getNotifications() {
		return notifications;
	}
}
