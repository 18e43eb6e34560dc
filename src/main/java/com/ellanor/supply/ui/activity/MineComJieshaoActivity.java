/*
 * Shows a fixed text page: it registers with MyActivityManager, sets its layout, status bar style
 * and title, and closes through exitActivity when the back row is tapped. Nothing is loaded; the
 * page text comes from the layout.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.util.MyActivityManager;

/**
 * 公司介绍（关于页进入），固定文字
 */
public class MineComJieshaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_mine_com_jieshao);
        setStatusBar(1);

        ((TextView) findViewById(R.id.tv_title)).setText("公司介绍");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
    }
}
