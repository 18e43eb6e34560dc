/*
 * Builds a scrollable TabLayout from a title list and keeps one tab styled as selected.
 * creatTimeTab must run first to create the tabs and store the titles; refreshTimeTab then fills
 * and styles each tab's custom view, reading selectPostition as the shared state. A tap goes
 * through setSelectPostition and then reports the index to the handler.
 */
package com.ellanor.supply.ui.adapter.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ellanor.supply.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题商品 分类tab适配器: one tab per goods type of the theme; a tapped tab sends what 1 with its
 * index in arg1.
 */
public class TabSubjectAdapter {
    private Handler handler;
    private TabLayout tb_viewgroup;
    private List<String> titleList;
    private Context context;
    /**
     * Starts at 0, so the first tab is styled as selected until setSelectPostition is called.
     */
    private int selectPostition;

    public TabSubjectAdapter(Context context, TabLayout tb_viewgroup, Handler handler) {
        this.tb_viewgroup = tb_viewgroup;
        this.context = context;
        this.handler = handler;
        // Scrollable mode lets any number of titles share one strip.
        tb_viewgroup.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Rebuilds every tab; the titles are applied by refreshTimeTab. Null means no tabs.
     */
    public void creatTimeTab(List<String> titleList) {
        if (titleList == null) {
            titleList = new ArrayList<>();
        }
        this.titleList = titleList;
        // Old tabs are removed first so that no tab from a previous list survives.
        tb_viewgroup.removeAllTabs();
        for (int i = 0; i < titleList.size(); i++) {
            tb_viewgroup.addTab(tb_viewgroup.newTab());
            tb_viewgroup.getTabAt(i).setCustomView(R.layout.layout_subject_tab);
        }
    }

    /**
     * 刷新选中: the selected tab is bold, orange and underlined, the others plain.
     */
    public void refreshTimeTab() {
        for (int i = 0; i < tb_viewgroup.getTabCount(); i++) {
            TabLayout.Tab tabAt = tb_viewgroup.getTabAt(i);
            View customView = tabAt.getCustomView();
            // The holder is cached in the view's tag, so the two lookups run once per custom view.
            TabHolder holder = (TabHolder) customView.getTag();
            if (holder == null) {
                holder = new TabHolder(customView);
                customView.setTag(holder);
            }
            if (selectPostition == i) {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorOrg));
                holder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.viewLine.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.light_black));
                holder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.viewLine.setVisibility(View.INVISIBLE);
            }
            // Tab i takes title i. Both counts come from the same list in creatTimeTab, so they
            // match.
            holder.tvTitle.setText(titleList.get(i));

            // A final copy gives each tab's listener its own index; the listeners are replaced on
            // every refresh.
            final int nowPosition = i;
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyling happens before the message is sent. Tapping the third tab, for
                    // example, sends what 1 with arg1 2.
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

    /**
     * Restyles at once, then selects the tab after 100 ms so the strip scrolls to it; a missing
     * tab at that index is ignored.
     */
    public void setSelectPostition(final int selectPostition) {
        this.selectPostition = selectPostition;
        refreshTimeTab();
        tb_viewgroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the captured argument, not the field, so each post selects the index it was
                // given.
                TabLayout.Tab tabAt = tb_viewgroup.getTabAt(selectPostition);
                if (tabAt != null)
                    tabAt.select();
            }
        }, 100);
    }

    class TabHolder {
        TextView tvTitle;
        View viewLine;

        public TabHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_subject_tab_title);
            viewLine = view.findViewById(R.id.view_subject_tab_line);
        }
    }
}
