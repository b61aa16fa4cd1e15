/*
 * Activity base that wraps every layout passed to setContentView in a TopFrameView and exposes the
 * frame's top bar as topbarView. Because loadLayout calls setContentView, topbarView is ready by
 * the time findView runs.
 */
package com.cydetia.view.main.base;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.main.view.TopFrameView;
import com.cydetia.view.main.view.TopbarView;

/**
 * 带 TOPBAR 的页面: 内容放在 TopFrameView 中
 */
public abstract class BaseTopActivity extends CydetiaBaseActivity {

	protected TopbarView topbarView;

	@Override
	public void setContentView(int layoutResID) {
		TopFrameView frameView = (TopFrameView) getLayoutInflater().inflate(R.layout.view_top_frame, null);
		getLayoutInflater().inflate(layoutResID, frameView.getContentRL(), true);
		super.setContentView(frameView);
		topbarView = frameView.getTopbarView();
	}
}
