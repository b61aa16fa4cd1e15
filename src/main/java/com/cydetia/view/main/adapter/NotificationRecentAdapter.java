// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydetia.view.main.model.NotificationBean;

import java.util.List;

public class NotificationRecentAdapter extends BaseAdapter {
	public NotificationRecentAdapter(Context context, List<NotificationBean> list) {}
	@Override public int getCount() { return 0; }
	@Override public Object getItem(int position) { return null; }
	@Override public long getItemId(int position) { return position; }
	@Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
