/*
 * Creates service objects for callers. Every call constructs a new instance bound to the given
 * context, with nothing cached here, so callers such as LoginActivity and MainActivity get a fresh
 * service for each request.
 */
package com.cydetia.view.main.service;

import android.content.Context;

import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.feed.service.CommentService;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.me.service.PersonService;

public class ServiceFactory {

	public static CommunityService getCommunityService(Context context) {
		return new CommunityService(context);
	}

	public static NotificationHttpService getNotificationHttpService(Context context) {
		return new NotificationHttpService(context);
	}

	public static CommentService getCommentService(Context context) {
		return new CommentService(context);
	}

	public static FeedService getFeedService(Context context) {
		return new FeedService(context);
	}

	public static PersonService getPersonService(Context context) {
		return new PersonService(context);
	}
}
