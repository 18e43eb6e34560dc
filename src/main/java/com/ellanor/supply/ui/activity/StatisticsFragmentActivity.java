/*
 * Shows statistics charts in two tabs for one kind of figure. The "type" extra picks the title and
 * is passed to both StatisticsFragment pages, which differ only in their "class" argument. The
 * first tab is selected at start.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.StatisticsFragment;
import com.ellanor.supply.util.MyActivityManager;

/**
 * 统计图表：type 1 用户 / 2 订单 / 3 资金，两页分别是近7天（class "1"）和近30天（class "2"）
 */
public class StatisticsFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_statistics_fragment);
        setStatusBar(1);

        String type = getIntent().getStringExtra("type");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Any type other than "1" or "2", including a missing extra, gets the third title.
        if ("1".equals(type)) {
            tvTitle.setText("用户统计");
        } else if ("2".equals(type)) {
            tvTitle.setText("订单统计");
        } else {
            tvTitle.setText("资金统计");
        }
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        Fragment[] fragments = new Fragment[2];
        for (int i = 0; i < fragments.length; i++) {
            Bundle args = new Bundle();
            args.putString("type", type);
            // Index 0 gets class "1" and index 1 gets class "2", in the same order as the tab
            // labels, so the first tab shows the 7-day page.
            args.putString("class", String.valueOf(i + 1));
            fragments[i] = new StatisticsFragment();
            fragments[i].setArguments(args);
        }
        CustomeTablayout customeTablayout = (CustomeTablayout) findViewById(R.id.ct_layout);
        customeTablayout.init(1, fragments, new String[]{"近7天", "近30天"}, getSupportFragmentManager());
        customeTablayout.reflex(this);
        customeTablayout.select(0);
    }
}
