/*
 * Adapter that shows each MViewFeed in a BaseFeedView. Only the list is stored. A recycled
 * BaseFeedView is reused and given the new feed; otherwise a new one is created from the parent's
 * context.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.CydetiaApplication;

import java.util.List;

public class FeedAdapter extends BaseAdapter {

	private List<MViewFeed> mList;

	public FeedAdapter(CydetiaApplication application, Context context, List<MViewFeed> list, int viewType) {
		// Held by reference, so FeedUtil changes to the same list appear after
		// notifyDataSetChanged.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on every recycled row having been created here as a BaseFeedView.
		BaseFeedView view = convertView != null ? (BaseFeedView) convertView : new BaseFeedView(parent.getContext());
		view.setFeed(mList.get(position));
		return view;
	}
}
