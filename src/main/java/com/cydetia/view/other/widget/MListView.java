/*
 * ListView with a text header and footer. Tapping the header, or pulling down more than 120 pixels
 * while the header row is visible, starts a refresh. Stopping at the last row or tapping the
 * footer loads more when loading is enabled. A flag allows only one load until stopLoadMore. The
 * header shows either a refreshing text or a pull hint with the last refresh time. A listener must
 * be set before any of these gestures arrive.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;

/**
 * 下拉(或点击头部)刷新, 滚到底部(或点击底部)加载更多
 */
public class MListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Measured in raw pixels, not dp, between the touch-down and touch-up positions.
	 */
	private static final int PULL_DISTANCE = 120;

	private IXListViewListener listener;
	private TextView headerTv;
	private TextView footerTv;
	private String refreshTime = "";
	private boolean refreshing;
	private boolean loadEnable;
	private boolean loading;
	private float downY;

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header is added as a list header and counts as position 0, so
		// getFirstVisiblePosition() == 0 means it is showing.
		headerTv = newText(context);
		headerTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		addHeaderView(headerTv);
		footerTv = newText(context);
		footerTv.setVisibility(GONE);
		// The wrapper row stays in the list even while the text is GONE, and makes the whole
		// footer row clickable.
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the header and footer, so the last position is the footer row;
				// reaching it with the list at rest triggers a load.
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		updateHeader();
	}

	private static TextView newText(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 24, 0, 24);
		return tv;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
			refresh();
		}
		return super.onTouchEvent(ev);
	}

	private void refresh() {
		refreshing = true;
		updateHeader();
		listener.onRefresh();
	}

	private void loadMore() {
		// loading stays true until stopLoadMore, so scroll and tap triggers in between are
		// dropped.
		if (loadEnable && !loading) {
			loading = true;
			footerTv.setText(R.string.mlv_loading);
			listener.onLoadMore();
		}
	}

	private void updateHeader() {
		headerTv.setText(refreshing ? getContext().getString(R.string.mlv_refreshing)
				: getContext().getString(R.string.mlv_pull, refreshTime));
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		// Resets the footer text but leaves the loading flag unchanged.
		footerTv.setText(R.string.text_load_more);
		footerTv.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerTv.setText(R.string.text_load_more);
	}

	public void stopRefresh() {
		refreshing = false;
		updateHeader();
	}

	/**
	 * 只显示正在刷新
	 */
	public void startListViewRefresh() {
		// Unlike refresh, this does not call the listener.
		refreshing = true;
		updateHeader();
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		updateHeader();
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}
}
