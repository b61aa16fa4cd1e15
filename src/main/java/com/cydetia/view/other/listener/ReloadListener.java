/*
 * Callback that HintView calls when its reload button is tapped.
 */
package com.cydetia.view.other.listener;

public interface ReloadListener {

	void reloadData();
}
