/*
 * Keeps a process-wide instance and a list of live activities. Lifecycle callbacks keep the list
 * current, adding each activity on create and removing it on destroy. exitApp clears the cache by
 * the given type and finishes every activity in that list.
 */
package com.cydetia.view.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class CydetiaApplication extends Application {

	private static CydetiaApplication instance;

	/** 打开中的页面 */
	private List<Activity> activities = new ArrayList<Activity>();

	public static CydetiaApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is set only here, so getInstance returns null before onCreate has run.
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * 退出: 清除缓存并关闭打开的页面
	 */
	public void exitApp(DJCacheUtil.ClearType type) {
		DJCacheUtil.clear(type);
		// The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb it.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
