/*
 * Builds a scrollable TabLayout of time-slot tabs from a list of Category items and tracks which
 * one is selected. creatTimeTab must run first, creating one tab with a custom view per item.
 * refreshTimeTab then binds each tab's holder, text colour, divider and click listener. A tap
 * calls setSelectPostition, which redraws the tabs, selects the tab 100 ms later and sends the
 * position to the handler.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Category;

import java.util.ArrayList;
import java.util.List;

public class HomeTimeAdatper {
    private Context context;
    private TabLayout tb_limittime;
    private List<Category> limitTimeBeans;
    /**
     * Defaults to 0, so the first tab is highlighted before any selection is made. The value is
     * never range-checked.
     */
    private int selectPostition;
    private Handler handler;

    public HomeTimeAdatper(Context context, final TabLayout tbLimittime, Handler handler) {
        tb_limittime = tbLimittime;
        this.context = context;
        this.handler = handler;
        tb_limittime.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    public void creatTimeTab(List<Category> list) {
        // A null list becomes an empty one, so later reads of limitTimeBeans do not fail. The old
        // tabs are always removed.
        if (list == null) {
            list = new ArrayList<>();
        }
        limitTimeBeans = list;
        tb_limittime.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            tb_limittime.addTab(tb_limittime.newTab());
            tb_limittime.getTabAt(i).setCustomView(R.layout.child_limittime_new);
        }
    }

    /**
     * Must follow creatTimeTab. Each tab needs a custom view, and limitTimeBeans must hold at
     * least as many items as there are tabs.
     */
    public void refreshTimeTab() {

        for (int i = 0; i < tb_limittime.getTabCount(); i++) {
            TabLayout.Tab tab = tb_limittime.getTabAt(i);
            // The holder is cached in the view's tag, and the first refresh creates it.
            HomeTimeTabHolder holder = (HomeTimeTabHolder) tab.getCustomView().getTag();
            if (holder == null) {
                holder = new HomeTimeTabHolder(tab.getCustomView());
                tab.getCustomView().setTag(holder);
            }
            if (selectPostition == i) {
                holder.tvClassName.setTextColor(context.getResources().getColor(R.color.color_yellow_main));
            } else {
                holder.tvClassName.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
            final int nowPosition = i;
            Category item = limitTimeBeans.get(i);
            // The divider is hidden on the last tab only.
            if (i == tb_limittime.getTabCount() - 1) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
            holder.tvClassName.setText(item.getCategoryName());
            // Replaced on every refresh. It captures nowPosition because i keeps changing.
            tab.getCustomView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection and colours are updated before the message is sent, so the
                    // handler sees the new position.
                    setSelectPostition(nowPosition);
                    if (HomeTimeAdatper.this.handler != null) {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = nowPosition;
                        HomeTimeAdatper.this.handler.sendMessage(message);
                    }
                }
            });
        }

    }

    public int getSelectPostition() {
        return selectPostition;
    }

    public Category getItemSelect(int position) {
        // Returns null when no list has been set or when position is not below its size.
        if (limitTimeBeans != null && limitTimeBeans.size() > position) {
            return limitTimeBeans.get(position);
        }
        return null;
    }

    public int getItemCount() {
        if (limitTimeBeans == null) {
            return 0;
        }
        return limitTimeBeans.size();
    }

    public void setSelectPostition(final int selectPostition) {
        this.selectPostition = selectPostition;
        refreshTimeTab();
        // The tab is selected 100 ms later, posted on the TabLayout. A position with no tab
        // selects nothing.
        tb_limittime.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = tb_limittime.getTabAt(selectPostition);
                if (tab != null) {
                    tab.select();
                }
            }
        }, 100);
    }

    class HomeTimeTabHolder {
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.rl_saletime_time)
        RelativeLayout rl_saletime_time;

        public HomeTimeTabHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
