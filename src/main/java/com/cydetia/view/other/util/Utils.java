/*
 * Builds the URL of the form a user fills in to join a community.
 */
package com.cydetia.view.other.util;

import android.content.Context;

import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.main.service.BaseHttpService;
import com.cydetia.view.other.cache.DJCacheUtil;

public class Utils {

	/**
	 * 加入社区需填写的表单地址
	 */
	public static String getAddClectFormUrl(Context context, MCommunity community) {
		// For community ID c1, the result is the base URL, then community/form?cID=c1&token=, then
		// the cached token.
		return BaseHttpService.getServerUrl(context) + "community/form?cID=" + community.getcID() + "&token="
				+ DJCacheUtil.readToken();
	}
}
