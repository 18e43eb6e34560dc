/*
 * Binds each text-and-image material entry into a row and turns row taps into Handler messages for
 * the hosting screen. Each row gets a nested grid fed by a fresh TWTGItemAdapter over the entry's
 * user images. When the flag equals "2", the row also shows a date and a delete button. Share taps
 * send what=4 with the item. Image-text share taps send what=3, but only when WeChat is installed
 * and supported; otherwise a toast asks the user to install it. The delete tap sends what=2 with
 * the item id and then opens a confirmation dialog.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsMateria;
import com.ellanor.supply.ui.widget.CustomGridView;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.ToastUtil;

import java.util.List;

public class TWTGAdapter extends CommonAdapter<GoodsMateria>{

	/**
	 * Receives every message this adapter posts; the receiver tells them apart by what (2, 3 or
	 * 4).
	 */
	private Handler handler;
	private String flag;	
	
	public TWTGAdapter(Context context, List mDatas, int itemLayoutId,String flag,Handler handler) {
		super(context, mDatas, itemLayoutId);
		this.flag = flag;
		this.handler = handler;
	}

	@Override
	public void convert(CommonViewHolder helper, int position,final GoodsMateria item) {
		// A new child adapter is built on every bind, so a recycled row never shows the images of
		// its previous entry.
		CustomGridView gv = helper.getView(R.id.gv_twtg_list);
		TWTGItemAdapter adapter = new TWTGItemAdapter(mContext, item.getUserImgList(), R.layout.child_tvtg_gv_item);
		gv.setAdapter(adapter);
		helper.setText(R.id.tv_twtg_desc, item.getDes());
		// Both branches set visibility explicitly, because a recycled row may still carry the
		// other mode's state.
		if("2".equals(flag)){
			helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
			helper.getView(R.id.ll_delete).setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_date, DateUtil.getDateTime(item.getCreateTime()));
			helper.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id goes out before the dialog is created, so the receiver already knows
					// which entry the dialog is about.
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.arg1 = item.getId(); 
					handler.sendMessage(msg);
					
					// The cast needs mContext to be an Activity; any other Context throws
					// ClassCastException here.
					new ConfirmDialog((Activity)mContext, handler, "确定删除这条文案？", 1);
				}
			});
		}
		else{
			helper.getView(R.id.tv_date).setVisibility(View.GONE);
			helper.getView(R.id.ll_delete).setVisibility(View.GONE);
		}

		// Listeners are reattached on every bind so that each closure captures the item now shown,
		// not the one from a recycled row.
		helper.getView(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 4;
				msg.obj = item; 
				handler.sendMessage(msg);				
			}
		});

		helper.getView(R.id.ll_image_text_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BBCUtil.isWXAppInstalledAndSupported(mContext)){
					Message msg = handler.obtainMessage();
					msg.what = 3;
					msg.obj = item; 
					handler.sendMessage(msg);			
				}
				else {
					ToastUtil.show(mContext, "未检测到微信客户端，请安装");
				}
			}
		});
	}

}
