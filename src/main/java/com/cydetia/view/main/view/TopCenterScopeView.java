/*
 * Shows one line of detail text in the center of the top bar. The text view is found in
 * onFinishInflate, so setDetail only works after inflation; initView is empty.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.other.view.base.MRelativeLayout;

public class TopCenterScopeView extends MRelativeLayout {

	private TextView top_title;

	public TopCenterScopeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopCenterScopeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopCenterScopeView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {}

	@Override
	protected void onFinishInflate() {
		// Assigned before the superclass finishes inflation, so base-class logic running then sees
		// the field.
		top_title = (TextView) findViewById(R.id.top_title);
		super.onFinishInflate();
	}
	
	public void setDetail(String title){
		top_title.setText(title);
	}
	
	/**
	 * Takes a string resource ID.
	 */
	public void setDetail(int title){
		top_title.setText(title);
	}

}
