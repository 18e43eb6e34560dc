/*
 * About screen with rows that open the company introduction, the app store rating page, and the
 * service agreement and privacy policy pages in WebViewActivity; the back row leaves through
 * exitActivity.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;

public class MineAboutActivity extends BaseActivity {
  @BindView(R.id.iv_about_erweima)
  ImageView iv_about_erweima;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MyActivityManager.getInstance().pushOneActivity(this);
    setContentView(R.layout.activity_mine_about);
    setStatusBar(1);
    tvTitle.setText("关于");
  }

  @OnClick(R.id.ll_jieshao)
  public void goJieshao() {
    Intent it = new Intent(this, MineComJieshaoActivity.class);
    BBCUtil.start(this, it);
  }


  @OnClick(R.id.ll_back)
  public void goBack() {
    exitActivity();
  }

  @OnClick(R.id.ll_gofenping)
  public void goPingfen() {
    try {
      // Builds a market: URI from this app's package name. When no app handles it, startActivity
      // throws and the catch shows a toast instead.
      Uri uri = Uri.parse("market://details?id=" + getPackageName());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (Exception e) {
      ToastUtil.show(this, "未找到市场应用");
    }
  }

  @OnClick(R.id.layout_fwxy)
  public void clickFwxy() {
    Intent it = new Intent(MineAboutActivity.this, WebViewActivity.class);
    // Opens the same page as the service agreement link on the login screen.
    it.putExtra("url", Constants.HOST + "/html/login-register/protocol1.html");
    BBCUtil.start(MineAboutActivity.this, it);
  }

  @OnClick(R.id.layout_yszc)
  public void clickYszc() {
    Intent it = new Intent(MineAboutActivity.this, WebViewActivity.class);
    // Opens the same page as the privacy policy link on the login screen.
    it.putExtra("url", Constants.HOST + "/html/login-register/register-protocol.html");
    BBCUtil.start(MineAboutActivity.this, it);
  }

  @OnClick(R.id.ll_about)
  public void clickAbout() {
  }
}
