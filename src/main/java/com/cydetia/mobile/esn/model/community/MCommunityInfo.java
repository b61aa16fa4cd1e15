/*
 * Join result: a fail tag read by AddCommunityAdapter.join, and the community that is passed on
 * when the tag is neither 1 nor 6.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

/**
 * 加入社区的结果: failTag 1 社区已满, 6 需填写表单
 */
public class MCommunityInfo implements Serializable {

	private Integer failTag;
	private MCommunity community;

	public Integer getFailTag() {
		return failTag;
	}

	public MCommunity getCommunity() {
		return community;
	}
}
