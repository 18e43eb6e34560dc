/*
 * Shows a share card for a product with its image, name, price and a QR code built from its share
 * link, plus actions to close, save the card to the photo album or share it to WeChat as an image.
 * The QR code and the saved screenshot are made on a shared executor thread, and their results
 * come back as messages to handler, which updates the views and shows toasts. Saving first needs
 * storage permission; while the dialog is open a broadcast with action "saveToPicture" also
 * triggers a save, and its receiver is unregistered when the dialog is dismissed.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsImg;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.widget.PermissionTipPopupWindow;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.UMShareUtil;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CreateQRCodeDialog {
    private Activity context;
    private Dialog overdialog;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.iv_product_img)
    ImageView ivProductImg;
    @BindView(R.id.ll_save_qrcode)
    LinearLayout llSaveQrcode;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    private GoodsStandard product;
    /**
     * Message codes: 1 means the screenshot was saved and closes the dialog, 2 means saving
     * failed, and 3 carries the QR bitmap in obj. Built with the no-argument constructor, it uses
     * the looper of the thread that constructs this dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.show(context, "已保存到手机相册");
                    overdialog.dismiss();
                    break;
                case 2:
                    ToastUtil.show(context, "保存截屏失败！");
                    break;
                case 3:
                    ivQrcode.setImageBitmap((Bitmap) msg.obj);
                    break;
            }
        }
    };

    protected PermissionTipPopupWindow pop;

    // 储存权限提示
    protected void showPermissionTip(final String tip) {
        // The tip appears 600 ms later, anchored to the activity's decor view, and is kept in pop
        // so save can dismiss it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pop = new PermissionTipPopupWindow(context, tip);
                pop.showTip(context.getWindow().getDecorView());
            }
        }, 600);
    }

    public CreateQRCodeDialog(Activity context, GoodsStandard product) {
        this.context = context;
        this.product = product;
        initView();
    }

    PermissionsCheckerUtil mPermissionsChecker;

    private void initView() {
        mPermissionsChecker = new PermissionsCheckerUtil(context);
        View view = View.inflate(context, R.layout.dialog_qrcode, null);
        ButterKnife.bind(this, view);
        // Unequal prices show "¥" followed by both formatted values joined by "~"; equal prices
        // show one formatted value.
        if (product.getMinPriceToC() != product.getMaxPriceToC()) {
            tvPrice.setText("¥" + BBCUtil.getTaxFormat(product.getMinPriceToC()) + "~" + BBCUtil.getTaxFormat(product.getMaxPriceToC()));
        } else {
            tvPrice.setText("¥" + BBCUtil.getTaxFormat(product.getMinPriceToC()));
        }
        tvProductName.setText(product.getGoodsName());
        int space = (int) context.getResources().getDimension(R.dimen.upload_contract_space2); //间距

        // The image is square, at 80% of the display width minus the spacing on both sides: a
        // 1080-pixel display with 30-pixel spacing gives 864 − 60 = 804 pixels per side.
        int width = (int) (BBCUtil.getDisplayWidth(context) * 0.8) - space * 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivProductImg.getLayoutParams();
        params.width = width;
        params.height = width;
        ivProductImg.setLayoutParams(params);
        String url = "";
        if (!BBCUtil.isEmpty(product.getImgUrl()) && product.getImgUrl().startsWith("http://")) {
            url = product.getImgUrl();
        } else if (product.getGoodsImgList() != null) {
            for (int i = 0; i < product.getGoodsImgList().size(); i++) {
                if (((GoodsImg) product.getGoodsImgList().get(i)).getType() == 1) {
                    url = ((GoodsImg) product.getGoodsImgList().get(i)).getImgUrl();
                    break;
                }
            }
        }
        ImageLoader.getInstance().displayImage(url, ivProductImg, FarmApplication.BOUTIQUE_OPTIPON);
        Log.i("lhp_mihui", "start:" + System.currentTimeMillis());

        // QR generation runs off this thread and hands the bitmap back as message 3, so the image
        // is set on the handler's thread. The log after this call is written once the task is
        // queued, not when the code is ready.
        HttpU.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BBCUtil.createQRImage(context, product.getShareLink());
                Message msg = new Message();
                msg.what = 3;
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        });
        Log.i("lhp_mihui", "end:" + System.currentTimeMillis());
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        showDialog();
        // Registered after the dialog is shown and paired with the dismiss listener below, so the
        // receiver lives only while the dialog is open.
        context.registerReceiver(receiver, new IntentFilter("saveToPicture"));
        overdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                context.unregisterReceiver(receiver);
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            save();
        }
    };

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            // The window takes the full display height and 90% of its width, e.g. 972 by 1920 on a
            // 1080 by 1920 display.
            lp.height = display.getHeight();
            lp.width = (int) (display.getWidth() * 0.9);
            window.setAttributes(lp);
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_save, R.id.iv_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                overdialog.dismiss();
                break;
            case R.id.iv_save:
                // When permission is missing, nothing is saved here; request code 400 delivers the
                // user's answer to the activity, not to this dialog.
                if (mPermissionsChecker.lacksPermissions(PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS)) {
                    showPermissionTip("相册读写权限使用说明：\n用于选取或裁剪保存相册图片进行头像上传、身份认证、店铺封面设置、动态发布、注册信息、图文推广等场景");
                    // 请求存储权限
                    ActivityCompat.requestPermissions(context, PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS, 400);
                } else {
                    save();
                }
                break;
            case R.id.iv_wx:
                ll_content.getRootView();
                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                // The drawing cache captures ll_content as currently drawn, and that image is what
                // gets shared.
                Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache());
                UMShareUtil.getInstance().umengShareImage(context, SHARE_MEDIA.WEIXIN, bitmap);
                overdialog.dismiss();
                break;
        }
    }

    private void save() {
        // A permission tip left open from an earlier request is closed before the save starts.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        HttpU.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // The screenshot reports only success or failure, as message 1 or 2, so the toast
                // and dismiss happen on the handler's thread.
                if (BBCUtil.saveScreenshot(context, ll_content)) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

}
