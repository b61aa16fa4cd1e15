/*
 * List adapter for communities the user can join. Each row shows the name and a join button, which
 * is disabled and labelled pending when status is 2. A tap calls the static join, which branches
 * on the server's failTag: 1 shows a community-full prompt, 6 opens the form page with request
 * code 1001, and any other value hands the returned community to the caller. In the row, a pending
 * result updates the entry in place; any other result goes to OnAddCommunityListener.
 */
package com.cydetia.view.contact.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.util.Utils;

import java.util.List;

/**
 * 可加入的社区: 名称和状态(待审核), 加入按钮
 */
public class AddCommunityAdapter extends BaseAdapter {

	/**
	 * Called from a row's join when the returned status is not 2, with the community's ID, name
	 * and short chain.
	 */
	public interface OnAddCommunityListener {
		void onAddSuccess(String communityID, String communityName, String communityShortChain);
	}

	private Activity activity;
	private List<MCommunity> list;
	private OnAddCommunityListener listener;

	/**
	 * The list is kept by reference, so changes made by the owning screen appear after
	 * notifyDataSetChanged.
	 */
	public AddCommunityAdapter(Activity activity, List<MCommunity> list, String from, OnAddCommunityListener listener) {
		this.activity = activity;
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so IDs change when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are bound again in full, including a new click listener, so no earlier
		// community stays attached to the button.
		View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(
				R.layout.item_add_community, parent, false);
		final MCommunity community = list.get(position);
		// Comparing through Integer.valueOf(2).equals lets a null status count as not pending;
		// status 0 or null leaves the button enabled.
		boolean pending = Integer.valueOf(2).equals(community.getStatus());
		((TextView) view.findViewById(R.id.community_name)).setText(community.getcName());
		Button joinButton = (Button) view.findViewById(R.id.community_join);
		joinButton.setText(pending ? R.string.text_pending : R.string.btn_join);
		joinButton.setEnabled(!pending);
		joinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				join(activity, community, new DataCallbackHandler<Void, Void, MCommunity>() {
					@Override
					public void onSuccess(MCommunity result) {
						// A pending result marks the entry 2 and redraws it, which relabels and
						// disables its button.
						if (Integer.valueOf(2).equals(result.getStatus())) {
							community.setStatus(2);
							notifyDataSetChanged();
						} else {
							// Any other status is handed to the listener. In
							// CommunitySearchActivity, the listener caches the community and
							// closes the screen.
							listener.onAddSuccess(result.getcID(), result.getcName(), result.getShortChain());
						}
					}
				});
			}
		});
		return view;
	}

	/**
	 * 加入社区: 已满提示, 需填表单打开表单页(请求 1001), 其它(待审核 2, 已加入 0)交给 handler
	 */
	public static void join(final Activity activity, final MCommunity community,
			final DataCallbackHandler<Void, Void, MCommunity> handler) {
		// Sends the cached person ID. The activity must be a CydetiaBaseActivity, because the
		// prompt branch and onError both cast it.
		ServiceFactory.getCommunityService(activity).joinCommunity(DJCacheUtil.readPersonID(), community.getcID(),
				new DataCallbackHandler<Void, Void, MCommunityInfo>() {
					@Override
					public void onSuccess(MCommunityInfo info) {
						// Using Integer.valueOf(1).equals keeps a null failTag from throwing and
						// sends it to the last branch.
						if (Integer.valueOf(1).equals(info.getFailTag())) {
							((CydetiaBaseActivity) activity).showConfirmPrompt(null,
									activity.getString(R.string.text_join_full), null, null,
									activity.getString(R.string.btn_add_community), null);
						} else if (Integer.valueOf(6).equals(info.getFailTag())) {
							// The form page gets the community itself as an extra, so the caller
							// can join it again from onActivityResult, as CommunitySearchActivity
							// does.
							Intent intent = new Intent(activity, WebActivity.class);
							intent.putExtra("category", 22);
							intent.putExtra("canSkip", false);
							intent.putExtra("web_url", Utils.getAddClectFormUrl(activity, community));
							intent.putExtra("community", community);
							intent.putExtra("title", community.getcName());
							// 1001 is the request code for the form page.
							activity.startActivityForResult(intent, 1001);
						} else {
							// Both status 2 and status 0 arrive here; the handler tells them
							// apart.
							handler.onSuccess(info.getCommunity());
						}
					}

					// Overriding onError means failures show as a short toast of the message and
					// never reach an errorHandler.
					@Override
					public void onError(AppException e) {
						((CydetiaBaseActivity) activity).showShortToast(e.getMessage());
					}
				});
	}
}
