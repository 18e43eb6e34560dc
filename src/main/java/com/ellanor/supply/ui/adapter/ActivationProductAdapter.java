/*
 * Feeds a RecyclerView of products, where each row shows an image, a name, a sale price and a buy
 * button. The buy button opens RegisterProductInfoActivity with the product's goods number. The
 * adapter owns its list: the constructor seeds it, and refresh and addData change it, each
 * redrawing every row. One square image size is computed in the constructor and applied on every
 * bind.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Product;
import com.ellanor.supply.ui.activity.RegisterProductInfoActivity;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品适配器
 */
@Deprecated
public class ActivationProductAdapter extends RecyclerView.Adapter<ActivationProductAdapter.ActivationProductViewHolder> {
    /**
     * The constructor copies the caller's elements into this list rather than keeping the caller's
     * list, but getData hands back this same list.
     */
    private List<Product> mData;
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Square size for product images: the display width minus three R.dimen.space widths. On a
     * 1080-pixel screen with a 20-pixel space, each side is 1020 pixels.
     */
    private LinearLayout.LayoutParams mParams;
    private int mCurrentIndex;

    /**
     * 构造器
     *
     * @param context
     * @param data
     */
    public ActivationProductAdapter(Activity context, List<Product> data) {
        mContext = context;
        mData = new ArrayList<Product>();
        // A null or empty list leaves the adapter empty instead of failing.
        if (null != data && data.size() > 0) {
            mData.addAll(data);
        }
        mInflater = LayoutInflater.from(mContext);
        int space = (int) mContext.getResources().getDimension(R.dimen.space);
        int value = BBCUtil.getDisplayWidth(mContext) - (space * 3);
        mParams = new LinearLayout.LayoutParams(value, value);
    }

    @Override
    public ActivationProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivationProductViewHolder(mInflater.inflate(R.layout.child_activation_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivationProductViewHolder holder, int position) {
        Product p = mData.get(position);
        // Set on every bind because a recycled holder may come from any row; all rows share this
        // one params object.
        holder.ivProductImg.setLayoutParams(mParams);
        Glide.with(mContext).load(p.getImgUrl3())
                .placeholder(R.mipmap.image_def)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.ivProductImg);
        holder.tvProductName.setText(p.getGoodsName());
        holder.tvProductSalePrice.setText("¥" + BBCUtil.getTaxFormat(p.getPrice1()));
        // The second price view is always hidden, so only the sale price shows.
        holder.tvPrice.setVisibility(View.GONE);
        holder.btnBuy.setOnClickListener(new BtnClick(p));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ActivationProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_img)
        ImageView ivProductImg;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_sale_price)
        TextView tvProductSalePrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.btn_buy)
        Button btnBuy;

        public ActivationProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A null list is ignored, while an empty list clears every row.
     */
    public void refresh(List<Product> data) {
        if (null == data) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<Product> data) {
        // Null or empty pages are skipped without a redraw.
        if (null == data || data.size() <= 0) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it are not shown until something calls
     * notifyDataSetChanged.
     */
    public List<Product> getData() {
        return mData;
    }

    private class BtnClick implements View.OnClickListener {
        private Product p;

        public BtnClick(Product p) {
            this.p = p;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The id check limits the launch to the buy button, the only view this listener is
            // attached to here.
            if (v.getId() == R.id.btn_buy) {
                intent.setClass(mContext, RegisterProductInfoActivity.class);
                intent.putExtra("productId", p.getGoodsNo());
                BBCUtil.start(mContext, intent);
            }
        }
    }
}
