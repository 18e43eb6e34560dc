/*
 * Feeds a horizontal RecyclerView with GoodsStandard items, each shown through the
 * child_home_special_product layout as a square image, price and stock marker. The constructor
 * derives the square side once from the display width. onBindViewHolder fills every row except the
 * last, which shows the view_lastitem placeholder instead. The type field chooses between two
 * modes. With 1, the name is hidden, a struck-through original price is shown when logged in, and
 * a click opens SpecialSaleActivity. With any other value, the name is shown and a click opens
 * BannerDetailActivity with subject. type is read when a row binds, while subject and specialSale
 * are read only when a row is clicked.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.ui.activity.SpecialSaleActivity;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalProductAdapter extends RecyclerView.Adapter<HorizontalProductAdapter.MyViewHolder>{

    private Activity activity;
    private List<GoodsStandard> products;
    private LayoutInflater inflater;
    private int width;
    /**
     * Display mode: 1 selects the special-sale row style and click target. Any other value,
     * including the default 0, selects the subject style.
     */
    private int type;

    public void setType(int type){
        this.type = type;
    }

    /**
     * A null list is replaced by an empty one, so size() and get() never meet a null list.
     */
    public HorizontalProductAdapter(Activity activity, List<GoodsStandard> products ){
        this.activity = activity;
        if (products != null) {
            this.products = products;
        } else {
            this.products = new ArrayList<>();
        }
        // The square side is the display width minus six view_toview_two gaps and one
        // activity_horizontal_margin. Each dimension is truncated to int before it is multiplied
        // or subtracted. For example, with a width of 1080, a gap of 10 and a margin of 40, the
        // result is 1080-60-40 = 980.
        int contentWidth = BBCUtil.getDisplayWidth(activity);
        width = contentWidth
                - (int) activity.getResources().getDimension(R.dimen.view_toview_two) * 6
                - (int) (activity.getResources().getDimension(R.dimen.activity_horizontal_margin));

        // Dividing by 3.5 lets three and a half squares span the remaining width. Continuing the
        // example, 980/3.5 = 280, so each image is 280 by 280.
        width = (int) (width/3.5);
        inflater = LayoutInflater.from(activity);
    }

    private Subject subject;

    public void setSubject(Subject subject){
        this.subject = subject;
    }

    /**
     * A null list keeps the current one. No notify call is made here, so the new list shows only
     * after the caller refreshes the adapter.
     */
    public void setProducts(List<GoodsStandard> products){
        if(products != null){
            this.products = products;
        }
    }

    private SpecialSale specialSale;

    public void setSpecialSale(SpecialSale specialSale){
        this.specialSale = specialSale;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_home_special_product,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the final position takes the else branch. With three goods, positions 0 and 1 show
        // goods and position 2 shows the placeholder, so the last list element is never drawn.
        if( products.size()-1 != position){
            //不是最后一个item
            holder.llProduct.setVisibility(View.VISIBLE);
            holder.view_lastitem.setVisibility(View.GONE);
            final GoodsStandard goods = products.get(position);
            ImageLoader.getInstance().displayImage(goods.getImgUrl(),holder.ivProductImg, FarmApplication.BOUTIQUE_OPTIPON);
            // The price text comes from BBCUtil.getLoginPrice, which is also given tv_nologin_tip
            // to work with.
            holder.tvPrice.setText("¥"+ BBCUtil.getLoginPrice(activity,goods.getAppPrice(),holder.tv_nologin_tip));
            if( type == 1){
                holder.tvProductName.setVisibility(View.GONE);
                if(BBCUtil.isLogin(activity)){
                    holder.tvOldPrice.setVisibility(View.VISIBLE);
                    holder.tvOldPrice.setText("¥ "+goods.getOriginalPrice());
                    // setFlags replaces all paint flags with the strike-through flag alone. That
                    // clears anti-aliasing, which the next line turns back on.
                    holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿
                    holder.tv_nologin_tip.setVisibility(View.GONE);
                }else{
                    // When logged out, tv_nologin_tip is left as getLoginPrice set it.
                    holder.tvOldPrice.setVisibility(View.GONE);
                }

            }else{
                holder.tvProductName.setText(goods.getGoodsName());
                holder.tvProductName.setVisibility(View.VISIBLE);
                // Holders are reused across modes and positions, so every branch sets visibility
                // explicitly rather than relying on the previous bind.
                holder.tvOldPrice.setVisibility(View.GONE);
            }

            // The cast requires the image's parent in the layout to be a FrameLayout. Any other
            // parent throws ClassCastException here.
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

        }else{
            holder.llProduct.setVisibility(View.GONE);
            holder.view_lastitem.setVisibility(View.VISIBLE);
        }



        // The listener is attached to every row, including the placeholder, so the last slot is
        // clickable too.
        if(type == 1){
            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent  intent = new Intent(activity, SpecialSaleActivity.class);
                    intent.putExtra("specialSale",specialSale);
                    BBCUtil.start(activity,intent);
                }
            });
        }else{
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
        // The count includes the slot that shows the placeholder.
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
        @BindView(R.id.tv_nologin_tip)
        TextView tv_nologin_tip;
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
