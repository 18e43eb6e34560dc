/*
 * Shows an about page for the cloud store in a WebView, plus an open button that launches a dialog
 * holding this activity's Handler. onCreate syncs cookies for the host before initWebview and the
 * first load. The page URL carries the app version code and is loaded with the client headers. The
 * handler turns message 15 into navigation by arg1, or for arg1 4 clears form data, the WebView
 * cache and app cache files older than 100 days. clearCacheFolder walks the cache directory
 * recursively and counts what it deletes.
 */
package com.ellanor.supply.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.dialog.ActivityCloudStoreDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.MyActivityManager;

import java.io.File;
import java.util.Date;

public class CloudStoreInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_cloud_store_info);
        setStatusBar(1);
        tvTitle.setText("关于云店");
        BBCUtil.syncCookie(Constants.HOST, this);
        initWebview();
        showWebviewLoading();
    }

    protected void initWebview() {
        wvContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Color 0 is fully transparent, so the layout behind shows through until the page paints.
        wvContent.setBackgroundColor(0);
        wvContent.setVerticalScrollBarEnabled(false);
        WebSettings settings = wvContent.getSettings();
        // Page script reaches this object as window.android, and its clearCache posts an empty
        // message 4 to the handler.
        wvContent.addJavascriptInterface(new myJavaScriptInterface(), "android");
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(true);
        settings.supportMultipleWindows();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed content is blocked by default; this lets the page load http
            // images but not http scripts.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the loading state started by showWebviewLoading once a page, including
                // the local 404 page, finishes loading.
                cancelWebviewLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //加载本地404
                view.loadUrl("file:///android_asset/www/404.html");
            }

            // Returning true stops every navigation the page starts from loading, so the about
            // page stays as it is.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        // The load lives here, so each call both shows the base loading state and reloads the page
        // with the current version code.
        wvContent.loadUrl(Constants.HOST + "/html/help1/about-store.html?versionAndr=" + BBCUtil.getVersionCode(this), BBCUtil.getClientHeader());
    }

    @OnClick({R.id.ll_back, R.id.btn_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_open:
                // The dialog receives the handler, which acts only on message 15 with arg1 set to
                // 1, 3 or 4.
                new ActivityCloudStoreDialog(handler, this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the WebView must not be used after destroy.
        wvContent.removeAllViews();
        wvContent.destroy();
    }

    final class myJavaScriptInterface {
        @JavascriptInterface
        public void clearCache() {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * 删除目录下的文件，timeKeep 保存多少天以内的
     */
    static int clearCacheFolder(File dir, int timeKeep) {
        // Returns how many files and directories were removed. With timeKeep 100, the cutoff is
        // now minus 100 × 86,400,000 = 8,640,000,000 ms. The L suffix keeps the product long,
        // where an int would overflow beyond 24 days.
        int deletedFiles = 0;
        try {
            if (dir != null && dir.isDirectory()) {
                // If listFiles returns null, the loop throws and the catch returns the count so
                // far.
                for (File child : dir.listFiles()) {
                    // Children are cleared first, so an old directory may be empty by the time its
                    // own age check tries to delete it. File.delete fails on a directory that is
                    // not empty.
                    if (child.isDirectory()) {
                        //递归清理子目录
                        deletedFiles += clearCacheFolder(child, timeKeep);
                    }
                    //修改时间距离当前时间已超过参数天数
                    if (child.lastModified() < new Date().getTime() - timeKeep * 86400000L) {
                        if (child.delete()) {
                            // Only successful deletes are counted, added to the totals returned by
                            // subdirectories.
                            deletedFiles++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return deletedFiles;
    }

    /**
     * Removes only entries under the app's cache directory that are older than timeKeep days, and
     * drops the count.
     */
    public static void clearWebviewCache(Context context, int timeKeep) {
        clearCacheFolder(context.getCacheDir(), timeKeep);//清理应用缓存目录
    }

    /**
     * Ignores any message other than 15, and any arg1 other than 1, 3 and 4.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case 15:
                    switch (msg.arg1) {
                        case 1:
                            intent.setClass(CloudStoreInfoActivity.this, ChongzhiActivity.class);
                            BBCUtil.start(CloudStoreInfoActivity.this, intent);
                            break;
                        case 3:
                            intent.setClass(CloudStoreInfoActivity.this, NewActivationActivity.class);
                            BBCUtil.start(CloudStoreInfoActivity.this, intent);
                            break;
                        case 4:
                            // Checked because unbind sets wvContent to null.
                            if (wvContent != null) {
                                wvContent.clearFormData();
                                wvContent.clearCache(true);
                                // 100 keeps the files modified within the last 100 days.
                                clearWebviewCache(CloudStoreInfoActivity.this, 100);
                            }
                            break;
                    }
                    break;
            }
        }
    };
}
