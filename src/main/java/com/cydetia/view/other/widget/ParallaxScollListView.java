/*
 * ListView whose header image stretches as the user over-scrolls downward at the top, up to the
 * bound from setViewsBounds. On release it snaps back and asks for a refresh if pulled at least
 * halfway. It reports when the first row scrolls out of or back into view, and asks once for more
 * data when the last row shows while a footer is present. Call setParallaxImageView before
 * setViewsBounds, and set a listener before scrolling.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;

/**
 * 头部图片下拉拉伸(松手时拉过一半则刷新), 头部滚出与回来时通知, 滚到底部加载更多
 */
public class ParallaxScollListView extends ListView {

	public interface OnTopScrollListener {
		void onTopScroll(boolean topShow);

		void onRefresh();

		void onLoadMore();
	}

	private OnTopScrollListener listener;
	private View image;
	/**
	 * Resting and maximum image heights in pixels; imageHeight 0 means the bounds are not set yet.
	 */
	private int imageHeight, maxHeight;
	private boolean topShow, loading;
	private TextView footer;

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setText(R.string.tips_loading);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
	}

	public void setPullLoadEnable(boolean enable) {
		loading = false;
		// Removing first keeps at most one footer; it is added as not selectable.
		removeFooterView(footer);
		if (enable) {
			addFooterView(footer, null, false);
		}
	}

	public void setOnTopScrollListener(OnTopScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * header 是第一个头部, image 是其中拉伸的视图
	 */
	public void setParallaxImageView(View header, View image) {
		this.image = image;
	}

	/**
	 * 头部图片可拉伸到原高的 (1 + ratio) 倍
	 */
	public void setViewsBounds(double ratio) {
		// Runs only once, so later calls keep the first bounds: height 300 with ratio 0.5 gives a
		// maximum of 450. The image needs a fixed pixel layout height here.
		if (imageHeight == 0) {
			imageHeight = image.getLayoutParams().height;
			maxHeight = (int) (imageHeight * (1 + ratio));
		}
	}

	private void setImageHeight(int height) {
		image.getLayoutParams().height = height;
		image.requestLayout();
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (isTouchEvent && deltaY < 0 && image.getHeight() < maxHeight) {
			// Pulling down gives a negative deltaY and half of it is added, so a 40-pixel drag
			// grows the image by 20, capped at maxHeight. Returning true consumes the over-scroll.
			setImageHeight(Math.min(image.getHeight() - deltaY / 2, maxHeight));
			return true;
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && imageHeight > 0
				&& image.getHeight() > imageHeight) {
			// Tests for halfway without dividing: with bounds 300 and 450, any height of 375 or
			// more triggers a refresh.
			if (image.getHeight() * 2 >= imageHeight + maxHeight) {
				listener.onRefresh();
			}
			// Restores the resting height at once, with no animation.
			setImageHeight(imageHeight);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// True once the first row has scrolled off; the listener hears only changes.
		boolean show = getFirstVisiblePosition() > 0;
		if (show != topShow) {
			topShow = show;
			listener.onTopScroll(show);
		}
		// loading stays true until setPullLoadEnable resets it, so each enable sends at most one
		// load request.
		if (!loading && getFooterViewsCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			loading = true;
			listener.onLoadMore();
		}
	}
}
