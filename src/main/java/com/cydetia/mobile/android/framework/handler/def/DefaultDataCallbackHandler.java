/*
 * Adds nothing of its own and only forwards both constructors. Screens build it with their
 * errorHandler so failures reach that handler.
 */
package com.cydetia.mobile.android.framework.handler.def;

import android.os.Handler;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

public class DefaultDataCallbackHandler<P, G, R> extends DataCallbackHandler<P, G, R> {

	public DefaultDataCallbackHandler() {
	}

	public DefaultDataCallbackHandler(Handler errorHandler) {
		super(errorHandler);
	}
}
