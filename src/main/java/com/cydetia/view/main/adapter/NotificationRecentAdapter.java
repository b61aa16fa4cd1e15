/*
 * List adapter for locally stored NotificationBean records; it reads their public fields directly
 * and binds them through the base showRow.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;

import com.cydetia.view.main.model.NotificationBean;

import java.util.List;

public class NotificationRecentAdapter extends NotificationBaseAdapter<NotificationBean> {

	public NotificationRecentAdapter(Context context, List<NotificationBean> list) {
		super(context, list);
	}

	@Override
	protected void bindView(View row, NotificationBean item) {
		showRow(row, item.personID, item.pName, item.content, item.createTime);
	}
}
