/*
 * Shows a list of GoodsStandard items as product cards in a RecyclerView and asks the host,
 * through a Handler, for more items as scrolling nears the end. onCreateViewHolder inflates one
 * card layout whose views GoodHolder binds. onBindViewHolder then sets the image size, tag icons,
 * status text, delivery label and price, plus a click that opens ProductInfoActivity with the
 * goods number. The adapter reads the list it was given, which setData replaces and addData
 * appends to. currP, the last position that sent a paging message, is shared between binding and
 * setData.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.util.BBCUtil;

import java.util.List;

public class CommonGoodRecycleAdapter extends RecyclerView.Adapter<CommonGoodRecycleAdapter.GoodHolder>{
    @Override
    public CommonGoodRecycleAdapter.GoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonGoodRecycleAdapter.GoodHolder(inflater.inflate(R.layout.layout_common_good,parent,false));
    }

    @Override
    public void onBindViewHolder(CommonGoodRecycleAdapter.GoodHolder holder, int position) {
        final GoodsStandard goodBean = goodBeanList.get(position);
        // A null entry returns before any view is touched, so the holder keeps whatever it showed
        // before.
        if(goodBean == null)
            return;
        // Two cards share the screen width once two fab_margin edges and one view_toview_two gap
        // are removed. The float is cut to int before the integer halving: for example, 1080 −
        // 2×16 − 10 = 1038 gives 519 px.
        int width = (int)(BBCUtil.getDisplayWidth(activity)
                - activity.getResources().getDimension(R.dimen.fab_margin) * 2
                - activity.getResources().getDimension(R.dimen.view_toview_two)
        ) / 2;
        // width is used for both sides, so the image is square.
        FrameLayout.LayoutParams imgLlp = new FrameLayout.LayoutParams(width, width);
        holder.ivProduct.setLayoutParams(imgLlp);
        ImageLoader.getInstance().displayImage(goodBean.getImgUrl(), holder.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);

        // A VIP special price wins over an app special price, so at most one badge shows. Both
        // badges are set on every bind so a recycled card drops stale ones.
        if ("1".equals(goodBean.getIfSpecOfVip())) {
            holder.ivSpecialPrice.setVisibility(View.VISIBLE);
            holder.ivSpec.setVisibility(View.GONE);
        } else if ("1".equals(goodBean.getIfSpecOfApp())) {
            holder.ivSpec.setVisibility(View.VISIBLE);
            holder.ivSpecialPrice.setVisibility(View.GONE);
        } else {
            holder.ivSpec.setVisibility(View.GONE);
            holder.ivSpecialPrice.setVisibility(View.GONE);
        }

        // Clearance takes priority: an item flagged both clearance and new shows only the
        // clearance tag.
        if(goodBean.getIfDead() == 1){ //清仓
            holder.iv_qingcang_tag.setVisibility(View.VISIBLE);
            holder.ivNew.setVisibility(View.GONE);
        }else if(goodBean.getIfNew() == 1) { //新品
            holder.ivNew.setVisibility(View.VISIBLE);
            holder.iv_qingcang_tag.setVisibility(View.GONE);
        }else{
            holder.ivNew.setVisibility(View.GONE);
            holder.iv_qingcang_tag.setVisibility(View.GONE);
        }

        // Any status other than 1 shows the off-shelf text whatever the stock. Only items with
        // status 1 are checked for stock at or below zero.
        if(goodBean.getStatus() != 1){//已下架
            holder.tvEmpty.setVisibility(View.VISIBLE);
            holder.tvEmpty.setText("已下架");
        }else{
            if(goodBean.getRealStock() <= 0){ //库存<=0 已售完
                holder.tvEmpty.setVisibility(View.VISIBLE);
                holder.tvEmpty.setText("已售完");
            }else{
                holder.tvEmpty.setVisibility(View.GONE);
            }
        }

        // Any other delivery type clears the text, so a recycled holder does not keep the
        // previous item's label.
        switch (goodBean.getDeliveryType()) {
            case 1:
                holder.tvPostType.setText("保税区邮");
                break;
            case 2:
                holder.tvPostType.setText("香港直邮");
                break;
            case 4:
                holder.tvPostType.setText("海外直邮");
                break;
            case 5:
                holder.tvPostType.setText("国内发货");
                break;
            default:
                holder.tvPostType.setText("");
                break;
        }
        holder.tvSaleVolume.setText("热度 " + goodBean.getTotalSales());
        holder.tvStockCount.setText("库存 " + goodBean.getRealStock());
        holder.tvProductName.setText(goodBean.getGoodsName());
        // When BBCUtil.isEmpty reports the app price empty, an empty string is passed in place of
        // the raw value. The no-login tip view is passed in both branches.
        if(BBCUtil.isEmpty(goodBean.getAppPrice())){
            holder.tvPrice.setText("¥ " + BBCUtil.getLoginPrice(activity, "",holder.tv_nologin_tip));
        }else{
            holder.tvPrice.setText("¥ " + BBCUtil.getLoginPrice(activity, goodBean.getAppPrice(),holder.tv_nologin_tip));
        }

        /**
         * 商品点击事件
         */
        holder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,ProductInfoActivity.class);
                intent.putExtra("productId",goodBean.getGoodsNo());
                BBCUtil.start(activity,intent);
            }
        });
        if(goodBean.getIfPreSell() == 1){//预售商品
            holder.ivPreSell.setVisibility(View.VISIBLE);
        }else{
            holder.ivPreSell.setVisibility(View.GONE);
        }

        // Only a fraction strictly between 0 and 1 counts. ×10000/1000 scales it by ten, so 0.85
        // is formatted from 8.5 before the 折 suffix.
        if(goodBean.getNewDiscount() > 0 && goodBean.getNewDiscount() < 1){ //新店专享
            holder.tvDiscount1.setVisibility(View.VISIBLE);
            holder.tvDiscount1.setText( "新店专享"+ BBCUtil.getDoubleFormat(goodBean.getNewDiscount()*10000d/1000d) + "折");
        }else {
            holder.tvDiscount1.setVisibility(View.GONE);
        }
      // 接近列表末尾时请求下一页，每个位置只请求一次
      if(handler != null && (getItemCount() % 10) == 0 && position == getItemCount() - 2){
            // currP stops a repeat send when position 18 is rebound by scrolling back. Once
            // addData grows the list to 30, position 28 can send again.
            if(position != currP) {
                handler.sendEmptyMessage(2);
                currP = position;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return goodBeanList.size();
    }

    @Override
    public void onViewAttachedToWindow(final CommonGoodRecycleAdapter.GoodHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            getItemViewType(holder.getLayoutPosition());
        }
    }


    /**
     * A non-static inner class. ButterKnife.bind fills the annotated fields from itemView through
     * the binding class for this holder.
     */
    public class GoodHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_product_img)
        ImageView ivProduct;

        @BindView(R.id.iv_special_price)
        ImageView ivSpecialPrice;
        @BindView(R.id.iv_special_sale)
        ImageView ivSpec;
        @BindView(R.id.iv_qingcang_tag)
        ImageView iv_qingcang_tag;
        @BindView(R.id.iv_new_tag)
        ImageView ivNew;

         @BindView(R.id.ll_product)
        RelativeLayout rl1;
        @BindView(R.id.iv_ys_tag1)
        ImageView ivPreSell;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_stock_count)
        TextView tvStockCount;
        @BindView(R.id.tv_sale_volume)
        TextView tvSaleVolume;
        @BindView(R.id.tv_post_type)
        TextView tvPostType;
        @BindView(R.id.tv_discount1)
        TextView tvDiscount1;
        @BindView(R.id.tv_nologin_tip)
        TextView tv_nologin_tip;
        public GoodHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    private Activity activity;
    private List<GoodsStandard> goodBeanList;
    private LayoutInflater inflater;
    private Handler handler;
    private int currP = -1; //上次触发翻页的位置
    public CommonGoodRecycleAdapter(Activity activity,List<GoodsStandard> goodBeanList,Handler handler) {
        this.activity = activity;
        // The list is kept by reference rather than copied, and addData appends into this same
        // list object.
        this.goodBeanList = goodBeanList;
        this.handler = handler;
        inflater = LayoutInflater.from(activity);
    }
    /**
     * A null or empty list is ignored and the old data stays. A real replacement resets currP so
     * paging can fire again at a position already used.
     */
    public void setData(List<GoodsStandard> goodBeanList){ //重设数据
        if(goodBeanList != null && goodBeanList.size() > 0){
            this.goodBeanList = goodBeanList;
            currP = -1;
        }
    }
    /**
     * currP is not reset here, because the grown list has a different second-to-last position from
     * the one already used.
     */
    public void addData(List<GoodsStandard> goodBeanList){ //增量数据
        if(goodBeanList != null && goodBeanList.size() > 0){
            this.goodBeanList.addAll(goodBeanList);
        }
    }

}
