/*
 * Lists products on sale in the cloud store with sales, stock, lowest profit and price, a status
 * badge, and buttons for price change, recommending and sharing. These buttons hand the item to
 * the Handler or open a share dialog rather than acting here. addProducts appends each loaded page
 * to the list shown, and binding the second-to-last row of a list of whole pages of 20 asks the
 * Handler for the next page.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.widget.dialog.CustomShareDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.ellanor.supply.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CloudSaleProductAdapter extends CommonAdapter<GoodsStandard> {

    private Handler handler;


    public CloudSaleProductAdapter(Context mContext, List mDatas, int layoutId, Handler handler) {
        super(mContext, mDatas, R.layout.child_cloud_product_sale);
        this.handler = handler;
        // Reset so the first page's trigger position is compared against 0, not a value left over
        // from earlier.
        lastP = 0;
    }

    /**
     * A null or empty page is ignored, so a final empty page causes no redraw.
     */
    public void addProducts(List<GoodsStandard> addList) {
        if (addList != null && addList.size() > 0) {
            mDatas.addAll(addList);
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's own list, so changes made through it show on the next redraw.
     */
    public List<GoodsStandard> getDates() {
        return mDatas;
    }


    @Override
    public void convert(CommonViewHolder holder, final int position, final GoodsStandard item) {
        holder.setText(R.id.tv_product_name, item.getGoodsName());
        ImageView goodImage = holder.getView(R.id.iv_product);
        View viewTop = holder.getView(R.id.view_top);
        ImageView imageRe = holder.getView(R.id.iv_good_tj);
        TextView tvRe = holder.getView(R.id.tv_good_tj);
        ImageLoader.getInstance().displayImage(item.getImgUrl(), goodImage, FarmApplication.BOUTIQUE_OPTIPON);
        holder.setText(R.id.tv_sale_volume, "热度 " + item.getTotalSales());
        holder.setText(R.id.tv_stock_count, "库存 " + item.getRealStock());
        holder.setText(R.id.tv_profit, "至少赚：" + BBCUtil.getDoubleFormat(item.getMinProfit()));
        holder.setText(R.id.tv_price, "¥" + BBCUtil.getDoubleFormat(item.getMinPriceToC()));
        ImageView imEmpty = holder.getView(R.id.iv_empty);
        imEmpty.setVisibility(View.VISIBLE);

        // The top spacer shows only above the first row.
        if (position == 0) {
            viewTop.setVisibility(View.VISIBLE);
        } else {
            viewTop.setVisibility(View.GONE);
        }
        // Icon and label follow the item's current recommend flag: a recommended item offers
        // "取消推荐" to undo it, any other item offers "推荐".
        if (item.isRecommend()) {
            imageRe.setImageResource(R.mipmap.icon_tjy_good);
            tvRe.setText("取消推荐");
        } else {
            imageRe.setImageResource(R.mipmap.icon_tj_good);
            tvRe.setText("推荐");
        }

        // Same badge rule as elsewhere: status other than 1 means off shelf, otherwise stock of 0
        // or below means sold out, otherwise no badge.
        if (item.getStatus() != 1) {
            imEmpty.setImageResource(R.mipmap.is_down);
        } else if (item.getRealStock() <= 0) {
            imEmpty.setImageResource(R.mipmap.empty);
        } else {
            imEmpty.setVisibility(View.GONE);
        }

        holder.getView(R.id.ll_change_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message what 1 passes the item to the receiver so it can change the item's
                // price.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = item;
                handler.sendMessage(msg);
            }
        });
        holder.getView(R.id.ll_image_text_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null handler this button does nothing.
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    // what 14 asks the receiver to recommend the item, or to take back its recommendation.
                    msg.what = 14;
                    msg.obj = item;
                    handler.sendMessage(msg);
                }
            }
        });
        holder.getView(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is refused with a sold-out toast when the item is off shelf or has no
                // stock.
                if (item.getStatus() != 1 || item.getRealStock() <= 0) {
                    ToastUtil.show(mContext,"商品已售完，极力补货中");
                    return;
                }
                // The dialog gets the same handler, so its results reach the same receiver as the
                // row buttons.
                new CustomShareDialog((Activity) mContext, item, handler).showDialog();
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "cloudstoregood_" + item.getGoodsNo() + "_click");
                Intent intent = new Intent(mContext, ProductInfoActivity.class);
                intent.putExtra("productId", item.getGoodsNo());
                // Request code 200 lets the hosting Activity react when the detail screen returns.
                BBCUtil.startResult((Activity) mContext, intent, 200);
            }
        });
        // 滑到倒数第二项时请求下一页
        if (getCount() % 20 == 0 && position == getCount() - 2 && position != lastP) {
            // With 20 items the trigger is position 18; after addProducts brings the list to 40 it
            // moves to 38. lastP keeps a rebind of the same row from asking twice, and a count
            // that is not a multiple of 20 stops further requests.
            handler.sendEmptyMessage(2);
            lastP = position;
        }

    }
}
