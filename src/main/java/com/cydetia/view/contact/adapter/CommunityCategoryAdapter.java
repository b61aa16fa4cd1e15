/*
 * Adapter that lists community categories as single-line text rows. Tapping a row opens
 * AddCommunityActivity with that category's tID and tName, plus the category value given to the
 * constructor, and waits for a result under request code 0. When from is 2, the current activity's
 * share data is copied into that intent as well.
 */
package com.cydetia.view.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydetia.view.contact.model.CommunityCategoryView;
import com.cydetia.view.contact.ui.AddCommunityActivity;
import com.cydetia.view.share.tools.SystemShareUtil;

import java.util.List;

/**
 * 社区分类: 点击打开该分类下的社区
 */
public class CommunityCategoryAdapter extends BaseAdapter {

	/**
	 * context inflates rows and builds the intent, while activity supplies its own intent for
	 * share data and starts the next screen.
	 */
	private Context context;
	private Activity activity;
	private int from;
	private int category;
	private List<CommunityCategoryView> list;

	public CommunityCategoryAdapter(Context context, Activity activity, int from, int category,
			List<CommunityCategoryView> list) {
		this.context = context;
		this.activity = activity;
		this.from = from;
		this.category = category;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows use the platform simple_list_item_1 layout, whose root is a TextView, so the cast
		// holds for new and recycled rows alike.
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(
				android.R.layout.simple_list_item_1, parent, false));
		final CommunityCategoryView item = list.get(position);
		view.setText(item.gettName());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddCommunityActivity.class);
				intent.putExtra("tID", item.gettID());
				intent.putExtra("tName", item.gettName());
				intent.putExtra("category", category);
				if (from == 2) {
					// Only when from is 2; for any other value the screen starts without share
					// data.
					SystemShareUtil.transShareBundle(intent, activity.getIntent());
				}
				activity.startActivityForResult(intent, 0);
			}
		});
		return view;
	}
}
