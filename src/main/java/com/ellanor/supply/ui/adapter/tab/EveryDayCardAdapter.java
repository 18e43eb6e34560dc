/*
 * Builds and styles a scrollable row of time tabs in a TabLayout from an array of titles.
 * creatTimeTab replaces all tabs with one custom-view tab per title. refreshTimeTab then styles
 * each tab as selected or not, writes its title and wires its click. A click, like
 * setSelectPostition, stores the index, restyles every tab and selects the TabLayout tab after a
 * short delay; a click also sends message 1 with the index in arg1. refreshTimeTab reads titleList
 * by tab index, so it relies on creatTimeTab having added one tab per title.
 */
package com.ellanor.supply.ui.adapter.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ellanor.supply.R;

/**
 * 首页每日好卡 时间适配器
 */
public class EveryDayCardAdapter {
    private Handler handler;
    private TabLayout tb_viewgroup;
    private String[] titleList;
    private Context context;
    /**
     * Selected tab index; it stays 0 until a click or setSelectPostition changes it.
     */
    private int selectPostition;

    public void creatTimeTab(String[] titleList) {
        // A null array counts as no titles, which leaves the TabLayout with no tabs.
        if (titleList == null) {
            titleList = new String[0];
        }
        this.titleList = titleList;
        tb_viewgroup.removeAllTabs();
        for (int i = 0; i < titleList.length; i++) {
            tb_viewgroup.addTab(tb_viewgroup.newTab());
            // Each new tab gets a fresh custom view with no title or holder yet; both are filled
            // on the next refreshTimeTab.
            tb_viewgroup.getTabAt(i).setCustomView(R.layout.layout_everyday_top);

        }

    }


    public EveryDayCardAdapter(Context context,
                               TabLayout tb_viewgroup, Handler handler) {
        this.tb_viewgroup = tb_viewgroup;
        this.context = context;
        this.handler = handler;
        tb_viewgroup.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 刷新选中
     */
    public void refreshTimeTab() {
        for (int i = 0; i < tb_viewgroup.getTabCount(); i++) {
            TabLayout.Tab tabAt = tb_viewgroup.getTabAt(i);
            View customView = tabAt.getCustomView();
            // The holder is created on the first refresh and cached in the custom view's tag, so
            // later refreshes reuse the views it found.
            HomeTimeTabHolder holder = (HomeTimeTabHolder) customView.getTag();
            if (holder == null) {
                holder = new HomeTimeTabHolder(tabAt.getCustomView());
                tabAt.getCustomView().setTag(holder);
            }
            // The selected tab gets 20 sp bold white text with the bottom line shown; every other
            // tab gets 15 sp normal text in another colour with the line hidden.
            if (selectPostition == i) {
                holder.tv_everyday_title.setTextSize(20);
                holder.tv_everyday_title
                        .setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.tv_everyday_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.view_line_bottom.setVisibility(View.VISIBLE);

            } else {
                holder.tv_everyday_title.setTextSize(15);
                holder.tv_everyday_title
                        .setTextColor(context.getResources().getColor(R.color.colorWhiteApalh70));
                holder.tv_everyday_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.view_line_bottom.setVisibility(View.GONE);
            }
            String title = titleList[i];
            holder.tv_everyday_title.setText(title);

            // The listener needs its own final copy of the loop index so each tab reports its own
            // position.
            final int nowPosition = i;
            tabAt.getCustomView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    setSelectPostition(nowPosition);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = nowPosition;
                        handler.sendMessage(msg);
                    }
                }
            });

        }
    }


    public int getSelectPostition() {
        return selectPostition;
    }

    public String getItemSelect(int position) {
        // Returns null when no titles are set or the position is past the end; for example, with 3
        // titles, position 3 gives null.
        if (titleList == null || titleList.length <= position) {
            return null;
        }
        return titleList[position];
    }


    public int getItemCount() {
        if (titleList == null) {
            return 0;
        }
        return titleList.length;
    }


    public void setSelectPostition(final int selectPostition) {
        this.selectPostition = selectPostition;
        refreshTimeTab();
        // The tab is looked up and selected 100 ms later through the view's message queue, and
        // nothing happens if that index no longer exists then.
        tb_viewgroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tabAt = tb_viewgroup.getTabAt(selectPostition);
                if (tabAt != null)
                    tabAt.select();
            }
        }, 100);

    }

    class HomeTimeTabHolder {
        @BindView(R.id.tv_everyday_title)
        TextView tv_everyday_title;
        @BindView(R.id.view_line_bottom)
        View view_line_bottom;

        public HomeTimeTabHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
