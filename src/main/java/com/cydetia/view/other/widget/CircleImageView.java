/*
 * ImageView that clips its image to a centered circle and, once setCircleColor is called, draws a
 * 3dp ring on the circle's edge.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像, 可加一圈边框
 */
public class CircleImageView extends ImageView {

	private Path clipPath = new Path();
	private Paint ringPaint;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCircleColor(int color) {
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		// Converts 3dp to pixels by screen density, for example 9 pixels at density 3.
		ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		ringPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y);
		clipPath.reset();
		clipPath.addCircle(x, y, r, Path.Direction.CW);
		// save and restore confine the clip to the image, so the ring drawn afterwards is not
		// clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		if (ringPaint != null) {
			// Inset by half the stroke so the whole ring lies inside the circle: with r 50 and a
			// 9-pixel stroke, it is drawn at radius 45.5.
			canvas.drawCircle(x, y, r - ringPaint.getStrokeWidth() / 2, ringPaint);
		}
	}
}
