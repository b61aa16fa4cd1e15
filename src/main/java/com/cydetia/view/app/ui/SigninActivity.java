/*
 * Sign-in screen for one preset menu. The menu arrives as the Serializable extra presetMenu, and
 * its name becomes the title. Tapping the button sends a sign-in for the cached community ID and
 * the menu's ID. On success, the value under the key time in the returned map is formatted into
 * the time text.
 */
package com.cydetia.view.app.ui;

import android.view.View;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.Map;

/**
 * 签到, 标题为菜单名称
 */
public class SigninActivity extends BaseTopActivity {

	private MPresetMenuMini mMenu;
	private View signinButton;
	private TextView timeTV;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_signin);
	}

	@Override
	protected void findView() {
		// The extra is required: without it mMenu is null, and the next line throws.
		mMenu = (MPresetMenuMini) getIntent().getSerializableExtra("presetMenu");
		topbarView.setTitle(mMenu.getmName());
		signinButton = findViewById(R.id.signin_button);
		timeTV = (TextView) findViewById(R.id.signin_time);
	}

	@Override
	protected void setListener() {
		signinButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View v) {
		// Every tap sends a new request. Failures reach errorHandler through
		// DefaultDataCallbackHandler, and the time text keeps its old value.
		ServiceFactory.getCommunityService(mContext).signin(DJCacheUtil.readCommunityID(), mMenu.getmID(),
				new DefaultDataCallbackHandler<Void, Void, Map<String, String>>(errorHandler) {
					@Override
					public void onSuccess(Map<String, String> result) {
						// The map value is placed into the text_signin_time format string.
						timeTV.setText(getString(R.string.text_signin_time, result.get("time")));
					}
				});
	}
}
