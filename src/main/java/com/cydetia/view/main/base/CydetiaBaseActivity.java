/*
 * Activity base whose onCreate sets the context, the application and an error handler. It then
 * calls the subclass steps in a fixed order and finally applies the theme to the registered custom
 * views. Clicks on views that use the activity as their listener are forwarded to onClickEvent. It
 * also offers a confirm dialog and a short toast to subclasses and fragments.
 */
package com.cydetia.view.main.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.main.CydetiaApplication;
import com.cydetia.view.other.component.skin.CustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类: loadLayout -> findView -> setListener -> processLogic
 */
public abstract class CydetiaBaseActivity extends Activity implements View.OnClickListener {

	protected Context mContext;

	protected CydetiaApplication mApplication;

	/** 出错时提示错误信息 */
	protected Handler errorHandler;

	/** 随皮肤改变的视图 */
	protected List<CustomView> customViews = new ArrayList<CustomView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mApplication = (CydetiaApplication) getApplication();
		errorHandler = createErrorHandler(this);
		// The order matters: findView needs the layout from loadLayout, setListener needs the
		// views that were found, and processLogic can use both.
		loadLayout();
		findView();
		setListener();
		processLogic();
		addCutomeViews();
		refreshTheme();
	}

	public static Handler createErrorHandler(final Context context) {
		// Bound to the main looper, so a message sent from any thread shows its toast on the UI
		// thread. msg.obj must be an AppException for the cast to succeed.
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Toast.makeText(context, ((AppException) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
			}
		};
	}

	protected abstract void loadLayout();

	protected abstract void findView();

	protected abstract void setListener();

	protected abstract void processLogic();

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	protected void onClickEvent(View v) {
	}

	protected void addCutomeViews() {
	}

	protected void refreshTheme() {
		for (CustomView customView : customViews) {
			customView.apply();
		}
	}

	/**
	 * 确认对话框, 第一个按钮文字为空时只有一个按钮
	 */
	public void showConfirmPrompt(String title, String message, String firstText,
			DialogInterface.OnClickListener firstListener, String secondText,
			DialogInterface.OnClickListener secondListener) {
		// secondText is always the positive button; a negative button is added only when firstText
		// is not null.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(secondText, secondListener);
		if (firstText != null) {
			builder.setNegativeButton(firstText, firstListener);
		}
		builder.show();
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 没有滑动返回, 只记录不处理
	 */
	protected void setSwipeBackEnable(boolean enable) {
	}

	public String getPageID() {
		return null;
	}
}
