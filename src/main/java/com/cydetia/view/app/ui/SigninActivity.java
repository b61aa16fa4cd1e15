// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.app.ui;

import com.cydetia.view.main.base.BaseTopActivity;

public class SigninActivity extends BaseTopActivity {
	@Override protected void loadLayout() {}
	@Override protected void findView() {}
	@Override protected void setListener() {}
	@Override protected void processLogic() {}
}
