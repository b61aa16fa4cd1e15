// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.other.component.qrcode.ui;

import com.cydetia.view.main.base.BaseTopActivity;

public class QrcodeScanActivity extends BaseTopActivity {
	@Override protected void loadLayout() {}
	@Override protected void findView() {}
	@Override protected void setListener() {}
	@Override protected void processLogic() {}
}
