/*
 * Serves as a root frame that gathers a top bar, a content container, a blank placeholder and a
 * web error view from its inflated layout. The references are resolved in onFinishInflate and
 * exposed through getters, so callers can fill the content area or toggle the bar. Before
 * inflation finishes, every field is null.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.other.view.BlankView;
import com.cydetia.view.other.view.CydetiaRootView;

public class TopFrameView extends CydetiaRootView {

	/** 内容View */
	private RelativeLayout contentRL;

	/** TOPBAR */
	private TopbarView topbarView;

	/** 空白视图 */
	private BlankView blankView;

	private View web_error;


	public TopFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopFrameView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {}

	/**
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// The superclass finishes first, then the four children are looked up by ID; a missing ID
		// leaves that field null.
		super.onFinishInflate();

		// 获取ContentView的Parent RelativeLayout
		contentRL = (RelativeLayout) findViewById(R.id.contentRL);

		// 空白视图
		blankView = (BlankView) findViewById(R.id.blankView);

		// TOPBAR
		topbarView = (TopbarView) findViewById(R.id.topbarView);

		// ERROR
		web_error = findViewById(R.id.webErrorView);
	}

	/**
	 * 返回Content Parent RelativeLayout
	 *
	 * @return
	 */
	public RelativeLayout getContentRL() {
		return contentRL;
	}

	/**
	 * Replaces only the stored reference; the view hierarchy itself is not changed.
	 */
	public void setContentRL(RelativeLayout contentRL) {
		this.contentRL = contentRL;
	}

	/**
	 * 返回TOPBAR
	 *
	 * @return
	 */
	public TopbarView getTopbarView() {
		return topbarView;
	}

	public void setTopbarView(TopbarView topbarView) {
		this.topbarView = topbarView;
	}

	/**
	 * 设置 Topbar是否可见
	 *
	 * @param isShow
	 */
	public void setTopbarShow(boolean isShow) {
		// GONE removes the bar's space, so the content below can use that height.
		topbarView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public BlankView getBlankView() {
		return blankView;
	}

	public void setBlankView(BlankView blankView) {
		this.blankView = blankView;
	}

	/**
	 * Returns the view found under webErrorView, or null if the layout has none.
	 */
	public View getWeb_error() {
		return web_error;
	}

}
