/*
 * Checked exception that carries only a message; DataCallbackHandler.onError receives it, and
 * callers show that message.
 */
package com.cydetia.android.base.exception;

/**
 * 应用异常: 网络或服务端返回的错误
 */
public class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}
}
