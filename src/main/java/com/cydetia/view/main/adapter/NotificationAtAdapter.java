// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.notification.MNotification;

import java.util.List;

public class NotificationAtAdapter extends BaseAdapter {
	public NotificationAtAdapter(Context context, List<MNotification> list) {}
	@Override public int getCount() { return 0; }
	@Override public Object getItem(int position) { return null; }
	@Override public long getItemId(int position) { return position; }
	@Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
