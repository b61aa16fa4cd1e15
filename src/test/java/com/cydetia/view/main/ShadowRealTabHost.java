package com.cydetia.view.main;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The real TabHost (Robolectric's shadow puts indicators in the host, not in its TabWidget).
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
