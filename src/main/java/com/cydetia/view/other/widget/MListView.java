// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MListView extends ListView {
	public interface IXListViewListener { void onRefresh(); void onLoadMore(); }
	public MListView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setPullLoadEnable(boolean enable) {}
	public void stopLoadMore() {}
	public void stopRefresh() {}
	public void startListViewRefresh() {}
	public void setRefreshTime(String time) {}
	public void setXListViewListener(IXListViewListener listener) {}
}
