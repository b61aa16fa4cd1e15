// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydetia.view.contact.model.CommunityCategoryView;

import java.util.List;

public class CommunityCategoryAdapter extends BaseAdapter {
	public CommunityCategoryAdapter(Context context, Activity activity, int from, int category, List<CommunityCategoryView> list) {}
	@Override public int getCount() { return 0; }
	@Override public Object getItem(int position) { return null; }
	@Override public long getItemId(int position) { return position; }
	@Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
