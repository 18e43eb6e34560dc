/*
 * Shows two tabs of GgtzFragment, created with "1" and "2", in a tab layout whose back icon closes
 * the screen. The "tab" intent extra picks the starting tab. A value of "1" opens the first tab
 * and logs the allnotice_click event; any other value, or no value, opens the second. Paging to
 * the first tab also logs that event, and every selection updates the tab layout's display.
 * initView must run before initDate, because initDate fills the array that initView allocates.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.GgtzFragment;
import com.ellanor.supply.util.MyActivityManager;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class GgtzActivity extends BaseFragmentActivity {

    @BindView(R.id.ct_layout)
    CustomeTablayout customeTablayout;

    private GgtzFragment[] fragments;

    private String tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.content_ggtz);

        // The value is null when the extra is absent, and that case selects the second tab below.
        tab = getIntent().getStringExtra("tab");

        initView();
        initDate();
    }

    public void initView() {
        fragments = new GgtzFragment[2];

    }

    public void initDate() {
        fragments[0] = GgtzFragment.newInstance("1", "");
        fragments[1] = GgtzFragment.newInstance("2", "");
        // The click listener passed with the back icon simply closes the activity.
        customeTablayout.init(1, fragments, new String[]{"公告", "通知"}, getSupportFragmentManager(), R.mipmap.back2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        customeTablayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    MobclickAgent.onEvent(GgtzActivity.this, "allnotice_click");
                }
                // Keeps the tab header in step with the page now shown.
                customeTablayout.changeDisplay(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        customeTablayout.reflex(this);
        // Written as "1".equals(tab) so that a null tab does not throw.
        if ("1".equals(tab)) {
            MobclickAgent.onEvent(GgtzActivity.this, "allnotice_click");
            customeTablayout.select(0);
        } else {
            customeTablayout.select(1);
        }
    }
}
