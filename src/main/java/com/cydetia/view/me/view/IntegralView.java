// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IntegralView extends View {
	public IntegralView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setProgress(float progress) {}
	public void setText(String text) {}
}
