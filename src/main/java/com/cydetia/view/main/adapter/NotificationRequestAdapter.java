/*
 * Adapter for invitation notifications. Each row shows sender, content and time, plus either an
 * accept button or an accepted label, chosen by the item's status. Clicking accept posts the
 * item's iID to the server. On success the returned status is copied onto the item and the list is
 * redrawn, which swaps the button for the label once the status is 1.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.service.NotificationHttpService;
import com.cydetia.view.main.service.ServiceFactory;

import java.util.List;

/**
 * 请求: 待处理的行可接受, 接受后显示已接受
 */
public class NotificationRequestAdapter extends NotificationBaseAdapter<MInviteNotification> {

	private NotificationHttpService notificationService;

	private Handler errorHandler;

	public NotificationRequestAdapter(Context context, String accessToken, String userID, String communityID, List<MInviteNotification> list) {
		super(context, list);
		notificationService = ServiceFactory.getNotificationHttpService(context);
		// Failed accept requests arrive here and are shown as a toast on the main thread.
		errorHandler = CydetiaBaseActivity.createErrorHandler(context);
	}

	@Override
	protected void bindView(View row, final MInviteNotification item) {
		showRow(row, item.getPersonID(), item.getpName(), item.getContent(), item.getCreateTime());
		boolean accepted = item.getStatus() == 1;
		View acceptBtn = row.findViewById(R.id.notification_accept);
		// Both views are set on every bind because rows are recycled and may carry the previous
		// item's state.
		acceptBtn.setVisibility(accepted ? View.GONE : View.VISIBLE);
		row.findViewById(R.id.notification_accepted).setVisibility(accepted ? View.VISIBLE : View.GONE);
		acceptBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notificationService.acceptRequest(item.getiID(), new DataCallbackHandler<Void, Void, MInviteNotification>(errorHandler) {
					@Override
					public void onSuccess(MInviteNotification result) {
						item.setStatus(result.getStatus());
						notifyDataSetChanged();
					}
				});
			}
		});
	}
}
