/*
 * Loads a remote image into an ImageView. A pool of three threads downloads the URL once into the
 * app cache directory, under a name made by URL-encoding the address, then decodes that file and
 * posts the bitmap to the main thread. Later calls for the same URL reuse the cached file without
 * any network access. Each download is written to a .tmp file first and renamed to the cache name
 * only after the copy ends.
 */
package com.cydetia.mobile.android.framework.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cydetia.mobile.android.tools.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载: 后台下载到缓存目录的文件, 在主线程显示
 */
public class ImageLoader {

	/**
	 * Shared by every call, so at most three downloads or decodes run at once and the rest wait in
	 * the queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	/**
	 * 地址在缓存目录中的文件名
	 */
	public static String getCacheName(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static void displayImage(final String url, final ImageView imageView) {
		final File file = new File(imageView.getContext().getCacheDir(), getCacheName(url));
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!file.exists()) {
						// The separate temp name keeps a partial download from sitting under the
						// cache name, where exists() would treat it as complete.
						File temp = new File(file.getPath() + ".tmp");
						InputStream in = new URL(url).openStream();
						OutputStream out = new FileOutputStream(temp);
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
						in.close();
						out.close();
						temp.renameTo(file);
					}
					// A file that does not decode gives null, and then the view is left unchanged.
					final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					if (bitmap != null) {
						// Views may only be touched on the main thread, so the bitmap is posted to
						// its looper.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (IOException e) {
					// Network and file errors are only logged, with the URL as the message.
					Logger.E("ImageLoader", url, e);
				}
			}
		});
	}
}
