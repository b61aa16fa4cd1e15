/*
 * Callback for objects that redraw their view on request.
 */
package com.cydetia.view.main.callback;

public interface IRefreshView {

	void refreshView();
}
