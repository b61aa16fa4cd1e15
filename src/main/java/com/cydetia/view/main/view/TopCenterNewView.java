/*
 * Shows a title and a scope line in the center of the top bar. The text views are found in
 * onFinishInflate, so the setters only work on a view inflated from XML after inflation finishes.
 * initView is empty.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.other.view.base.MRelativeLayout;

public class TopCenterNewView extends MRelativeLayout {

	private TextView titleView;
	private TextView top_scope;

	public TopCenterNewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopCenterNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopCenterNewView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {}

	@Override
	protected void onFinishInflate() {
		// Fields are assigned before super.onFinishInflate, so any base-class work during that
		// call already sees them.
		titleView = (TextView) findViewById(R.id.title);
		top_scope = (TextView) findViewById(R.id.top_scope);
		super.onFinishInflate();
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	/**
	 * The int overloads take string resource IDs, not literal numbers.
	 */
	public void setTitle(int title){
		titleView.setText(title);
	}
	
	public void setScope(String scope){
		top_scope.setText(scope);
	}
	
	public void setScope(int scopeRes){
		top_scope.setText(scopeRes);
	}

}
