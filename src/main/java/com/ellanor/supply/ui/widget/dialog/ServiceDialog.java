/*
 * Builds and shows a consent dialog as soon as it is constructed. The constructor inflates the
 * layout, binds the views and click handlers with ButterKnife, fills a WebView with HTML text
 * holding two agreement links, and shows the dialog at 80% of the screen width. Link taps go to a
 * separate activity instead of loading inside the dialog. Each button first dismisses the dialog,
 * then either records consent and calls the ConfirmOKI, or finishes the host activity.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.PreferencesUtil;

/**
 * First-run consent to the service agreement and privacy policy. Agreeing stores the consent,
 * lets FarmApplication start its SDKs and continues through the ConfirmOKI; exiting closes the
 * launching screen. Back and outside taps do not close it.
 */
public class ServiceDialog {
    /**
     * Has to be an Activity: the dialog is sized from its window manager, and the exit button
     * finishes it.
     */
    private Activity context;
    private Dialog overdialog;
    private ConfirmOKI confirmOKI;
    @BindView(R.id.TextTip)
    TextView TextTip;
    @BindView(R.id.wv_content)
    WebView wvContent;

    public ServiceDialog(Activity context, ConfirmOKI confirmOKI) {
        this.context = context;
        this.confirmOKI = confirmOKI;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_service, null);
        // Fills the annotated fields and wires the click methods from the inflated view, so it
        // must run before TextTip or wvContent is used.
        ButterKnife.bind(this, view);
        TextTip.setText("服务协议和隐私政策");
        // The links in the text open the agreement pages in the app's web screen.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                // The target activity is named by a string, so renaming that class is not caught
                // at compile time.
                intent.setClassName(context, "com.ellanor.supply.ui.activity.WebViewActivity");
                intent.putExtra("url", url);
                BBCUtil.start(context, intent);
                // Returning true stops the dialog's WebView from navigating to the page itself.
                return true;
            }
        });
        // The HTML is a plain string with no base URL; each href already has Constants.HOST in
        // front of its path.
        wvContent.loadDataWithBaseURL(null, getContent(), "text/html", "utf-8", null);
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        overdialog.setCancelable(false);
        overdialog.setCanceledOnTouchOutside(false);
        showDialog();
    }

    private String getContent() {
        String fuwu = Constants.HOST + Constants.REGISTER_XIEYI;
        String yinsi = Constants.HOST + Constants.PRIVACY_PROTOCOL;
        return "<p>请您务必审慎阅读、充分理解《服务协议》和《隐私政策》各条款，包括但不限于：为了向您提供商品浏览、"
                + "下单、支付、客服等服务，我们需要收集您的设备信息、操作日志等个人信息。</p>"
                + "<p>您可阅读<a href=\"" + fuwu + "\">《服务协议》</a>和<a href=\"" + yinsi + "\">《隐私政策》</a>"
                + "了解详细信息。如您同意，请点击“同意”开始接受我们的服务。</p>";
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            // Window attributes are changed after show(), once the dialog window exists.
            Window window = overdialog.getWindow();
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            // For a 1080-pixel-wide display the dialog is 864 pixels wide. The decor padding was
            // zeroed above, so the content gets all of that width.
            lp.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(lp);
        }
    }

    /**
     * Stores the consent (GAVE_SERVICE for SplashActivity, the default-preferences startDate flag
     * for FarmApplication), has FarmApplication start its SDKs through the local broadcast, then
     * continues.
     */
    @OnClick(R.id.tv_dialog_ok)
    public void clickOk() {
        PreferencesUtil.putBoolean(context, "preferences_bbc", Constants.GAVE_SERVICE, true);
        // commit() writes before returning, so this flag is stored before the broadcast below is
        // delivered.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(Constants.START_DATE, true).commit();
        // sendBroadcastSync runs the receivers registered for this action before returning, so
        // their work has begun before executeOk continues.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcastSync(new Intent(Constants.BROADCAST_ACTION_INIT_DATA));
        overdialog.dismiss();
        confirmOKI.executeOk();
    }

    /**
     * Without consent the app does not go on: the launching screen closes.
     */
    @OnClick(R.id.tv_dialog_exit)
    public void clickExit() {
        // Dismissed first, so the dialog's window is removed before its activity goes away.
        overdialog.dismiss();
        context.finish();
    }

}
