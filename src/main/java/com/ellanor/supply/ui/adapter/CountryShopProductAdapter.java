/*
 * Feeds the goods of one Subject into a RecyclerView of fixed-width product cells. Every cell but
 * the one at the last index shows a goods entry's image, name, price and stock state; the last
 * index shows only a trailing view. Tapping a product opens BrandProductActivity for the whole
 * subject, and setSubject swaps in new data and redraws.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.util.BBCUtil;

public class CountryShopProductAdapter extends RecyclerView.Adapter<CountryShopProductAdapter.MyViewHolder> {
    private Subject subject;
    private LayoutInflater inflater;
    private Activity activity;
    private int width;


    public CountryShopProductAdapter(Activity activity, Subject subject) {
        this.activity = activity;
        this.subject = subject;
        // Cell width lets three and a half cells fit: the display width less one fab_margin and
        // three view_toview_two gaps, divided by 3.5. For example, 1080 - 30 - 3 × 20 = 990, and
        // 990 / 3.5 truncates to 282.
        width = (int) ((BBCUtil.getDisplayWidth(activity) - (int) activity.getResources().getDimension(R.dimen.fab_margin) - (int) activity.getResources().getDimension(R.dimen.view_toview_two) * 3) / 3.5);
        inflater = LayoutInflater.from(activity);
    }

    public void setSubject(Subject subject) {
        // A null subject is ignored and the previous one is kept.
        if (subject != null) {
            this.subject = subject;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_home_special_product, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The subject's goods list is taken as non-null here and in getItemCount.
        if (subject != null) {
            // The last index never reaches the product binding below; its cell shows only
            // view_lastitem, so with five goods only the first four appear as products.
            if (subject.getGoodsStandList().size() - 1 != position) {
                holder.llProduct.setVisibility(View.VISIBLE);
                holder.view_lastitem.setVisibility(View.GONE);
            } else {
                holder.llProduct.setVisibility(View.GONE);
                holder.view_lastitem.setVisibility(View.VISIBLE);
                return;
            }

            GoodsStandard goodsStandard = subject.getGoodsStandList().get(position);
            ImageLoader.getInstance().displayImage(goodsStandard.getImgUrl(), holder.ivProductImg, FarmApplication.BOUTIQUE_OPTIPON);
            holder.tvProductName.setText(goodsStandard.getGoodsName());
            holder.tvPrice.setText("¥" + goodsStandard.getAppPrice());
            // The cast requires the image's parent in child_home_special_product to be a
            // FrameLayout. The image is then forced to a width-by-width square.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.ivProductImg.getLayoutParams();
            params.width = width;
            params.height = width;
            holder.ivProductImg.setLayoutParams(params);
            // Zero or negative real stock shows the empty-stock overlay; both branches set
            // visibility because cells are recycled.
            if (goodsStandard.getRealStock() > 0) {
                holder.ivEmpty.setVisibility(View.GONE);
            } else {
                holder.ivEmpty.setVisibility(View.VISIBLE);
            }
            holder.tvOldPrice.setVisibility(View.GONE);
            holder.tvPrice.setText("¥" + goodsStandard.getAppPrice());

            holder.llProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, BrandProductActivity.class);
                    intent.putExtra("type", "6");
                    // The whole subject is passed, not the tapped goods entry.
                    intent.putExtra("theme", subject);
                    BBCUtil.start(activity, intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (subject != null) {
            // Counts every goods entry, including the last one, which is drawn as the trailing
            // view.
            return subject.getGoodsStandList().size();
        }
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product_img)
        ImageView ivProductImg;
        @BindView(R.id.iv_empty)
        ImageView ivEmpty;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R.id.ll_product)
        LinearLayout llProduct;
        @BindView(R.id.view_lastitem)
        View view_lastitem;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
