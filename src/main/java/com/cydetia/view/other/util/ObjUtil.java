/*
 * Converts server models into local or view models: recent notifications into NotificationBean
 * rows for NotificationDao, and feeds into MViewFeed wrappers.
 */
package com.cydetia.view.other.util;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.main.model.NotificationBean;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class ObjUtil {
	/**
	 * 最近通知转为本地行, 属于当前社区
	 */
	public static List<NotificationBean> convertMNotificationAllToNotificationBean(String userID, MNotificationAll all) {
		List<NotificationBean> list = new ArrayList<NotificationBean>();
		for (MNotification n : all.getNotifications()) {
			NotificationBean b = new NotificationBean();
			b.nID = n.getnID();
			// Each row gets the currently cached community ID rather than a value from the
			// notification. NotificationDao therefore returns these rows only under the community
			// that was active at conversion time.
			b.communityID = DJCacheUtil.readCommunityID();
			b.noticeType = n.getNoticeType();
			b.personID = n.getPersonID();
			b.pName = n.getpName();
			b.content = n.getContent();
			b.createTime = n.getCreateTime();
			list.add(b);
		}
		return list;
	}

	public static List<MViewFeed> convertFeedToViewFeed(List<MFeed> feeds) {
		List<MViewFeed> viewFeeds = new ArrayList<MViewFeed>();
		for (MFeed feed : feeds) {
			// Order and count are kept, so an empty list gives an empty list.
			viewFeeds.add(new MViewFeed(feed));
		}
		return viewFeeds;
	}
}
