// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.contact.ui;

import com.cydetia.view.main.base.BaseTopActivity;

public class CommunitySearchActivity extends BaseTopActivity {
	@Override protected void loadLayout() {}
	@Override protected void findView() {}
	@Override protected void setListener() {}
	@Override protected void processLogic() {}
}
