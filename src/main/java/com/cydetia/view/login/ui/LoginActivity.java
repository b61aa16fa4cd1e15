/*
 * Login screen that also accepts system share intents. If a token is already cached, processLogic
 * skips the form and calls goOn at once. Otherwise a click posts the name and password, caches the
 * returned token and person ID, caches the community fields when present, and calls goOn. goOn
 * picks the next screen from the cached community ID and from whether the launching intent is
 * ACTION_SEND. It then finishes this activity, so back does not return to the login page.
 */
package com.cydetia.view.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.share.tools.SystemShareUtil;

import java.util.Map;

/**
 * 登录, 也接收系统分享
 */
public class LoginActivity extends BaseTopActivity {

	private EditText nameET;
	private EditText passwordET;
	private View loginButton;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void findView() {
		topbarView.setTitle(R.string.title_login);
		nameET = (EditText) findViewById(R.id.login_name);
		passwordET = (EditText) findViewById(R.id.login_password);
		loginButton = findViewById(R.id.login_button);
	}

	@Override
	protected void setListener() {
		// The activity is its own listener: CydetiaBaseActivity.onClick forwards to onClickEvent,
		// which treats any click as the login button.
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		if (StringUtil.isNotEmpty(DJCacheUtil.readToken())) {
			goOn();
		}
	}

	@Override
	protected void onClickEvent(View v) {
		ServiceFactory.getPersonService(mContext).login(nameET.getText().toString(), passwordET.getText().toString(),
				new DefaultDataCallbackHandler<Void, Void, Map<String, String>>(errorHandler) {
					@Override
					public void onSuccess(Map<String, String> result) {
						DJCacheUtil.keep("token", result.get("token"));
						DJCacheUtil.keep("personID", result.get("personID"));
						// Community fields are stored only when the server returned a communityID;
						// without it, goOn sends the user to pick a community first.
						if (result.get("communityID") != null) {
							DJCacheUtil.keepCommunityID(result.get("communityID"));
							DJCacheUtil.keep("communityName", result.get("communityName"));
							DJCacheUtil.keep("communityShortChain", result.get("communityShortChain"));
						}
						goOn();
					}
				});
	}

	/**
	 * 没有社区时先加入社区, 否则进入主页; 系统分享再打开分享编辑页
	 */
	private void goOn() {
		boolean share = Intent.ACTION_SEND.equals(getIntent().getAction());
		Intent intent;
		// With no community yet, the category list opens with category 1, and any shared content
		// is carried along to it.
		if (StringUtil.isEmpty(DJCacheUtil.readCommunityID())) {
			intent = new Intent(mContext, CommunityCategoryActivity.class);
			intent.putExtra("category", 1);
			if (share) {
				SystemShareUtil.transShareBundle(intent, getIntent());
			}
			startActivity(intent);
		} else {
			intent = new Intent(mContext, MainActivity.class);
			// "from" is 2 for a share launch and 0 otherwise.
			intent.putExtra("from", share ? 2 : 0);
			startActivity(intent);
			// The main page is started before the share editor, so the editor lands on top and
			// leaving it returns to the main page.
			if (share) {
				Intent shareIntent = new Intent(mContext, NewActivity.class);
				SystemShareUtil.transShareBundleEnd(shareIntent, getIntent());
				startActivity(shareIntent);
			}
		}
		finish();
	}
}
