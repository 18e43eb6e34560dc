/*
 * Shows the image materials of one product, either the user's own or the full set depending on the
 * "type" argument, and lets the user delete them or share them as images plus text. Each list is
 * fetched over HTTP and placed in a new TWTGAdapter that receives this fragment's handler. Handler
 * messages drive deletion, the stock check and the share flow. Sharing keeps the chosen material
 * in goodsMateria, clears the share-image cache, downloads every image with Glide and opens a
 * TWTGDialog once all downloads end. Three app-local broadcasts reload the list, swap the product
 * or start the image save.
 */
package com.ellanor.supply.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsMateria;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.GoodsUserImg;
import com.ellanor.supply.ui.adapter.TWTGAdapter;
import com.ellanor.supply.ui.widget.dialog.CustomShareDialog;
import com.ellanor.supply.ui.widget.dialog.TWTGDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.GlideUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.PermissionsCheckerUtil;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class TWTGItemFragment extends BaseFragment {
	/**
	 * Replaces the product with the one in a PRODUCT_INFO broadcast, so later requests and stock
	 * checks use its goods id, status and stock.
	 */
	private BroadcastReceiver receiver2 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			product = (GoodsStandard) intent.getExtras().get("product");
		}
	};
	/**
	 * Always reloads the user's own list, whatever the tag.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 重新获取列表数据
			getMyImageList();
		}
	};
	/**
	 * Saves images for the material already held in goodsMateria; if none is held, saveImages
	 * returns at once.
	 */
	private BroadcastReceiver receiver3 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			saveImages();
		}
	};
	/**
	 * The value "1" selects the full list; any other value, null included, selects the user's own
	 * list.
	 */
	private String tag;
	private GoodsStandard product;
	PermissionsCheckerUtil mPermissionsChecker;
	@BindView(R.id.lv_list)
	ListView lvList;
	@BindView(R.id.ll_nodata)
	LinearLayout llnodata;
	private TWTGAdapter twtgAdapter;
	private List<GoodsMateria> goodsMateriaList; // 主素材列表

	/**
	 * Id of the material to delete, set by handler message 2 before message 1 calls
	 * deleteMyImageById.
	 */
	private int materiaId;
	@Override
	public int getContentViewId() {
		return R.layout.fragment_twtg_item;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		mPermissionsChecker = new PermissionsCheckerUtil(getContext());
		// Receivers are registered as not exported, so only broadcasts sent from within this app
		// reach them; onDestroy unregisters all three.
		ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("UPLOAD_IMAGE_SUCCESS"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(getActivity(), receiver2, new IntentFilter("PRODUCT_INFO"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(getActivity(), receiver3, new IntentFilter("getNysoFirst"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		// Arguments must be present and hold a product, since every request reads
		// product.getGoodsId().
		tag = getArguments().getString("type");
		product = (GoodsStandard) getArguments().getSerializable("product");
		if("1".equals(tag)) {
			getNYSOImageList();
		}else {
			getMyImageList();
		}
	}

	/**
	 * Reloads the same list that was chosen at start, using the tag read in initAllMembersView.
	 */
	@Override
	public void showWebviewLoading() {
		if("1".equals(tag)) {
			getNYSOImageList();
		}else {
			getMyImageList();
		}
	}
	/**
	 * 获取我的主图列表
	 */
	private void getMyImageList() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("goodsId",product.getGoodsId());
		HttpU.getInstance().post(getContext(), Constants.HOST + "/member/share/queryUserImgList.shtml", maps,
				this, new HttpCallback() {
					@Override
					public void onResponse(String response) {
						try {
							// On success the adapter is rebuilt in mode "2" instead of refreshed,
							// and the empty view is shown for a null or empty list.
							if (JsonParseUtil.isSuccessResponse(response)) {
								goodsMateriaList = JsonParseUtil.parseGoodsMaterias(response);
								twtgAdapter = new TWTGAdapter(getContext(), goodsMateriaList,
										R.layout.child_twtg, "2",handler);
								lvList.setAdapter(twtgAdapter);
								if(goodsMateriaList != null && goodsMateriaList.size() != 0) {
									llnodata.setVisibility(View.GONE);
								}else {
									llnodata.setVisibility(View.VISIBLE);
								}
							} else {
								String errMsg = JsonParseUtil.getMsgValue(response);
								ToastUtil.show(getContext(), errMsg);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取所有主图列表
	 */
	private void getNYSOImageList() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("goodsId",product.getGoodsId());
		// Type 2 asks the same endpoint for the full list; unlike getMyImageList this shows a wait
		// dialog and never shows the empty view, which is hidden before the request.
		maps.put("type",2);
		llnodata.setVisibility(View.GONE);
		HttpU.getInstance().post(getContext(), Constants.HOST + "/member/share/queryUserImgList.shtml", maps,
				this, new HttpCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						showWaitDialog();
					}
					@Override
					public void onAfter() {
						super.onAfter();
						dismissWaitDialog();
					}
					@Override
					public void onResponse(String response) {
						try {
							if (JsonParseUtil.isSuccessResponse(response)) {
								goodsMateriaList = JsonParseUtil.parseGoodsMaterias(response);
								twtgAdapter = new TWTGAdapter(getContext(), goodsMateriaList,
										R.layout.child_twtg, "1",handler);
								lvList.setAdapter(twtgAdapter);
							} else {
								String errMsg = JsonParseUtil.getMsgValue(response);
								ToastUtil.show(getContext(), errMsg);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
	}
	/**
	 * 删除图片并刷新列表
	 */
	private void deleteMyImageById() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("goodsId",product.getGoodsId());
		// Uses materiaId as last set by message 2; without that message it is still 0.
		maps.put("id",materiaId);
		HttpU.getInstance().post(getContext(), Constants.HOST + "/member/share/deleteMateria.shtml", maps,
				this, new HttpCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						showWaitDialog();
					}
					@Override
					public void onAfter() {
						super.onAfter();
						dismissWaitDialog();
					}
					@Override
					public void onResponse(String response) {
						try {
							if (JsonParseUtil.isSuccessResponse(response)) {
								// After a successful delete the user's own list is reloaded,
								// whichever tag this fragment has.
								getMyImageList();
							} else {
								String errMsg = JsonParseUtil.getMsgValue(response);
								ToastUtil.show(getContext(), errMsg);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getContext().unregisterReceiver(receiver);
		getActivity().unregisterReceiver(receiver2);
		getActivity().unregisterReceiver(receiver3);
		// Cancels pending requests, each posted with this fragment as its tag, so their callbacks
		// don't reach the destroyed views.
		HttpU.getInstance().cancelTag(this);
	}

	/**
	 * The handler is handed to each adapter and to the share dialog. Message 1 deletes, 2 records
	 * the id to delete, 3 and 4 go on only when status is 1 and real stock is above zero, and 13
	 * shares with no such check; obj carries the GoodsMateria for 3, 4 and 13.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					deleteMyImageById();
					break;
				case 2:
					materiaId = msg.arg1;
					break;
				case 3://图文分享
					if ((product.getStatus() == 1) && (product.getRealStock() > 0)){
						loadTWTG(msg);
					}else {
						ToastUtil.show(getContext(), "商品已售完，极力补货中");
					}
					break;
				case 4://打开分享面板
					if ((product.getStatus() == 1) && (product.getRealStock() > 0)){
						// Only stores the material here; its images are saved later through
						// loadTWTG or a getNysoFirst broadcast.
						goodsMateria = (GoodsMateria) msg.obj;
						new CustomShareDialog((Activity) context, product, handler).showDialog();
					}else {
						ToastUtil.show(getContext(), "商品已售完，极力补货中");
					}
					break;
				case 13:
					loadTWTG(msg);
					break;
			}
		}
	};

	private GoodsMateria goodsMateria;
	/**
	 * Counts finished image loads and is reset to 0 at the start of each save.
	 */
	private int count = 0;
	private void saveImages() {
		if (goodsMateria == null) {
			return;
		}
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		showWaitDialog();
		ToastUtil.show(getContext(), "已调用图文分享，请稍等...");
		count = 0;
		// 保存图片前先清空分享图片目录
		BBCUtil.deleteAllFiles(StorageUtils.getOwnCacheDirectory(context.getApplicationContext(),
				Constants.shareImageDir));
		new ArrayList<>();
			// A material with no images goes straight to the dialog with its description plus the
			// product's share link.
			if (goodsMateria.getUserImgList().isEmpty()) {
				new TWTGDialog(getActivity(), goodsMateria.getDes() + product.getShareLink());
				dismissWaitDialog();
				return;
			}
			for (GoodsUserImg goodsUserImg : goodsMateria.getUserImgList()) {
				// Loads run asynchronously; success and failure both call onImageLoadDone, so one
				// failed image still lets the dialog open.
				GlideUtil.getInstance().loadImageToBitmap(getContext(), goodsUserImg.getImgUrl(), new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						BBCUtil.saveHttpImage(getContext(), resource);

						onImageLoadDone();
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						onImageLoadDone();
					}

				});
			}
	}
	private void onImageLoadDone() {
		// Opens the dialog on the last of n callbacks: with 3 images, the first two calls raise
		// count to 1 and 2, and the third finds count equal to 2 and shows the dialog.
		if (count == (goodsMateria.getUserImgList().size() -1)){
			new TWTGDialog(getActivity(), goodsMateria.getDes() + product.getShareLink());
			dismissWaitDialog();
		}else {
			count++;
		}
	}
	private void loadTWTG(Message msg) {
		goodsMateria = (GoodsMateria) msg.obj;
		// Message 3 or 13 without an obj ends here with a toast.
		if (goodsMateria == null){
			ToastUtil.show(context, "无法获取图文素材");
			return;
		}
		// Without write permission, a tip is shown and the permission is requested with code 500,
		// and nothing is saved here; with permission the images are saved at once.
		if (mPermissionsChecker.lacksPermissions(PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS)) {
			showPermissionTip(
					"\u76f8\u518c\u8bfb\u5199\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a\n\u7528\u4e8e\u9009\u53d6\u6216\u88c1\u526a\u4fdd\u5b58\u76f8\u518c\u56fe\u7247\u8fdb\u884c\u5934\u50cf\u4e0a\u4f20\u3001\u8eab\u4efd\u8ba4\u8bc1\u3001\u5e97\u94fa\u5c01\u9762\u8bbe\u7f6e\u3001\u52a8\u6001\u53d1\u5e03\u3001\u6ce8\u518c\u4fe1\u606f\u3001\u56fe\u6587\u63a8\u5e7f\u7b49\u573a\u666f");
			ActivityCompat.requestPermissions(getActivity(), PicSelUtil.WRITE_EXTERNAL_STORAGE_PERMISSIONS,
					500);
		} else {
			saveImages();
		}
	}
}
