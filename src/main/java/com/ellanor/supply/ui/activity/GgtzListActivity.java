/*
 * Keeps the two unread counts in fields and draws both through showCounts. The fields are filled
 * first from the intent and later replaced from the server. The server refresh overwrites them
 * only on a success reply, so a failed or unreadable reply leaves the intent's counts, or those of
 * the last refresh, on screen.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.NewHomeFragment;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.analytics.MobclickAgent;

/**
 * Notice centre: the announcement (公告) and notice (通知) entries with their unread counts, each
 * opening its list in GgtzInfoActivity. The counts come with the intent ("countAnnouncement",
 * "countNotice") and are asked for again on every resume while logged in, which also updates the
 * home page's counts behind its bell dot.
 */
public class GgtzListActivity extends BaseActivity {

    private TextView tvAnnouncementNum;
    private TextView tvNoticeNum;
    /**
     * Defaults to 0 when the extra is missing, which keeps the label hidden until a refresh.
     */
    private int countAnnouncement;
    private int countNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_ggtz_list);
        ((TextView) findViewById(R.id.tv_title)).setText("消息中心");
        tvAnnouncementNum = (TextView) findViewById(R.id.tv_announcement_num);
        tvNoticeNum = (TextView) findViewById(R.id.tv_notice_num);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        findViewById(R.id.ll_ggtz_announcement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the announcement entry records an analytics event before opening.
                MobclickAgent.onEvent(GgtzListActivity.this, "allnotice_click");
                openList("1");
            }
        });
        findViewById(R.id.ll_ggtz_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openList("2");
            }
        });

        countAnnouncement = getIntent().getIntExtra("countAnnouncement", 0);
        countNotice = getIntent().getIntExtra("countNotice", 0);
        showCounts();
    }

    /**
     * Type "1" lists the announcements, "2" the notices.
     */
    private void openList(String type) {
        Intent intent = new Intent(this, GgtzInfoActivity.class);
        intent.putExtra("type", type);
        BBCUtil.start(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, no request is made and the counts from the intent stay as shown.
        if (BBCUtil.isLogin(this)) {
            getInfoCount();
        }
    }

    private void getInfoCount() {
        HttpU.getInstance().post(this, Constants.HOST + "/member/index/getInfoCount", null, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // The counts sit inside the reply's result object, so that part is
                        // extracted before the two keys are read.
                        String result = JsonParseUtil.getResultJson(response);
                        countAnnouncement = JsonParseUtil.getIntValue(result, "countAnnouncement");
                        countNotice = JsonParseUtil.getIntValue(result, "countNotice");
                        // The static fields are the only way this screen passes the new numbers
                        // back to the home page.
                        NewHomeFragment.countAnnouncement = countAnnouncement;
                        NewHomeFragment.countNotice = countNotice;
                        showCounts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showCounts() {
        showCount(tvAnnouncementNum, countAnnouncement);
        showCount(tvNoticeNum, countNotice);
    }

    /**
     * Example: 5 shows "5", 120 shows "99+", and 0 or a negative count hides the label.
     */
    private void showCount(TextView tv, int count) {
        if (count > 0) {
            tv.setText(count > 99 ? "99+" : String.valueOf(count));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called with this activity, the object the count request was started with.
        HttpU.getInstance().cancelTag(this);
    }
}
