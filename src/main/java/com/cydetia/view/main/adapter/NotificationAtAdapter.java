/*
 * List adapter for MNotification items; each row is bound through the shared showRow with the
 * item's person ID, poster name, content and creation time.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;

import com.cydetia.mobile.esn.model.notification.MNotification;

import java.util.List;

/**
 * 提到我的和系统通知
 */
public class NotificationAtAdapter extends NotificationBaseAdapter<MNotification> {

	public NotificationAtAdapter(Context context, List<MNotification> list) {
		super(context, list);
	}

	@Override
	protected void bindView(View row, MNotification item) {
		showRow(row, item.getPersonID(), item.getpName(), item.getContent(), item.getCreateTime());
	}
}
