/*
 * Applies single-feed changes to a list of MViewFeed in place. Each public method finds the entry
 * by feed ID, then either removes it, swaps in a new MFeed, appends a range or adds one to the
 * comment count. Each returns whether a row changed, so the caller knows when to redraw.
 */
package com.cydetia.view.feed.util;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.feed.model.MViewFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 按广播修改分享列表, 有行改变时返回 true
 */
public class FeedUtil {

	/**
	 * Linear scan that returns the first entry whose feed ID matches, or null when none does.
	 */
	private static MViewFeed find(String feedID, List<MViewFeed> list) {
		for (MViewFeed viewFeed : list) {
			if (viewFeed.getFeed().getFeedID().equals(feedID)) {
				return viewFeed;
			}
		}
		return null;
	}

	public static boolean deleteFeed(String feedID, List<MViewFeed> list) {
		// When nothing matches, remove receives null and returns false unless the list holds a
		// null entry.
		return list.remove(find(feedID, list));
	}

	public static boolean refreshFeed(MFeed feed, List<MViewFeed> list) {
		MViewFeed viewFeed = find(feed.getFeedID(), list);
		if (viewFeed == null) {
			return false;
		}
		viewFeed.setFeed(feed);
		return true;
	}

	public static boolean addFeedRange(String feedID, MFeedRange range, List<MViewFeed> list) {
		MViewFeed viewFeed = find(feedID, list);
		if (viewFeed == null) {
			return false;
		}
		MFeed feed = viewFeed.getFeed();
		if (feed.getRanges() == null) {
			// Creates the list when the feed has none yet, so the first range can be appended.
			feed.setRanges(new ArrayList<MFeedRange>());
		}
		feed.getRanges().add(range);
		return true;
	}

	public static boolean addFeedCommentNum(String feedID, List<MViewFeed> list) {
		MViewFeed viewFeed = find(feedID, list);
		if (viewFeed == null) {
			return false;
		}
		MFeed feed = viewFeed.getFeed();
		// Adds one to the count, so 4 becomes 5; the caller must redraw to show it.
		feed.setCommentNum(feed.getCommentNum() + 1);
		return true;
	}
}
