// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.feed.view;

public class BaseFeedView {
	public static final int FEED_VIEW_PERSON_SHARE = 2;
}
