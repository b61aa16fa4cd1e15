// SHELL: compile-only placeholder, to be written for real
package com.cydetia.mobile.android.framework.component.imageloader;

import android.widget.ImageView;

public class ImageLoader {
	public static void displayImage(String url, ImageView imageView) {}
}
