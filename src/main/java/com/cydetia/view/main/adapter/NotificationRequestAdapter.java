// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.notification.MInviteNotification;

import java.util.List;

public class NotificationRequestAdapter extends BaseAdapter {
	public NotificationRequestAdapter(Context context, String accessToken, String userID, String communityID, List<MInviteNotification> list) {}
	@Override public int getCount() { return 0; }
	@Override public Object getItem(int position) { return null; }
	@Override public long getItemId(int position) { return position; }
	@Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
