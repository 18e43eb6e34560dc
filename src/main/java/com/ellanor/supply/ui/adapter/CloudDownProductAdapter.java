/*
 * Shows cloud-store products that are off shelf or sold out, each with a name, image and status
 * badge, and opens the product detail screen on tap. When the second-to-last row of a list holding
 * whole pages of 20 is bound, it asks the Handler for the next page.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CloudDownProductAdapter extends CommonAdapter<GoodsStandard> {

    private Handler handler;

    public CloudDownProductAdapter(Context mContext, List<GoodsStandard> mDatas, int layoutId, Handler handler) {
        super(mContext, mDatas, R.layout.child_cloud_product_down);
        this.handler = handler;
    }

    @Override
    public void convert(CommonViewHolder holder, final int position, final GoodsStandard item) {
        holder.setText(R.id.tv_product_name, item.getGoodsName());
        ImageView goodImage = holder.getView(R.id.iv_product);
        ImageLoader.getInstance().displayImage(item.getImgUrl(), goodImage, FarmApplication.BOUTIQUE_OPTIPON);
        ImageView imEmpty = holder.getView(R.id.iv_empty);
        // Made visible first because a recycled row may have hidden the badge.
        imEmpty.setVisibility(View.VISIBLE);
        // A status other than 1 shows the is_down badge; status 1 with stock of 0 or below shows
        // the empty badge; any other case hides the badge.
        if (item.getStatus() != 1) {
            imEmpty.setImageResource(R.mipmap.is_down);
        } else if (item.getRealStock() <= 0) {
            imEmpty.setImageResource(R.mipmap.empty);
        }else{
            imEmpty.setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"cloudstoregood_"+item.getGoodsNo()+"_click");
                Intent intent = new Intent(mContext, ProductInfoActivity.class);
                intent.putExtra("productId", item.getGoodsNo());
                // Started for a result with request code 200, so the calling Activity can react
                // when the detail screen closes.
                BBCUtil.startResult((Activity)mContext, intent, 200);
            }
        });
        // 滑到倒数第二项时请求下一页
        if(getCount()%20==0&&position==getCount()-2&&position!=lastP){
            // Sent only when the count is a multiple of 20 and the second-to-last row is bound, so
            // with 40 items it fires at position 38; lastP stops a second request when that same
            // row is bound again.
            handler.sendEmptyMessage(2);
            lastP=position;
        }

    }
}
