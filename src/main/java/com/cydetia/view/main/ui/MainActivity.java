/*
 * Main screen whose bottom tabs come from the current community's preset menus. processLogic
 * requests the menus for the cached community ID. On success, setupTabs stores them in
 * ConfigManager, pairs each with the fragment class for its code, and hands all the tabs to the
 * tab host. The first menu with a page becomes the current tab, and each person sees a prompt on
 * it once.
 */
package com.cydetia.view.main.ui;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.model.TabModel;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.util.FragmentIndex;
import com.cydetia.view.main.view.FirstLoginPromptView;
import com.cydetia.view.main.view.MyFragmentTabHost;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: 社区的预置菜单为底部标签
 */
public class MainActivity extends CydetiaBaseActivity {

	private MyFragmentTabHost mTabHost;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void findView() {
		mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
	}

	@Override
	protected void setListener() {
		// The tab host must be set up before the menu callback adds tabs; the base class calls
		// setListener before processLogic.
		mTabHost.setup(getFragmentManager(), R.id.realtabcontent);
	}

	@Override
	protected void processLogic() {
		ServiceFactory.getCommunityService(mContext).getPresetMenus(DJCacheUtil.readCommunityID(),
				new DefaultDataCallbackHandler<Void, Void, List<PresetMenu>>(errorHandler) {
					@Override
					public void onSuccess(List<PresetMenu> menus) {
						setupTabs(menus);
					}
				});
	}

	private void setupTabs(List<PresetMenu> menus) {
		ConfigManager.setMenus(menus);
		List<TabModel> tabs = new ArrayList<TabModel>();
		PresetMenu first = null;
		for (PresetMenu menu : menus) {
			Class<?> clazz = FragmentIndex.getFragmentClass(menu.getCode());
			if (first == null && clazz != null) {
				first = menu;
			}
			tabs.add(new TabModel(menu, clazz));
		}
		mTabHost.setupTabItem(tabs);
		// If no menu maps to a page, the tabs are added but none is selected and no prompt is
		// shown.
		if (first == null) {
			return;
		}
		mTabHost.setCurrentTabByCode(first.getCode());
		// Runs the pending fragment transaction now, so the selected tab's fragment exists before
		// refreshView.
		getFragmentManager().executePendingTransactions();
		mTabHost.refreshView();

		// The key is per person; for example, person 42 uses "42_first_login_prompt". It is stored
		// before showing, so the prompt appears only once.
		String promptKey = DJCacheUtil.readPersonID() + "_first_login_prompt";
		if (DJCacheUtil.read(promptKey) == null) {
			DJCacheUtil.keep(promptKey, "1");
			final FirstLoginPromptView prompt = new FirstLoginPromptView(mTabHost.getTabByCode(first.getCode()));
			prompt.addPromptTitle(getString(R.string.prompt_first_login));
			// show is posted to the tab host's queue, so it runs only after the current setup has
			// finished.
			mTabHost.post(new Runnable() {
				@Override
				public void run() {
					prompt.show();
				}
			});
		}
	}
}
