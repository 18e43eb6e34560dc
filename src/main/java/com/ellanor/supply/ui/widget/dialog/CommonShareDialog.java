/*
 * Bottom sheet that shares a page to a chosen platform or copies its link, using the fields of
 * shareMap. The constructor inflates the layout, wires every share row to one shared click
 * listener, builds the Dialog and then shows it. The WeChat and QQ rows check for their client
 * first; if the app is missing, they leave the dialog open with a toast. Copying, Sina and every
 * share attempt close the dialog, and any dismissal calls HttpU cancelTag with the dialog as the
 * tag.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.UMShareUtil;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * 专题/活动页分享. The map carries "title", "content", "imgurl" and "linkurl"; the dialog shows
 * itself from the bottom as soon as it is constructed.
 */
public class CommonShareDialog {

    private Activity context;
    private Map<String, String> shareMap;
    /**
     * Created in initView and null only before that, which the null checks in showDialog and
     * cancelDialog allow for.
     */
    private Dialog overdialog;

    private LinearLayout llSina;
    private LinearLayout llWX;
    private LinearLayout llPYQ;
    private LinearLayout llQQ;
    private LinearLayout llZone;
    private LinearLayout llCopy;
    private ImageView ivClose;

    public CommonShareDialog(Activity context, Map<String, String> shareMap) {
        this.context = context;
        this.shareMap = shareMap;
        // initView must run first because it creates the Dialog that showDialog displays.
        initView();
        showDialog();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_common_share, null);
        llSina = (LinearLayout) view.findViewById(R.id.ll_share_sina);
        llWX = (LinearLayout) view.findViewById(R.id.ll_share_wx);
        llPYQ = (LinearLayout) view.findViewById(R.id.ll_share_wxcircle);
        llQQ = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        llZone = (LinearLayout) view.findViewById(R.id.ll_share_qzone);
        llCopy = (LinearLayout) view.findViewById(R.id.ll_share_copylink);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned further down in initView, but this runs only on a
                // click, after it has been set.
                overdialog.dismiss();
            }
        });

        // btnClick is set by a field initializer, which Java runs before the constructor body, so
        // it is already non-null when initView uses it.
        llSina.setOnClickListener(btnClick);
        llWX.setOnClickListener(btnClick);
        llPYQ.setOnClickListener(btnClick);
        llQQ.setOnClickListener(btnClick);
        llZone.setOnClickListener(btnClick);
        llCopy.setOnClickListener(btnClick);

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal ends here, including the close icon and each cancelDialog call,
                // so the dialog object serves as the tag passed to cancelTag.
                HttpU.getInstance().cancelTag(overdialog);
            }
        });
        overdialog.setContentView(view);
    }

    private View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all six rows and branches on the clicked view's id; an unlisted
            // id does nothing.
            switch (v.getId()) {
                case R.id.ll_share_copylink:
                    copyLink();
                    break;

                case R.id.ll_share_wx:
                    // A missing client only shows a toast and leaves the dialog open.
                    if (BBCUtil.isWXAppInstalledAndSupported(context)) {
                        share(SHARE_MEDIA.WEIXIN);
                    } else {
                        ToastUtil.show(context, "未检测到微信客户端，请安装");
                    }
                    break;

                case R.id.ll_share_wxcircle:
                    if (BBCUtil.isWXAppInstalledAndSupported(context)) {
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        ToastUtil.show(context, "未检测到微信客户端，请安装");
                    }
                    break;

                case R.id.ll_share_qq:
                    if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                        share(SHARE_MEDIA.QQ);
                    } else {
                        ToastUtil.show(context, "未检测到QQ客户端，请安装");
                    }
                    break;

                case R.id.ll_share_qzone:
                    // Qzone goes through the QQ client, so the check is for QQ.
                    if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                        share(SHARE_MEDIA.QZONE);
                    } else {
                        ToastUtil.show(context, "未检测到QQ客户端，请安装");
                    }
                    break;

                case R.id.ll_share_sina:
                    // Sina receives the whole map with no client check, and the dialog closes
                    // straight after.
                    UMShareUtil.getInstance().umengShareSina3(context, shareMap);
                    cancelDialog();
                    break;
            }
        }
    };

    /**
     * 复制链接
     */
    private void copyLink() {
        // A null map and an empty linkurl both show the failure toast; the dialog closes in either
        // case.
        if (shareMap != null && !BBCUtil.isEmpty(shareMap.get("linkurl"))) {
            BBCUtil.copy(shareMap.get("linkurl"), context);
            ToastUtil.show(context, "已复制到剪贴板！");
        } else {
            ToastUtil.show(context, "无法获取分享信息");
        }
        cancelDialog();
    }

    /**
     * 分享网页
     *
     * @param platform 平台
     */
    private void share(SHARE_MEDIA platform) {
        // A null map shares nothing and only shows a toast; in both branches the dialog is closed
        // once the work is handed off.
        if (shareMap != null) {
            UMWeb web;
            // An empty link falls back to the fixed site address, as in the other share dialogs.
            if (BBCUtil.isEmpty(shareMap.get("linkurl"))) {
                web = new UMWeb("http://www.shop.example/");
            } else {
                web = new UMWeb(shareMap.get("linkurl"));
            }
            // title, content and imgurl are passed on exactly as read, with no empty check, unlike
            // linkurl.
            web.setTitle(shareMap.get("title"));
            web.setDescription(shareMap.get("content"));
            web.setThumb(new UMImage(context, shareMap.get("imgurl")));
            UMShareUtil.getInstance().umengSharePlatform(context, web, null, platform);
        } else {
            ToastUtil.show(context, "无法获取分享信息");
        }
        cancelDialog();
    }

    /**
     * 从底部显示dialog
     */
    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            // The window is adjusted after show(): it spans the full screen width, wraps its
            // content in height and is pinned to the bottom edge.
            Window window = overdialog.getWindow();
            // Clearing the decor padding lets MATCH_PARENT reach the screen edges instead of
            // stopping at the window background's padding.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    /**
     * 取消 dialog
     */
    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }
}
