/*
 * Shows notice entries in a list and keeps them ordered by a NoticeSortModel comparator: the list
 * is sorted at construction, after each append and after each click. Rows reuse a ViewHolder
 * stored in the view's tag, and a row's dot is hidden once the notice's status is 1. Clicking a
 * row sets its status to 1, re-sorts, refreshes the list and opens a web page for that notice's
 * id. When the last row of a list whose size is a multiple of 20 is drawn, message 2 is sent to
 * the supplied handler, and the caller acts on that message.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CoreNotice;
import com.ellanor.supply.myinterface.NoticeSortModel;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NoticAdapter extends BaseAdapter {
    private List<CoreNotice> noticeList;
    private Activity activity;
    private NoticeSortModel sortModel;
    private Handler handler;
    /**
     * Position of the last row that sent a page request, so redrawing that same last row does not
     * send message 2 again; starts at 0.
     */
    private int currP;

    public NoticAdapter(List<CoreNotice> noticeList, Activity activity,Handler handler) {
        this.handler = handler;
        sortModel = new NoticeSortModel();
        // A null list is replaced by an empty ArrayList, so getCount and addNotics never see null.
        if (null != noticeList) {
            this.noticeList = noticeList;
        } else {
            this.noticeList = new ArrayList<>();
        }
        this.activity = activity;
        // A non-null list is sorted in place, so the caller's own list is reordered too.
        sort();
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public CoreNotice getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move with the items whenever sort reorders them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.child_tzgg, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CoreNotice notice = getItem(position);

        holder.tvTitle.setText(notice.getTitle());
        // createTime goes to java.util.Date as milliseconds since the epoch and is shown as a day
        // only.
        holder.tvDate.setText(DateUtil.getDateTime(new Date(notice.getCreateTime()), "yyyy-MM-dd"));
        if (notice.getStatus() == 1) {
            //已读
            holder.redIcon.setVisibility(View.GONE);
        } else {
            holder.redIcon.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is set before sorting so the comparator sees the new value, and the
                // refresh redraws the row without its dot.
                notice.setStatus(1);
                sort();
                notifyDataSetChanged();
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", Constants.HOST + "/html/index/notice1.html?id=" + notice.getId());
                intent.putExtra("title", "通知");
                BBCUtil.start(activity, intent);
            }
        });
        // 当总数为20的倍数 且当前显示的是最后一条的时候 请求下一页
        if (getCount() % 20 == 0 && position == getCount() - 1 && position != currP) {
            // Example: with 40 items, drawing position 39 sends message 2 once and records 39 in
            // currP, and redrawing row 39 sends nothing. After 20 more items arrive, position 59
            // sends it again. With 45 items, 45 % 20 is 5, so nothing is sent.
            handler.sendEmptyMessage(2);// 发送消息给handler 做请求更多的操作
            currP = position;
        }
        return convertView;
    }

    public void sort() {
        Collections.sort(noticeList, sortModel);
    }

    /**
     * A null list is ignored; otherwise the items are appended and the whole list is re-sorted,
     * but notifyDataSetChanged is left to the caller.
     */
    public void addNotics(List<CoreNotice> list) {
        if (null != list) {
            noticeList.addAll(list);
            sort();
        }
    }

    /**
     * Row view references, filled in by ButterKnife through NoticAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.tv_child_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.view_read_tag)
        View redIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
