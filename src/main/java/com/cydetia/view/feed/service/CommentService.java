/*
 * Fetches one page of comments through the comment/tome call, filtered by sourceType and community
 * ID, and parsed as MPageObject<MComment>. An anonymous TypeToken keeps the generic element type
 * for parsing, and all parameters go to request as alternating names and values.
 */
package com.cydetia.view.feed.service;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.view.main.service.BaseHttpService;
import com.google.gson.reflect.TypeToken;

public class CommentService extends BaseHttpService {

	public CommentService(Context context) {
		super(context);
	}

	public void getCommentsToMe(int page, int count, int sourceType, String cID,
			DataCallbackHandler<?, ?, MPageObject<MComment>> handler) {
		request("comment/tome", new TypeToken<MPageObject<MComment>>() {
		}.getType(), handler, "page", page, "count", count, "sourceType", sourceType, "cID", cID);
	}
}
