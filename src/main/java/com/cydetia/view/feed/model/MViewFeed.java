/*
 * Mutable wrapper around one feed, so FeedUtil.refreshFeed can swap the feed while the entry keeps
 * its place in the list.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.feed.MFeed;

/**
 * 列表中显示的分享
 */
public class MViewFeed {

	private MFeed feed;

	public MViewFeed(MFeed feed) {
		this.feed = feed;
	}

	public MFeed getFeed() {
		return feed;
	}

	public void setFeed(MFeed feed) {
		this.feed = feed;
	}
}
