/*
 * Feeds a horizontal RecyclerView with GoodsStandard items for one Subject, each shown in the
 * child_home_special_product layout. The constructor computes a square image side from the display
 * width. onBindViewHolder fills rows only after setSubject has supplied a non-null subject. Every
 * position then shows a product with its name and raw app price, and a click opens
 * BannerDetailActivity carrying that subject. setProducts swaps the list and triggers a full
 * refresh.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HorizontalSubjectProductAdapter extends RecyclerView.Adapter<HorizontalSubjectProductAdapter.MyViewHolder>{

    private Activity activity;
    private List<GoodsStandard> products;
    private LayoutInflater inflater;
    private int width;

    /**
     * A null list becomes an empty one, so the item count starts at zero.
     */
    public HorizontalSubjectProductAdapter(Activity activity, List<GoodsStandard> products ){
        this.activity = activity;
        if (products != null) {
            this.products = products;
        } else {
            this.products = new ArrayList<>();
        }

        // The side is the display width minus one fab_margin and three view_toview_two gaps, then
        // divided by 3.5 and truncated. For example, with a width of 1080, a margin of 32 and a
        // gap of 10, 1080-32-30 = 1018, and 1018/3.5 gives 290.
        int contentWidth = BBCUtil.getDisplayWidth(activity);
        width = contentWidth
                -(int) (activity.getResources().getDimension(R.dimen.fab_margin))
                -(int) activity.getResources().getDimension(R.dimen.view_toview_two)*3;

        width = (int) (width/3.5);
        inflater = LayoutInflater.from(activity);
    }

    private Subject subject;

    public void setSubject(Subject subject){
        this.subject = subject;
    }

    /**
     * A null list is ignored. Otherwise the new list replaces the old one and the whole adapter is
     * redrawn.
     */
    public void setProducts(List<GoodsStandard> products){
        if(products != null){
            this.products = products;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_home_special_product,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With no subject set, the holder is left untouched. A fresh row stays as inflated, and a
        // recycled row keeps what it showed before.
        if( subject != null){
            holder.llProduct.setVisibility(View.VISIBLE);
            // Unlike the other adapter, no position becomes a placeholder, so every product in the
            // list is drawn.
            holder.view_lastitem.setVisibility(View.GONE);
            GoodsStandard goods = products.get(position);
            ImageLoader.getInstance().displayImage(goods.getImgUrl(),holder.ivProductImg,FarmApplication.BOUTIQUE_OPTIPON);
            holder.tvProductName.setText(goods.getGoodsName());
            // The price is shown as the raw app price after the currency sign, with no login
            // check.
            holder.tvPrice.setText("¥"+goods.getAppPrice());

            // The cast expects the image's parent to be a FrameLayout. The image is sized to width
            // by width.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.ivProductImg.getLayoutParams();
            params.width = width;
            params.height = width;
            holder.ivProductImg.setLayoutParams(params);

            // A stock of zero or below shows the empty marker.
            if(goods.getRealStock() > 0){
                holder.ivEmpty.setVisibility(View.GONE);
            }else{
                holder.ivEmpty.setVisibility(View.VISIBLE);
            }

            holder.tvOldPrice.setVisibility(View.GONE);
            // The listener reads subject at click time, so a later setSubject changes where an
            // already bound row leads.
            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, BannerDetailActivity.class);
                    intent.putExtra("banner",subject);
                    BBCUtil.start(activity,intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{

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
        @BindView(R.id.ll_content)
        RelativeLayout rlContent;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
