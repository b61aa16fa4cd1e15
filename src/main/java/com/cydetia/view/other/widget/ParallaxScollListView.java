// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ParallaxScollListView extends ListView {
	public interface OnTopScrollListener { void onTopScroll(boolean topShow); void onRefresh(); void onLoadMore(); }
	public ParallaxScollListView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setPullLoadEnable(boolean enable) {}
	public void setOnTopScrollListener(OnTopScrollListener listener) {}
	public void setParallaxImageView(View header, View image) {}
	public void setViewsBounds(double ratio) {}
}
