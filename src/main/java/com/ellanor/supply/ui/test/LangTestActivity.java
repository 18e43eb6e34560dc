/*
 * Lets a tester pick the server host at run time from three fixed entries. onCreate builds one
 * list row per host, each showing its name over its address, and shows the current host. A tap
 * replaces the shared Constants.HOST, saves it and updates the label.
 */
package com.ellanor.supply.ui.test;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ellanor.supply.R;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.StatusBarUtils;
import com.ellanor.supply.util.ToastUtil;

/**
 * Debug host switcher, opened by shaking the home screen of a debug build. Lists the test,
 * pre-release and live hosts; picking one points Constants.HOST at it and stores it in
 * preferences_bbc under Constants.HOST_CHANGE. It stays on MyActivityManager's stack only while
 * open, since the shake check asks whether it is on top.
 */
public class LangTestActivity extends Activity {

    @BindView(R.id.lv_lang_test)
    ListView lv_lang_test;
    @BindView(R.id.tv_text_host)
    TextView tv_text_host;
    @BindView(R.id.rl_title)
    RelativeLayout rl_top;
    @BindView(R.id.tv_title)
    TextView lang_tv_title;
    @BindView(R.id.m_statusBar)
    View m_statusBar;

    /**
     * NAMES and HOSTS are parallel: index i of one describes index i of the other, so both must
     * keep the same length and order.
     */
    private static final String[] NAMES = {"测试环境", "预发环境", "正式环境"};
    private static final String[] HOSTS = {Constants.TEXT_HOST, Constants.PRE_HOST, Constants.MAIN_HOST};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before the layout is set, matching the pop in onDestroy.
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_lang_test);
        ButterKnife.bind(this);

        // From API 21 the status bar is made translucent and the spacer view is sized to its
        // height, so the title is not drawn under it.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtils.translateStatusBar(this);
            ViewGroup.LayoutParams params = m_statusBar.getLayoutParams();
            params.height = StatusBarUtils.getStatusHeight(this);
            m_statusBar.setLayoutParams(params);
            StatusBarUtils.setTextColorStatusBar(this, true);
        }
        lang_tv_title.setText("切换环境");
        String[] items = new String[HOSTS.length];
        for (int i = 0; i < HOSTS.length; i++) {
            // Row 0, for example, reads the first name, a line break, then Constants.TEXT_HOST.
            items[i] = NAMES[i] + "\n" + HOSTS[i];
        }
        lv_lang_test.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        showHost();
    }

    private void showHost() {
        tv_text_host.setText("当前环境：" + Constants.HOST);
    }

    @OnItemClick(R.id.lv_lang_test)
    void clickItem(int position) {
        // Assigning the static field changes the host for every request built from Constants.HOST
        // afterwards, such as GgtzFragment's list URLs.
        Constants.HOST = HOSTS[position];
        PreferencesUtil.putString(this, "preferences_bbc", Constants.HOST_CHANGE, Constants.HOST);
        showHost();
        ToastUtil.show(this, "已切换到" + NAMES[position]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getInstance().popOneActivity(this);
    }
}
