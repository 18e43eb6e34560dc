/*
 * Loads one address into a web view after setup. onCreate reads the extras, replaces an empty
 * address with the bundled page, syncs the cookie only for a real address, configures the view,
 * and then loads through showWebviewLoading. The loading indicator shown there is cancelled when
 * the page finishes or fails. Subclasses can override initWebview, and showWebviewLoading reloads
 * the stored address.
 */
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
 * Shows the page of the "url" extra under the "title" extra; without a title the page's own title
 * is shown. The session cookie is synced first and the client headers go with the request, so
 * member pages see the login. Back steps through the page history before leaving.
 */
public class WebViewActivity extends BaseActivity {

    private TextView tvTitle;
    private WebView wvContent;
    /**
     * Set once in onCreate. showWebviewLoading loads this value, so a retry reloads the first
     * address rather than the page the user navigated to.
     */
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_webview);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        wvContent = (WebView) findViewById(R.id.wv_content);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (!BBCUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // A missing url shows the bundled 404 page, as the other web screens do.
        if (BBCUtil.isEmpty(url)) {
            url = "file:///android_asset/www/404.html";
        } else {
            // The cookie is synced before initWebview and the first load, so the first request
            // already carries it.
            BBCUtil.syncCookie(url, this);
        }
        initWebview();
        showWebviewLoading();
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        if (wvContent != null) {
            // The null check covers calls after onDestroy has released the view.
            wvContent.loadUrl(url, BBCUtil.getClientHeader());
        }
    }

    protected void initWebview() {
        // A transparent background lets the layout's colour show until the page paints.
        wvContent.setBackgroundColor(0);
        wvContent.setVerticalScrollBarEnabled(false);
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        // A fixed text zoom of 100 keeps the system font-size setting from rescaling pages.
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http resources, which the default
            // blocks from this version on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelWebviewLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported error replaces the page with the bundled 404 page and stops the
                // loading indicator.
                view.loadUrl("file:///android_asset/www/404.html");
                cancelWebviewLoading();
            }
        });
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Used only when no title extra was given; otherwise the title bar keeps the
                // extra.
                if (BBCUtil.isEmpty(title) && tvTitle != null) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void exitActivity() {
        // Steps back one page while history remains; only an empty history closes the screen.
        if (wvContent != null && wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.exitActivity();
        }
    }

    @Override
    protected void onDestroy() {
        if (wvContent != null) {
            // Blanked and detached before destroy, so a running page stops at once.
            wvContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) wvContent.getParent()).removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        super.onDestroy();
    }
}
