/*
 * Fills one feed row from an MViewFeed. The constructor inflates the row layout into this vertical
 * LinearLayout and caches its five text views. setFeed then writes the poster name, content,
 * joined range names, time and comment count into them.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.MeetingArtifact.R;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.other.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分享行: 发布人, 内容, 范围, 时间, 评论数
 */
public class BaseFeedView extends LinearLayout {

	public static final int FEED_VIEW_PERSON_SHARE = 2;

	private TextView nameTV, contentTV, rangeTV, timeTV, commentTV;

	public BaseFeedView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.item_feed, this);
		nameTV = (TextView) findViewById(R.id.feed_name);
		contentTV = (TextView) findViewById(R.id.feed_content);
		rangeTV = (TextView) findViewById(R.id.feed_range);
		timeTV = (TextView) findViewById(R.id.feed_time);
		commentTV = (TextView) findViewById(R.id.feed_comment_num);
	}

	public void setFeed(MViewFeed viewFeed) {
		MFeed feed = viewFeed.getFeed();
		nameTV.setText(feed.getpName());
		contentTV.setText(feed.getContent());
		List<String> names = new ArrayList<String>();
		if (feed.getRanges() != null) {
			for (MFeedRange range : feed.getRanges()) {
				names.add(range.getrName());
			}
		}
		// Range names are joined with an ideographic comma, so ranges A and B show as "A、B". A
		// null range list leaves names empty, and the next line hides the view.
		rangeTV.setText(TextUtils.join("、", names));
		rangeTV.setVisibility(names.isEmpty() ? GONE : VISIBLE);
		// DateUtil.getDateFot receives the current date together with the feed's creation time.
		timeTV.setText(DateUtil.getDateFot(new Date(), feed.getCreateTime()));
		commentTV.setText(getContext().getString(R.string.text_comment_num, feed.getCommentNum()));
	}
}
