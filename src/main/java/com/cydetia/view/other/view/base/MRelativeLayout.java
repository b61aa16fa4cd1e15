/*
 * Abstract RelativeLayout that calls initView once its children have been inflated from XML, so
 * subclasses can look up child views there.
 */
package com.cydetia.view.other.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 布局加载完成后调用 initView
 */
public abstract class MRelativeLayout extends RelativeLayout {

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MRelativeLayout(Context context) {
		super(context);
	}

	protected abstract void initView();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView runs after super so the children exist; an instance built in code with no
		// inflation never gets onFinishInflate, so initView does not run.
		initView();
	}
}
