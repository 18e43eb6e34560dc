/*
 * Builds a share sheet for a store's CloudStoreInfo and shows it as soon as the object is
 * constructed. initView inflates the layout, wires the close icon and one shared click listener to
 * the share options, and creates the Dialog. Each option either hands the store details to
 * UMShareUtil, copies the share link, or opens CreateQRCodeDialog2, and then dismisses the sheet.
 * The WeChat and QQ options first check that the client app is present, and leave the sheet open
 * with a toast if it is not. showDialog shows the same dialog again, stretched to full width at
 * the bottom of the screen.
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
import com.ellanor.supply.model.dao.CloudStoreInfo;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.UMShareUtil;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/***
 * 店铺分享
 */
public class CustomShareDialog2 {


    private static final String SHARE_CONTENT = "";

    private Activity context;
    private CloudStoreInfo info;
    private Dialog overdialog;
    private Map<String, String> params;

    private LinearLayout llSina;
    private LinearLayout llWX;
    private LinearLayout llPYQ;
    private LinearLayout llQQ;
    private LinearLayout llZone;
    private LinearLayout llCopy;
    private LinearLayout ll_qrcode;
    private ImageView ivClose;

    /**
     * The constructor shows the dialog with the placement from its style; calling showDialog
     * afterwards also pins it to the bottom at full width.
     */
    public CustomShareDialog2(Activity context, CloudStoreInfo info) {
        this.context = context;
        this.info = info;
        initView();
        overdialog.show();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_custom_share2, null);
        llSina = (LinearLayout) view.findViewById(R.id.ll_share_sina);
        llWX = (LinearLayout) view.findViewById(R.id.ll_share_wx);
        llPYQ = (LinearLayout) view.findViewById(R.id.ll_share_wxcircle);
        llQQ = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        llZone = (LinearLayout) view.findViewById(R.id.ll_share_qzone);
        llCopy = (LinearLayout) view.findViewById(R.id.ll_share_copylink);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ll_qrcode = (LinearLayout) view.findViewById(R.id.ll_qrcode);

        // The listener reads overdialog only when clicked, so it can be attached before the dialog
        // is created further down.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overdialog.dismiss();
            }
        });

        // btnClick is a field initializer, so it is already assigned when the constructor reaches
        // initView; all seven option rows share it and are told apart by view id.
        llSina.setOnClickListener(btnClick);
        llWX.setOnClickListener(btnClick);
        llPYQ.setOnClickListener(btnClick);
        llQQ.setOnClickListener(btnClick);
        llZone.setOnClickListener(btnClick);
        llCopy.setOnClickListener(btnClick);
        ll_qrcode.setOnClickListener(btnClick);

        overdialog = new Dialog(context, R.style.dialog_lhp);
        // Every dismissal passes the dialog as a tag to HttpU's cancelTag, whether it comes from
        // the close icon, cancelDialog or the back key.
        overdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HttpU.getInstance().cancelTag(overdialog);
            }
        });
        overdialog.setContentView(view);
    }

    private View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch that reaches a share, copy or QR action dismisses the dialog afterwards;
            // a missing client only shows a toast, so the user can still pick another option.
            switch (v.getId()) {
                case R.id.ll_share_copylink:
                    copyLink();
                    break;

                case R.id.ll_share_wx:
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

                // Qzone sharing is gated on the QQ client check rather than a separate one.
                case R.id.ll_share_qzone:
                    if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                        share(SHARE_MEDIA.QZONE);
                    } else {
                        ToastUtil.show(context, "未检测到QQ客户端，请安装");
                    }
                    break;

                // Unlike the options above, Sina and the QR code run without an install check.
                case R.id.ll_share_sina:
                    UMShareUtil.getInstance().umengShareSina2(context, info);
                    cancelDialog();
                    break;

                case R.id.ll_qrcode:
                    new CreateQRCodeDialog2(context, info);
                    cancelDialog();
                    break;
            }
        }
    };

    /**
     * copy 链接
     */
    private void copyLink() {
        // With no store info nothing is copied, and the dialog is dismissed either way.
        if (info != null) {
            BBCUtil.copy(info.getShareLink(), context);
            ToastUtil.show(context, "已复制到剪贴板！");
        } else {
            ToastUtil.show(context, "无法获取店铺信息");
        }
        cancelDialog();
    }


    /**
     * 分享
     *
     * @param platform 平台
     */
    private void share(SHARE_MEDIA platform) {
        if (info != null) {
            UMWeb web;
            // An empty share link falls back to a fixed default web address, so the card still has
            // a target.
            if (BBCUtil.isEmpty(info.getShareLink())) {
                web = new UMWeb("http://www.shop.example/");
            } else {
                web = new UMWeb(info.getShareLink());
            }
            web.setTitle(info.getStoreName());
            web.setDescription(info.getStoreExplan());
            web.setThumb(new UMImage(context, info.getStoreHeadUrl()));
            // The third argument is passed as null; this one call serves WeChat, Moments, QQ and
            // Qzone, and the platform argument picks the destination.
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

            // The window is adjusted after show(); zeroing the decor view's padding lets the
            // MATCH_PARENT width reach both screen edges instead of stopping at the style's inset.
            Window window = overdialog.getWindow();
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
