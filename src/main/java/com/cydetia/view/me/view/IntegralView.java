/*
 * Draws a points bar behind the TextView's own text: first a full-width rounded track, then a
 * lighter fill whose width is the progress fraction, then the text on top.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;

/**
 * 积分条: 进度(0..1)和文字
 */
public class IntegralView extends TextView {

	private float progress;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public IntegralView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A corner radius of half the height gives round ends. For example, a 200-pixel-wide view
		// at progress 0.25 fills 50 pixels, and progress above 1 is capped at full width.
		float r = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(getResources().getColor(R.color.color_35ffffff));
		canvas.drawRoundRect(rect, r, r, paint);
		rect.right = getWidth() * Math.min(progress, 1f);
		paint.setColor(getResources().getColor(R.color.color_aaffffff));
		canvas.drawRoundRect(rect, r, r, paint);
		// Calling super last keeps the text above both bars.
		super.onDraw(canvas);
	}
}
