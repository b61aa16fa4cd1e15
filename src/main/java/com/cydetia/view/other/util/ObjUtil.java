// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.util;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.main.model.NotificationBean;

import java.util.ArrayList;
import java.util.List;

public class ObjUtil {
	public static List<NotificationBean> convertMNotificationAllToNotificationBean(String userID, MNotificationAll all) { return null; }
	public static List<MViewFeed> convertFeedToViewFeed(List<MFeed> feeds) {
		List<MViewFeed> viewFeeds = new ArrayList<MViewFeed>();
		for (MFeed feed : feeds) {
			viewFeeds.add(new MViewFeed(feed));
		}
		return viewFeeds;
	}
}
