/*
 * Shows one step of the account-closing flow as a web page. onCreate registers the activity with
 * MyActivityManager, sets the layout, reads the "url" intent extra and loads it into the WebView
 * with BBCUtil's client headers. initWebview must run before showWebviewLoading, because it
 * installs the WebViewClient whose finished and error callbacks call cancelWebviewLoading to
 * balance the base-class showWebviewLoading call. The next button opens LogOffStep4Activity, the
 * back area calls exitActivity, and onDestroy tears the WebView down.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;

/**
 * 注销账户-step3
 */
public class LogOffStep3Activity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.view_bottom)
    View viewBottom;
    /**
     * Holds the page address from the "url" extra. It may be null until showWebviewLoading
     * replaces a null or empty value with the bundled 404 asset.
     */
    private String htmlUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_log_off_step3);
        tvTitle.setText("注销账户");

        htmlUrl = getIntent().getStringExtra("url");

        //初始化webview
        initWebview();
        showWebviewLoading();
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        if(htmlUrl == null || "".equals(htmlUrl)){
            htmlUrl = "file:///android_asset/www/404.html";
        }
        // wvContent is set to null in onDestroy, so a call that arrives after destruction loads
        // nothing.
        if (wvContent != null) {
            if (htmlUrl != null) {
                wvContent.loadUrl(htmlUrl, BBCUtil.getClientHeader());
            }
        }
    }

    /**
     * 初始化webview
     */
    protected void initWebview() {
        // Renders the WebView on a hardware layer. A background colour of 0 is fully transparent,
        // so the activity background shows until the page paints.
        wvContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wvContent.setBackgroundColor(0);
        wvContent.setVerticalScrollBarEnabled(false);
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);//是否可以缩放，默认true
        // Fixes page text at 100 percent scale, so text size does not follow zoom. Both pinch zoom
        // and the zoom buttons are switched off.
        settings.setTextZoom(100);
        settings.setDisplayZoomControls(false);//是否显示缩放按钮
        settings.supportMultipleWindows();


        //缓存-离线数据（白屏）
        settings.setDatabaseEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);  // 设置缓冲大小，8M
        settings.setAppCacheEnabled(true);


        // setMixedContentMode exists only from API 21, so the call is guarded. Compatibility mode
        // lets a secure page load some insecure sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // LOAD_NO_CACHE makes each load fetch from the network, whatever the database and
        // app-cache settings above are.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelWebviewLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode,
                                        String description,
                                        String failingUrl) {
                // On a load error the view switches to the bundled 404 page instead of the
                // WebView's built-in error page, and the loading state is ended straight away.
                view.loadUrl("file:///android_asset/www/404.html");

                cancelWebviewLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (wvContent != null) {
            // Loading an empty document stops the current page before the view is detached from
            // its parent and destroyed. Nulling the field makes the null check in
            // showWebviewLoading skip any later load.
            wvContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) wvContent.getParent()).removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        Intent intent = new Intent(this, LogOffStep4Activity.class);
        BBCUtil.start(this, intent);
    }

    @OnClick(R.id.ll_back)
    public void exit() {
        exitActivity();
    }
}
