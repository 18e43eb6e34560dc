package com.ellanor.supply.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;

/**
 * Preview of the user's own cloud store: the store page of the "url" extra (the store link with
 * "&ispreview=1"), opened with the session so the page knows whose store it is. Back steps through
 * the pages visited inside the store before leaving.
 */
public class ViewStoreActivity extends BaseActivity {

    private TextView tvTitle;
    private WebView wvContent;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_view_store);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        wvContent = (WebView) findViewById(R.id.wv_content);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        tvTitle.setText("店铺预览");

        url = getIntent().getStringExtra("url");
        BBCUtil.syncCookie(url, this);
        initWebview();
        showWebviewLoading();
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        if (wvContent != null) {
            wvContent.loadUrl(url, BBCUtil.getClientHeader());
        }
    }

    protected void initWebview() {
        wvContent.setBackgroundColor(0);
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelWebviewLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadUrl("file:///android_asset/www/404.html");
                cancelWebviewLoading();
            }
        });
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (!BBCUtil.isEmpty(pageTitle) && tvTitle != null) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void exitActivity() {
        if (wvContent != null && wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.exitActivity();
        }
    }

    @Override
    protected void onDestroy() {
        if (wvContent != null) {
            wvContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) wvContent.getParent()).removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        super.onDestroy();
    }
}
