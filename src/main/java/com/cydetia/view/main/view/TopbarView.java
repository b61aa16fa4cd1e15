/*
 * Top bar whose initView finds the center view and shows the cached community name as its scope.
 * The title setters delegate to that center view, and the left button's image and click listener
 * are set on child views by ID.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.view.base.MRelativeLayout;

/**
 * TOPBAR: 左按钮, 标题区(标题和当前社区), 右按钮
 */
public class TopbarView extends MRelativeLayout {

	private TopCenterNewView centerView;

	public TopbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		centerView = (TopCenterNewView) findViewById(R.id.top_center);
		// The community name is read only when initView runs, so an existing bar keeps showing the
		// old name after the community changes.
		centerView.setScope(DJCacheUtil.read("communityName"));
	}

	public void setTitle(String title) {
		centerView.setTitle(title);
	}

	public void setTitle(int title) {
		centerView.setTitle(title);
	}

	public void setLeftImage(int resId) {
		((ImageView) findViewById(R.id.topbar_left_iv)).setImageResource(resId);
	}

	public void setLeftClickListener(OnClickListener listener) {
		findViewById(R.id.topbar_left).setOnClickListener(listener);
	}
}
