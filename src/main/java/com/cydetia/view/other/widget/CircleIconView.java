/*
 * IconView that draws a filled circle behind its text icon.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 圆形底色上的图标
 */
public class CircleIconView extends IconView {

	/**
	 * Uses the default Paint color until setCirclePaintColor is called.
	 */
	private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCirclePaintColor(int color) {
		circlePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side: a 40×30 view gets a circle of radius 15 centered at
		// (20, 15). super then draws the icon on top.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circlePaint);
		super.onDraw(canvas);
	}
}
