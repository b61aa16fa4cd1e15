/*
 * ListView that loads the next page when scrolling stops at the last row or when its footer text
 * is tapped. setPullLoadEnable shows or hides the footer and clears the loading flag. loadMore
 * calls the listener once until stopLoadMore clears the flag.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;

/**
 * 带加载更多的列表: 滑到底部停下或点击底部时加载下一页
 */
public class MUListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public interface IXListViewListener {
		void onLoadMore();
	}

	private TextView footerView;
	private IXListViewListener listener;
	private boolean enable;
	private boolean loading;

	public MUListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new TextView(context);
		footerView.setText(R.string.text_load_more);
		footerView.setOnClickListener(this);
		addFooterView(footerView);
		setOnScrollListener(this);
		// Starts disabled with the footer hidden, so no load fires until the caller enables it.
		setPullLoadEnable(false);
	}

	public void setPullLoadEnable(boolean enable) {
		this.enable = enable;
		// Re-enabling also clears a load in progress, so the next scroll can request a page even
		// if stopLoadMore was not called.
		loading = false;
		footerView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopLoadMore() {
		loading = false;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer is the last row counted by getCount, so this fires when the footer is in view
		// with the list at rest.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void loadMore() {
		// A listener must be set before loading is enabled.
		if (enable && !loading) {
			loading = true;
			listener.onLoadMore();
		}
	}
}
