// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.component.webview.ui;

import com.cydetia.view.main.base.BaseTopActivity;

public class WebActivity extends BaseTopActivity {
	@Override protected void loadLayout() {}
	@Override protected void findView() {}
	@Override protected void setListener() {}
	@Override protected void processLogic() {}
}
