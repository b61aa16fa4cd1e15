/*
 * Feed calls: a paged list of one person's feeds in one community, parsed as MPageObject<MFeed>,
 * and posting text to a community, parsed as a single MFeed. Parameters go to request as
 * alternating names and values, and lastTime and extras are passed along with the paging values.
 */
package com.cydetia.view.feed.service;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.main.service.BaseHttpService;
import com.google.gson.reflect.TypeToken;

public class FeedService extends BaseHttpService {

	public FeedService(Context context) {
		super(context);
	}

	/**
	 * 某人的分享, extras 为分享类型, lastTime 之后发的不取
	 */
	public void getUserFeed(String pID, String cID, int page, int count, String extras, String lastTime,
			DataCallbackHandler<?, ?, MPageObject<MFeed>> handler) {
		request("feed/user", new TypeToken<MPageObject<MFeed>>() {
		}.getType(), handler, "pID", pID, "cID", cID, "page", page, "count", count, "extras", extras,
				"lastTime", lastTime);
	}

	public void addFeed(String cID, String content, DataCallbackHandler<?, ?, MFeed> handler) {
		// NewActivity passes the cached community ID and closes itself once this succeeds.
		request("feed/add", MFeed.class, handler, "cID", cID, "content", content);
	}
}
