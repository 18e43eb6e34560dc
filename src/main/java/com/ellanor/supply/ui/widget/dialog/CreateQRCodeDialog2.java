/*
 * Shows a dialog card with the shop's head image, the shop name and a QR code for the share link
 * in CloudStoreInfo, and lets the user save the card to the album, share it as an image to
 * SHARE_MEDIA.WEIXIN, or close it. The constructor does all the setup through initView: it
 * inflates and binds the layout, fills the views, builds and shows the dialog, and registers a
 * "saveToPicture" receiver that is unregistered on dismiss. Saving runs on the HttpU executor and
 * reports back through handler, which runs on the thread that built the dialog. If the write
 * permission is missing, the save button only shows a tip and requests the permission; a later
 * "saveToPicture" broadcast then calls save.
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
import com.ellanor.supply.model.dao.CloudStoreInfo;
import com.ellanor.supply.ui.widget.PermissionTipPopupWindow;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.UMShareUtil;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CreateQRCodeDialog2 {

	/**
	 * The Activity is used to inflate the layout, to read the display size, to register the
	 * receiver and to request the permission.
	 */
	private Activity context;
	private Dialog overdialog;
	private CloudStoreInfo info;

	@BindView(R.id.tv_shop_name)
	TextView tvShopName;
	@BindView(R.id.iv_head_img)
	ImageView ivHeadImg;
	@BindView(R.id.iv_qrcode)
	ImageView ivQrcode;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.ll_save_qrcode)
	LinearLayout llSaveQrcode;
	@BindView(R.id.ll_content)
	LinearLayout ll_content;
	PermissionsCheckerUtil mPermissionsChecker;//权限检测器
	/**
	 * Holds the most recent permission tip, so that save can close it. Each call to
	 * showPermissionTip replaces it.
	 */
	protected PermissionTipPopupWindow pop;
	/**
	 * Waits 600 ms on a Handler tied to the caller's looper, then builds the popup and anchors it
	 * to the activity's decor view.
	 */
	protected void showPermissionTip(final String tip) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pop = new PermissionTipPopupWindow(context, tip);
				pop.showTip(context.getWindow().getDecorView());
			}
		}, 600);

	}

	/**
	 * Message codes: 1 means the save succeeded, so it shows a toast and closes the dialog. 2
	 * means it failed, so it shows a toast and the dialog stays open. 3 shows the Bitmap in
	 * msg.obj as the QR image.
	 */
	private Handler handler = new Handler(){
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


	/**
	 * Shows the dialog at once, so callers never call showDialog themselves. info must be
	 * non-null, because its share link is read while the dialog is being built.
	 */
	public CreateQRCodeDialog2(Activity context,CloudStoreInfo info) {
		this.context = context;
		this.info = info;
		initView();
	}

	private void initView() {
		mPermissionsChecker = new PermissionsCheckerUtil(context);
		View view = View.inflate(context, R.layout.dialog_qrcode2, null);
		// Must run before any bound field is touched, or tvShopName, ivQrcode and ll_content are
		// still null.
		ButterKnife.bind(this, view);
		FarmApplication.getInstance().getSpUtil();
		// The head image and the shop name come from the "preferences_bbc" preferences, not from
		// info.
		String headImg = PreferencesUtil.getString(context,"preferences_bbc", "shopHeadImage");
		ImageLoader.getInstance().displayImage(headImg, ivHeadImg, FarmApplication.HEAD_IMAGE);
		FarmApplication.getInstance().getSpUtil();
		String shopName = PreferencesUtil.getString(context,"preferences_bbc", "shopName");
		tvShopName.setText("店铺："+shopName);

		// The QR bitmap is encoded on the calling thread from the share link in info.
		Bitmap qrCode = BBCUtil.createQRImage(context,info.getShareLink());
		ivQrcode.setImageBitmap(qrCode);


		overdialog = new Dialog(context, R.style.dialog_lhp);
		overdialog.setContentView(view);
		showDialog();
		// Registered once per dialog. The dismiss listener below unregisters it, which ties the
		// receiver's life to the dialog's visibility.
		context.registerReceiver(receiver, new IntentFilter("saveToPicture"));
		overdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				context.unregisterReceiver(receiver);
			}
		});
	}

	/**
	 * Every "saveToPicture" broadcast that arrives while the receiver is registered starts a save;
	 * the intent's contents are ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			save();
		}
	};

	/**
	 * The attributes are set after show(). Height is the full display height and width is 90% of
	 * the display width, truncated; a 1080 px wide display gives 972 px.
	 */
	public void showDialog(){
		if(overdialog!=null){
			overdialog.show();
			Window dialogWindow = overdialog.getWindow();
			Display display = context.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			lp.height = display.getHeight();
			lp.width = (int) (display.getWidth() * 0.9);
			dialogWindow.setAttributes(lp);
		}
	}

	@OnClick({R.id.iv_save, R.id.iv_wx, R.id.iv_close})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_save:
				// This branch does not save. It shows the tip and requests the permission with
				// request code 400.
				if (mPermissionsChecker.lacksPermissions(PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS)) {
					showPermissionTip("相册读写权限使用说明：\n" +
							"用于选取或裁剪保存相册图片进行头像上传、身份认证、店铺封面设置、动态发布、注册信息、图文推广等场景");
					ActivityCompat.requestPermissions(context, PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS,
							400);
				} else {
					save();
				}
				break;
			case R.id.iv_wx:
				ll_content.getRootView();
				// Snapshots ll_content as it is currently drawn, so the shared image matches the
				// card on screen.
				ll_content.setDrawingCacheEnabled(true);
				ll_content.buildDrawingCache();
				Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache());
				UMShareUtil.getInstance().umengShareImage(context,SHARE_MEDIA.WEIXIN,bitmap);
				overdialog.dismiss();
				break;
			case R.id.iv_close: //关闭
				overdialog.dismiss();
				break;
		}
	}

	/**
	 * Closes any permission tip first, then captures ll_content off the main thread and posts
	 * message 1 or 2 to handler.
	 */
	private void save() {
		if(pop!=null && pop.isShowing()){
			pop.dismiss();
		}
		HttpU.getInstance().getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				if (BBCUtil.saveScreenshot(context, ll_content)) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		});
	}
}
