/*
 * Compose screen. The edit box starts with any EXTRA_TEXT from the launching intent, and the send
 * button posts the box's text to the cached community, finishing on success. A failure goes to
 * errorHandler and leaves the screen open for another try. The top bar's left image just finishes.
 */
package com.cydetia.view.feed.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 发分享: 分享来的或 @某人 的文字放入编辑框, 发到当前社区
 */
public class NewActivity extends BaseTopActivity {

	private EditText contentET;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_new);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.title_new);
		contentET = (EditText) findViewById(R.id.new_content);
		// A null extra leaves the box empty, since TextView treats null text as empty.
		contentET.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		findViewById(R.id.new_send).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.new_send) {
			// The text is sent as typed, and every tap sends a new request.
			ServiceFactory.getFeedService(mContext).addFeed(DJCacheUtil.readCommunityID(),
					contentET.getText().toString(), new DefaultDataCallbackHandler<Void, Void, MFeed>(errorHandler) {
						@Override
						public void onSuccess(MFeed result) {
							finish();
						}
					});
		} else {
			finish();
		}
	}
}
