// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.contact.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.community.MCommunity;

import java.util.List;

public class AddCommunityAdapter extends BaseAdapter {
	public interface OnAddCommunityListener {
		void onAddSuccess(String communityID, String communityName, String communityShortChain);
	}
	public AddCommunityAdapter(Activity activity, List<MCommunity> list, String from, OnAddCommunityListener listener) {}
	@Override public int getCount() { return 0; }
	@Override public Object getItem(int position) { return null; }
	@Override public long getItemId(int position) { return position; }
	@Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
