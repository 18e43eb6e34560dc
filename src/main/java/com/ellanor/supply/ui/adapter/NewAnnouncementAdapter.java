/*
 * Lists announcements or notices, chosen by the what value given at construction, and opens each
 * one in WebViewActivity. When what is 1, the date is the part of createTimeTemp before the first
 * space, shown as 今天 when it equals today's date string. Otherwise the date is createTime
 * formatted as yyyy-MM-dd. Load-more uses the same 20-row page rule and sends what as the message
 * code. addAnnounses appends a page and redraws.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CoreAnnouncement;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 *
 *
 * @Description: 通知和公告
 */

public class NewAnnouncementAdapter extends CommonAdapter<CoreAnnouncement> {
	/**
	 * 刷新数据
	 */
	private Handler handler;
	/**
	 * Last position that sent a load-more message, so redrawing that row does not repeat the
	 * request.
	 */
	private int currP = 0;
	/**
	 * Serves as both the list mode (1 for announcements, anything else for notices) and the
	 * message code sent to handler.
	 */
	private int what;

	public NewAnnouncementAdapter(Context context, List<CoreAnnouncement> datas, int what, Handler handler) {
		super(context, datas, R.layout.child_tzgg_new);
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void convert(CommonViewHolder holder, int position, final CoreAnnouncement item) {
		holder.setText(R.id.tv_title, item.getTitle());
		holder.setText(R.id.tv_content, item.getDescription());
		if (what == 1) {
			// The text before the first space is compared with DateUtil.getNowDateStr(). They
			// match only when both use the same date format.
			if (DateUtil.getNowDateStr().equals(item.getCreateTimeTemp().split(" ")[0])) {
				holder.setText(R.id.tv_date, "今天");
			} else {
				holder.setText(R.id.tv_date, item.getCreateTimeTemp().split(" ")[0]);
			}
		} else {
			holder.setText(R.id.tv_date, DateUtil.getDateTime(new Date(item.getCreateTime()), "yyyy-MM-dd"));
		}
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				if (what == 1) {
					// Announcements and notices open different pages on Constants.HOST, each with
					// the item id as the id query parameter.
					intent.putExtra("url", Constants.HOST + "/html/index/public1.html?id=" + item.getId());
					intent.putExtra("title", "公告");
				} else {
					intent.putExtra("url", Constants.HOST + "/html/index/notice1.html?id=" + item.getId());
					intent.putExtra("title", "通知");
				}
				BBCUtil.start((Activity) mContext, intent);

			}
		});

		/*
		  * 刷新数据 */
			if (getCount() % 20 == 0 && position == getCount() - 1) {
				// 刷新列表
				if (position != currP) {
					// handler must be non-null whenever the list reaches a full page, or this call
					// throws NullPointerException.
					handler.sendEmptyMessage(what);
					currP = position;
				}
			}

	}

	/**
	 * Null data is ignored; otherwise the items are appended to CommonAdapter's mDatas and the
	 * list redraws.
	 */
	public void addAnnounses(List<CoreAnnouncement> data) {
		if (data != null) {
			mDatas.addAll(data);
			notifyDataSetChanged();
		}
	}
}
