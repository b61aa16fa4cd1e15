/*
 * Fragment base that follows the same setup sequence as CydetiaBaseActivity. onCreate stores the
 * host activity as context, creates the error handler and calls initData. onCreateView builds the
 * view only once: it wraps the subclass layout in a TopFrameView, runs findView, setListener,
 * processLogic, addCutomeViews and refreshTheme, and caches the result. The confirm and toast
 * helpers cast the host to CydetiaBaseActivity, so the host must be one.
 */
package com.cydetia.view.main.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.main.view.TopFrameView;
import com.cydetia.view.main.view.TopbarView;
import com.cydetia.view.other.component.skin.CustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 基类, 与 CydetiaBaseActivity 同样的流程, 内容放在 TopFrameView 中
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Context mContext;

	protected Activity mActivity;

	protected Handler errorHandler;

	protected List<CustomView> customViews = new ArrayList<CustomView>();

	private View rootView;

	private TopbarView topbarView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = mActivity;
		errorHandler = CydetiaBaseActivity.createErrorHandler(mContext);
		initData(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A cached view is returned when the view is requested again. It is first detached from
		// its old parent, since a view can have only one parent, and none of the setup steps run
		// again.
		if (rootView != null) {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
			return rootView;
		}
		TopFrameView frameView = (TopFrameView) inflater.inflate(R.layout.view_top_frame, container, false);
		// The subclass content goes into the frame's content area, beneath the top bar.
		inflater.inflate(getContentView(), frameView.getContentRL(), true);
		rootView = frameView;
		topbarView = frameView.getTopbarView();
		findView();
		setListener();
		processLogic();
		addCutomeViews();
		refreshTheme();
		return rootView;
	}

	protected abstract int getContentView();

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void findView();

	protected abstract void setListener();

	protected abstract void processLogic();

	/**
	 * Works only after onCreateView has built rootView, which is why findView and the later steps
	 * can rely on it.
	 */
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	protected void onClickEvent(View v) {
	}

	protected void addCutomeViews() {
	}

	public void addCustomViews(CustomView customView) {
		customViews.add(customView);
	}

	protected void refreshTheme() {
		for (CustomView customView : customViews) {
			customView.apply();
		}
	}

	public void setTitle(String title) {
		// A title set before onCreateView is ignored; the two left-side setters below need
		// topbarView to exist already.
		if (topbarView != null) {
			topbarView.setTitle(title);
		}
	}

	public void setLeftImage(int resId) {
		topbarView.setLeftImage(resId);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		topbarView.setLeftClickListener(listener);
	}

	public void showConfirmPrompt(String title, String message, String firstText,
			DialogInterface.OnClickListener firstListener, String secondText,
			DialogInterface.OnClickListener secondListener) {
		((CydetiaBaseActivity) mActivity).showConfirmPrompt(title, message, firstText, firstListener,
				secondText, secondListener);
	}

	public void showShortToast(String text) {
		((CydetiaBaseActivity) mActivity).showShortToast(text);
	}

	public String getPageID() {
		return null;
	}
}
