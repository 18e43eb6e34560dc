/*
 * Shows recommended GoodsStandard items in the child_home_week_goods layout, one per list element.
 * onBindViewHolder loads the day image, name and login-dependent price. It then shows one overlay
 * label: off shelf when the status is not 1, otherwise sold out when the stock is zero or below,
 * and none when neither applies. A click on a row opens ProductInfoActivity with that item's goods
 * number. setProducts swaps the list and redraws all rows.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * *向横滑动的当周推荐商品
 *
 */

public class HorizontalWeekProductAdapter extends RecyclerView.Adapter<HorizontalWeekProductAdapter.ViewHolder> {

    private Activity activity;
    private List<GoodsStandard> products;
    private LayoutInflater inflater;

    /**
     * A null list is replaced by an empty one so that size() is always safe to call.
     */
    public HorizontalWeekProductAdapter(Activity activity, List<GoodsStandard> products) {
        this.activity = activity;
        if (products != null) {
            this.products = products;
        } else {
            this.products = new ArrayList<>();
        }
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null list is ignored. A non-null list replaces the current one and every row is rebound.
     */
    public void setProducts(List<GoodsStandard> products) {
        if (products != null) {
            this.products = products;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_home_week_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodsStandard goodsStandard = products.get(position);
        // A null element leaves the holder as it was, so a recycled row keeps the previous
        // product's content and click target.
        if (goodsStandard != null) {
            // This adapter shows the day image URL rather than the regular image URL.
            ImageLoader.getInstance().displayImage(goodsStandard.getDayImgUrl(), holder.ivProductImg, FarmApplication.BOUTIQUE_OPTIPON);
            holder.tvProductName.setText(goodsStandard.getGoodsName());
            // An empty app price is passed on as an empty string. tv_nologin_tip is handed to
            // getLoginPrice along with the price.
            holder.tvAppPrice.setText(
                    "¥ "+BBCUtil.getLoginPrice(activity, BBCUtil.isEmpty(goodsStandard.getAppPrice()) ? "" : goodsStandard.getAppPrice(),holder.tv_nologin_tip));

            // Status is checked before stock, so an item whose status is not 1 reads off shelf
            // even when it has stock.
            if (goodsStandard.getStatus() != 1) {
                holder.tvEmpty.setVisibility(View.VISIBLE);
                holder.tvEmpty.setText("已下架");
            } else {
                // Only items whose status is 1 reach the stock check. A stock of zero or below
                // shows the sold-out label.
                if (goodsStandard.getRealStock() <= 0) {
                    holder.tvEmpty.setVisibility(View.VISIBLE);
                    holder.tvEmpty.setText("已售完");
                } else {
                    holder.tvEmpty.setVisibility(View.GONE);
                }
            }


            // goodsStandard is final and captured, so each row's click opens the detail page for
            // the item bound at that moment.
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转详情
                    Intent intent = new Intent(activity, ProductInfoActivity.class);
                    intent.putExtra("productId", goodsStandard.getGoodsNo());//商品编码
                    BBCUtil.start(activity, intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the six views of one row. The ButterKnife.bind call fills them from the inflated view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product_img)
        RoundedImageView ivProductImg;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_app_price)
        TextView tvAppPrice;
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.tv_nologin_tip)
        TextView tv_nologin_tip;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
