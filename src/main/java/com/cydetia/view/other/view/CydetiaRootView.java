/*
 * Abstract page root that only forwards the three view constructors to MRelativeLayout; subclasses
 * still implement initView, which runs after inflation.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cydetia.view.other.view.base.MRelativeLayout;

/**
 * 页面根视图
 */
public abstract class CydetiaRootView extends MRelativeLayout {

	public CydetiaRootView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CydetiaRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CydetiaRootView(Context context) {
		super(context);
	}
}
