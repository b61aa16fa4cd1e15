// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.feed.util;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.feed.model.MViewFeed;

import java.util.List;

public class FeedUtil {
	public static boolean deleteFeed(String feedID, List<MViewFeed> list) { return false; }
	public static boolean refreshFeed(MFeed feed, List<MViewFeed> list) { return false; }
	public static boolean addFeedRange(String feedID, MFeedRange range, List<MViewFeed> list) { return false; }
	public static boolean addFeedCommentNum(String feedID, List<MViewFeed> list) { return false; }
}
