/*
 * Serializable feed item. commentNum and ranges have setters because FeedUtil changes them in
 * place on entries already in a list.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;
import java.util.List;

public class MFeed implements Serializable {

	private String feedID;
	private String personID;
	private String pName;
	private String content;
	private String createTime;
	/**
	 * Boxed count that FeedUtil.addFeedCommentNum raises by one.
	 */
	private Integer commentNum;
	/**
	 * May be null; FeedUtil.addFeedRange creates the list when the first range is added.
	 */
	private List<MFeedRange> ranges;

	public String getFeedID() {
		return feedID;
	}

	public String getpName() {
		return pName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Integer getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public List<MFeedRange> getRanges() {
		return ranges;
	}

	public void setRanges(List<MFeedRange> ranges) {
		this.ranges = ranges;
	}
}
