/*
 * Maps each help row's view id to a server page under Constants.HOST and a title, then hands both
 * to WebViewActivity through openPage. The back row and the three pages share one onClick that
 * switches on the view id.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.MyActivityManager;

/**
 * Help (帮助反馈 in the "me" tab): one row per help page of the server, each opened in
 * WebViewActivity under the row's title. Needs no login.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.tv_title)).setText("帮助反馈");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_help_cross_border).setOnClickListener(this);
        findViewById(R.id.tv_help_day).setOnClickListener(this);
        findViewById(R.id.tv_help_service).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_help_cross_border:
                // Each URL is built on Constants.HOST, so changing the host also changes where
                // these pages load from.
                openPage(Constants.HOST + "/html/help1/help-cross-border.html", "跨境介绍");
                break;
            case R.id.tv_help_day:
                openPage(Constants.HOST + "/html/help1/help-day.html", "日常运营");
                break;
            case R.id.tv_help_service:
                openPage(Constants.HOST + "/html/help1/help-service.html", "售后说明");
                break;
        }
    }

    /**
     * WebViewActivity gets the page as the "url" and "title" extras, the same keys HomeActivity
     * uses for link pushes.
     */
    private void openPage(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        BBCUtil.start(this, intent);
    }
}
