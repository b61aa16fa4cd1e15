/*
 * Holds a shared constant: the comment-source type value for feed shares.
 */
package com.cydetia.view.other.util;

public class Constants {

	/** 评论来源: 分享 */
	public static final Integer C_iCommentSourceType_Feed = 1;
}
