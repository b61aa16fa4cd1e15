/*
 * Centered status panel inflated from view_hint, showing one of three states: empty text, a
 * load-failed text with a reload button, or a progress indicator with loading text. It starts in
 * the loading state. The reload button calls the registered ReloadListener, if one is set.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.other.listener.ReloadListener;

/**
 * 提示视图: 1 无数据, 2 出错(可重新加载), 3 加载中
 */
public class HintView extends LinearLayout {

	private View progressView;
	private TextView textView;
	private View reloadButton;
	private ReloadListener reloadListener;

	public HintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		inflate(context, R.layout.view_hint, this);
		progressView = findViewById(R.id.hint_pb);
		textView = (TextView) findViewById(R.id.hint_text);
		reloadButton = findViewById(R.id.hint_reload);
		reloadButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reloadListener != null) {
					reloadListener.reloadData();
				}
			}
		});
		// Starting in the loading state means progress shows before any result arrives.
		setState(3);
	}

	/**
	 * State 3 shows progress, 2 shows the reload button, and 1 shows neither. Any value other than
	 * 1 or 2 gets the loading text, so 0 shows loading text with no spinner.
	 */
	public void setState(int state) {
		progressView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
		reloadButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		if (state == 1) {
			textView.setText(R.string.tips_empty);
		} else if (state == 2) {
			textView.setText(R.string.tips_load_failed);
		} else {
			textView.setText(R.string.tips_loading);
		}
	}

	public void setReloadListener(ReloadListener reloadListener) {
		this.reloadListener = reloadListener;
	}
}
