/*
 * Lets a TabHost swap fragments inside a container view. setup stores the fragment manager and
 * container id and listens for tab changes, and must run before any tab is added. addTab records
 * each tab's tag, fragment class and arguments. onTabChanged then detaches the previous fragment
 * and adds or reattaches the chosen one in a single transaction.
 */
package com.cydetia.view.other.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.cydetia.view.app.model.PresetMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * TabHost whose tabs show fragments in a container: each tab's fragment is made once, under the tab's tag
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	public static final class TabInfo {
		private final String tag;
		private final Class<?> clss;
		private final Bundle args;
		/**
		 * Created on first selection and kept afterwards, so detach and attach reuse the same
		 * fragment.
		 */
		private Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}

		public String getTag() {
			return tag;
		}

		public PresetMenu getPresetMenu() {
			// args must be non-null and hold a presetMenu entry for this to return a menu.
			return (PresetMenu) args.getSerializable("presetMenu");
		}
	}

	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();

	protected FragmentManager mFragmentManager;

	private int mContainerId;

	/**
	 * Tab whose fragment is currently attached; null until the first change.
	 */
	private TabInfo mLastTab;

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(FragmentManager manager, int containerId) {
		setup();
		mFragmentManager = manager;
		mContainerId = containerId;
		setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		mTabs.add(new TabInfo(tabSpec.getTag(), clss, args));
		// The TabInfo is recorded first because TabHost.addTab selects the first tab at once and
		// fires onTabChanged, which has to find it in mTabs.
		addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		for (TabInfo tab : mTabs) {
			// Reselecting the current tab, or passing an unknown tag, does nothing.
			if (tab.tag.equals(tabId) && tab != mLastTab) {
				FragmentTransaction ft = mFragmentManager.beginTransaction();
				if (mLastTab != null) {
					ft.detach(mLastTab.fragment);
				}
				if (tab.fragment == null) {
					// Instantiated from the class name and args, then added under the tab tag so
					// it can be found by that tag.
					tab.fragment = Fragment.instantiate(getContext(), tab.clss.getName(), tab.args);
					ft.add(mContainerId, tab.fragment, tabId);
				} else {
					ft.attach(tab.fragment);
				}
				mLastTab = tab;
				// commit is asynchronous, so the fragment change is applied after this method
				// returns.
				ft.commit();
			}
		}
	}
}
