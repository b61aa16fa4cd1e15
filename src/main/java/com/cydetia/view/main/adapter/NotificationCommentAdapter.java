/*
 * List adapter for MComment items; each row shows the commenter's name, the comment content and
 * its creation time through the base showRow.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;

import com.cydetia.mobile.esn.model.comment.MComment;

import java.util.List;

public class NotificationCommentAdapter extends NotificationBaseAdapter<MComment> {

	public NotificationCommentAdapter(Context context, List<MComment> list) {
		super(context, list);
	}

	@Override
	protected void bindView(View row, MComment item) {
		showRow(row, item.getPersonID(), item.getpName(), item.getContent(), item.getCreateTime());
	}
}
