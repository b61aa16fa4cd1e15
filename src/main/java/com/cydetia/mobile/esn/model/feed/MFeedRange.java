/*
 * One share range as an ID and a name, appended to a feed's ranges by FeedUtil.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * 分享范围
 */
public class MFeedRange implements Serializable {

	private String rID;
	private String rName;

	public String getrID() {
		return rID;
	}

	public String getrName() {
		return rName;
	}
}
