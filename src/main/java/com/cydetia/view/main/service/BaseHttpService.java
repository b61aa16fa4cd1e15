/*
 * Base for server calls. request builds the URL from the server address and path, reads the cached
 * token, and runs the call on a shared thread pool. post sends the parameters as a UTF-8 form body
 * and parses the JSON reply. It returns the reply's data element when code is 0 and otherwise
 * throws with msg. The data is decoded with Gson into the requested type and delivered to
 * onSuccess or onError on the main thread.
 */
package com.cydetia.view.main.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务端请求: 在后台线程提交, 在主线程回调. 参数为 key, value 交替.
 */
public class BaseHttpService {

	/**
	 * Shared by every service instance. A cached pool starts a new thread when none is idle, so
	 * concurrent requests each get their own thread.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	protected Context mContext;

	public BaseHttpService(Context context) {
		this.mContext = context;
	}

	/**
	 * 服务端地址, 可由系统属性 server_url 指向本机的其它端口
	 */
	public static String getServerUrl(Context context) {
		return System.getProperty("server_url", context.getString(R.string.server_url));
	}

	protected <T> void request(final String path, final Type type, final DataCallbackHandler<?, ?, T> handler,
			final Object... params) {
		final String url = getServerUrl(mContext) + path;
		// The token is read on the calling thread when the request starts; if none is cached, post
		// sends no token header.
		final String token = DJCacheUtil.readToken();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				T result = null;
				AppException error = null;
				try {
					result = new Gson().fromJson(post(url, token, params), type);
				} catch (AppException e) {
					error = e;
				} catch (Exception e) {
					error = new AppException(mContext.getString(R.string.tips_net_error));
				}
				final T data = result;
				final AppException exception = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (exception != null) {
							handler.onError(exception);
						} else {
							handler.onSuccess(data);
						}
					}
				});
			}
		});
	}

	private static JsonElement post(String url, String token, Object... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Parameters are read as key, value pairs: a trailing key without a value is dropped and
		// pairs with a null value are skipped. For example, ("cID", "7", "page", 1) gives
		// cID=7&page=1.
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] != null) {
				// "&" is added only once a pair is already in the body, so skipped null values
				// leave no stray separator.
				body.append(body.length() > 0 ? "&" : "").append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		if (token != null) {
			conn.setRequestProperty("token", token);
		}
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
		JsonObject reply = JsonParser.parseReader(reader).getAsJsonObject();
		reader.close();
		// A reply without a numeric code fails here and surfaces as the generic net-error
		// AppException.
		if (reply.get("code").getAsInt() != 0) {
			throw new AppException(reply.get("msg").getAsString());
		}
		return reply.get("data");
	}
}
