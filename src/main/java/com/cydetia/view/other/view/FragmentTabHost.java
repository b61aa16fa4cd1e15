// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.view;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.cydetia.view.app.model.PresetMenu;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
	public static final class TabInfo {
		public String getTag() { return null; }
		public PresetMenu getPresetMenu() { return null; }
	}
	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected FragmentManager mFragmentManager;
	public FragmentTabHost(Context context, AttributeSet attrs) { super(context, attrs); }
	@Override public void onTabChanged(String tabId) {}
	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {}
}
