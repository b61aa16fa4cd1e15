// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.main.CydetiaApplication;

import java.util.List;

public class FeedAdapter extends BaseAdapter {
	public FeedAdapter(CydetiaApplication application, Context context, List<MViewFeed> list, int viewType) {}
	@Override public int getCount() { return 0; }
	@Override public Object getItem(int position) { return null; }
	@Override public long getItemId(int position) { return position; }
	@Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
