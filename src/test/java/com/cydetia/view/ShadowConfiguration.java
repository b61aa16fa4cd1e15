package com.cydetia.view;

import android.content.Context;

import com.cydetia.view.main.util.Configuration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives a switch string resource the other value in a test; switches not set read the resource.
 * Use with @Config(shadows = ShadowConfiguration.class, instrumentedPackages = "com.cydetia.view.main.util").
 */
@Implements(Configuration.class)
public class ShadowConfiguration {

	public static Map<Integer, Boolean> switches = new HashMap<Integer, Boolean>();

	@Implementation
	protected static boolean isSupport(Context context, int switchRes) {
		Boolean value = switches.get(switchRes);
		return value != null ? value : Boolean.parseBoolean(context.getString(switchRes));
	}
}
