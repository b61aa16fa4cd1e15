// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MUListView extends ListView {
	public interface IXListViewListener { void onLoadMore(); }
	public MUListView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setPullLoadEnable(boolean enable) {}
	public void stopLoadMore() {}
	public void setXListViewListener(IXListViewListener listener) {}
}
