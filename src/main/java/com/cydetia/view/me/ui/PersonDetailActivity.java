/*
 * Shows a person's profile. The name passed in the launching intent appears at once. A
 * person-service lookup then runs with the intent's person ID and the cached community ID, and on
 * success it fills in name, sex, description, email, phone, department and post. processLogic
 * relies on nameView, which findView assigns.
 */
package com.cydetia.view.me.ui;

import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.view.TopCenterScopeView;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 个人资料
 */
public class PersonDetailActivity extends BaseTopActivity {

	private TopCenterScopeView nameView;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_person_detail);
		topbarView.setTitle(R.string.title_person_detail);
	}

	@Override
	protected void findView() {
		nameView = (TopCenterScopeView) findViewById(R.id.detail_name);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		// The name from the intent is shown straight away, then replaced by the fetched name once
		// the lookup succeeds.
		nameView.setDetail(getIntent().getStringExtra("pName"));
		ServiceFactory.getPersonService(mContext).findCommon(getIntent().getStringExtra("personID"),
				DJCacheUtil.readCommunityID(), new DefaultDataCallbackHandler<Void, Void, MPersonCommon>(errorHandler) {
					@Override
					public void onSuccess(MPersonCommon personCommon) {
						MPersonBasic basic = personCommon.getBasic();
						nameView.setDetail(basic.getpName());
						// A null sex gives an empty string; 1 picks the male icon string and any
						// other value picks the female one.
						String sex = basic.getSex() == null ? "" : getString(basic.getSex() == 1 ? R.string.icon_male
								: R.string.icon_female);
						show(R.id.detail_sex, R.string.detail_sex, sex);
						show(R.id.detail_desc, R.string.detail_desc, basic.getDesc());
						show(R.id.detail_email, R.string.detail_email, basic.getEmail());
						show(R.id.detail_phone, R.string.detail_phone, basic.getPhone());
						show(R.id.detail_dept, R.string.detail_dept, basic.getDept());
						show(R.id.detail_post, R.string.detail_post, basic.getPost());
					}
				});
	}

	/**
	 * Formats the string resource with value as its only argument, passing an empty string for
	 * null so the word "null" is never formatted in.
	 */
	private void show(int id, int format, String value) {
		((TextView) findViewById(id)).setText(getString(format, value == null ? "" : value));
	}
}
