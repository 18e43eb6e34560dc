/*
 * Shows a share sheet for one GoodsStandard product. The sheet lists the minimum profit and offers
 * a QR code dialog, Sina, SHARE_MEDIA.WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, copying the link, and a
 * "twtg" action that passes the product to the caller's Handler as message 13. The constructor
 * inflates the view, wires every row to btnClick and calls show() directly; the full-width,
 * bottom-aligned layout in showDialog applies only if showDialog is also called. Most actions end
 * in cancelDialog, and dismissing the dialog cancels the HttpU requests tagged with it.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.UMShareUtil;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class CustomShareDialog {
	/**
	 * Used as the description of every web link shared through share().
	 */
	private static final String SHARE_CONTENT = "我发现了一个好东西，快来打开看看吧";
	private LinearLayout llSina, llWX, llPYQ, llQQ, llZone, llCopy, llTwtg;
	private LinearLayout ll_qrcode;
	private TextView tvRole, tvGetMoney;
	private Activity context;
	private GoodsStandard product;
	private Dialog overdialog;

	/**
	 * skuGoods must be non-null, because initView reads its minimum profit. handler may be null;
	 * only the twtg action uses it.
	 */
	public CustomShareDialog(Activity context, GoodsStandard skuGoods, Handler handler) {
		this.context = context;
		this.product = skuGoods;
		this.handler = handler;

		initView();
		overdialog.show();
	}


	private Handler handler;
	private ImageView ivClose;
	private Map<String, String> params;
	private StringBuilder sb;

	private void initView() {
		View view = View.inflate(context, R.layout.dialog_custom_share, null);
		tvRole = (TextView) view.findViewById(R.id.tv_role);

		llSina = (LinearLayout) view.findViewById(R.id.ll_share_sina);
		llWX = (LinearLayout) view.findViewById(R.id.ll_share_wx);
		llPYQ = (LinearLayout) view.findViewById(R.id.ll_share_wxcircle);
		llQQ = (LinearLayout) view.findViewById(R.id.ll_share_qq);
		llZone = (LinearLayout) view.findViewById(R.id.ll_share_qzone);
		llCopy = (LinearLayout) view.findViewById(R.id.ll_share_copylink);
		llTwtg = (LinearLayout) view.findViewById(R.id.ll_share_twtg);

		tvRole = (TextView) view.findViewById(R.id.tv_role);
		ivClose = (ImageView) view.findViewById(R.id.iv_close);
		ll_qrcode = (LinearLayout) view.findViewById(R.id.ll_qrcode);
		tvGetMoney = (TextView) view.findViewById(R.id.tv_get_money);

		// The same formatted minimum profit appears in both texts.
		tvGetMoney.setText("至少赚：¥" + BBCUtil.getTaxFormat(product.getMinProfit()));
		tvRole.setText("只要你的朋友通过你的链接购买此商品，你就能赚到至少" + BBCUtil.getTaxFormat(product.getMinProfit()) + "元利润");
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				overdialog.dismiss();
			}
		});

		tvRole.setOnClickListener(btnClick);
		llSina.setOnClickListener(btnClick);
		llWX.setOnClickListener(btnClick);
		llPYQ.setOnClickListener(btnClick);
		llQQ.setOnClickListener(btnClick);
		llZone.setOnClickListener(btnClick);
		llCopy.setOnClickListener(btnClick);
		ll_qrcode.setOnClickListener(btnClick);
		llTwtg.setOnClickListener(btnClick);

		overdialog = new Dialog(context, R.style.dialog_lhp);
		// The dialog object itself is the HttpU cancel tag, so requests tagged with it stop when
		// the sheet closes.
		overdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				HttpU.getInstance().cancelTag(overdialog);
			}
		});

		overdialog.setContentView(view);
	}

	/**
	 * When a client app is missing, the WEIXIN, WEIXIN_CIRCLE, QQ and QZONE rows only show a toast
	 * and leave the sheet open; otherwise share() closes it.
	 */
	private View.OnClickListener btnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_qrcode:
					// Opens the product QR dialog first, then closes this sheet.
					new CreateQRCodeDialog(context,product);
					cancelDialog();
					break;
				case R.id.ll_share_sina:
					UMShareUtil.getInstance().umengShareSina(context, product);
					cancelDialog();
					break;
				case R.id.ll_share_wx:
					if (!BBCUtil.isWXAppInstalledAndSupported(context))
						ToastUtil.show(context, "未检测到微信客户端，请安装");
					else
						share(SHARE_MEDIA.WEIXIN);
					break;
				case R.id.ll_share_wxcircle:
					if (!BBCUtil.isWXAppInstalledAndSupported(context))
						ToastUtil.show(context, "未检测到微信客户端，请安装");
					else
						share(SHARE_MEDIA.WEIXIN_CIRCLE);
					break;
				case R.id.ll_share_qq:
					boolean isQQInstalled = UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ);
					if (!isQQInstalled)
						ToastUtil.show(context, "未检测到QQ客户端，请安装");
					else
						share(SHARE_MEDIA.QQ);
					break;
				case R.id.ll_share_qzone:
					// QZONE sharing is gated on the QQ client being installed, the same check as
					// the QQ row.
					boolean isZoneInstalled = UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ);
					if (!isZoneInstalled)
						ToastUtil.show(context, "未检测到QQ客户端，请安装");
					else
						share(SHARE_MEDIA.QZONE);
					break;
				case R.id.ll_share_copylink:
					copyLink();
					break;
				case R.id.ll_share_twtg:
					// Message 13 carries the product in obj and is sent only when the WeChat check
					// passes and a handler was given. The sheet closes either way.
					if (BBCUtil.isWXAppInstalledAndSupported(context)) {
						if (null != handler) {
							Message msg = handler.obtainMessage();
							msg.what = 13;
							msg.obj = product;
							handler.sendMessage(msg);
						}
					}else{
						ToastUtil.show(context,"未检测到微信客户端，请安装");
					}

					cancelDialog();
					break;
			}
		}

	};


	/**
	 * 复制链接
	 */
	private void copyLink() {
		// The sheet closes whether or not a product was available to copy.
		if (product != null) {
			BBCUtil.copy(product.getShareLink(), context);
			ToastUtil.show(context, "已复制到剪贴板！");
		} else {
			ToastUtil.show(context, "无法获取商品信息");
		}
		cancelDialog();
	}


	/**
	 * Builds a UMWeb from the product's share link, or from a fixed site address when that link is
	 * empty. It then sets the goods name as title, SHARE_CONTENT as description and the product
	 * image as thumbnail, and sends it with no listener.
	 */
	private void share(SHARE_MEDIA platform) {
		UMWeb web;
		if (product != null) {
			if (product != null && BBCUtil.isEmpty(product.getShareLink())) {
				web = new UMWeb("http://www.shop.example/");
			} else {
				web = new UMWeb(product.getShareLink());
			}
			web.setTitle(product.getGoodsName());
			web.setDescription(SHARE_CONTENT);//描述
			web.setThumb(new UMImage(context, product.getImgUrl()));
			UMShareUtil.getInstance().umengSharePlatform(context, web, null, platform);
		} else {
			ToastUtil.show(context, "无法获取分享信息");
		}
		cancelDialog();
	}


	/**
	 * Stretches the sheet to full width with its content's height and pins it to the bottom of the
	 * screen. The attributes are applied after show().
	 */
	public void showDialog() {
		if (overdialog != null) {
			overdialog.show();
			Window dialogWindow = overdialog.getWindow();
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setAttributes(lp);

		}
	}

	/**
	 * Every share path ends here. The null check covers a call before initView has created the
	 * dialog.
	 */
	public void cancelDialog() {
		if (overdialog != null) {
			overdialog.dismiss();
		}
	}
}
