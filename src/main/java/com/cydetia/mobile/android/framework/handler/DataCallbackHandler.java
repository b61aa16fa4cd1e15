/*
 * Callback base for requests, generic in the result type R. Subclasses override onSuccess. onError
 * sends the exception to the optional errorHandler as a message with what 0 and the exception as
 * obj.
 */
package com.cydetia.mobile.android.framework.handler;

import android.os.Handler;
import android.os.Message;

import com.cydetia.android.base.exception.AppException;

/**
 * 数据回调, 在主线程调用. 出错时交给错误处理器(提示错误信息).
 */
public class DataCallbackHandler<P, G, R> {

	/**
	 * Null after the no-argument constructor, and then errors are dropped unless a subclass
	 * overrides onError.
	 */
	private Handler errorHandler;

	public DataCallbackHandler() {
	}

	public DataCallbackHandler(Handler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public void onSuccess(R result) {
	}

	public void onError(AppException e) {
		if (errorHandler != null) {
			errorHandler.sendMessage(Message.obtain(errorHandler, 0, e));
		}
	}
}
