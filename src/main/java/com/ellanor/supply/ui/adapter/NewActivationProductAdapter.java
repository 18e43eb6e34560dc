/*
 * Shows product cards with a name, a banner image and a price. Tapping a card opens
 * RegisterProductInfoActivity with the product's goods number. The constructor computes one image
 * size from the screen width for all cards. convert applies that size to each card's image before
 * loading the item's third image URL.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Product;
import com.ellanor.supply.ui.activity.RegisterProductInfoActivity;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class NewActivationProductAdapter extends CommonAdapter<Product> {
    private int w = 0;
    private int h = 0;
    public NewActivationProductAdapter(Context context, List<Product> datas) {
        super(context, datas, R.layout.adapter_activation_product);
        // mContext must be an Activity, or the cast throws ClassCastException. The width is the
        // display width minus the dialog_sku_ys_width dimension.
        w = (int) (BBCUtil.getDisplayWidth((Activity) mContext) - mContext.getResources().getDimension(R.dimen.dialog_sku_ys_width));
        // Keeps a 350:140 width-to-height ratio: with w = 700, h = 140.0 * 700 / 350 = 280.
        h = (int) (140.0 * w / 350.0);
    }

    @Override
    public void convert(CommonViewHolder holder, int position, final Product item) {
        holder.setText(R.id.tv_product_name, item.getGoodsName());
        RoundedImageView iv_special_subject = (RoundedImageView) holder.getView(R.id.iv_special_subject);
        // LinearLayout.LayoutParams is used, so the image's parent in adapter_activation_product
        // must be a LinearLayout.
        iv_special_subject.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        ImageLoader.getInstance().displayImage(item.getImgUrl3(), iv_special_subject, FarmApplication.BOUTIQUE_OPTIPON);
        holder.setText(R.id.tv_price, BBCUtil.getTaxFormat(item.getPrice1()));

        // The listener is replaced on every convert and captures this call's item, so a recycled
        // card opens the product it now shows.
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, RegisterProductInfoActivity.class);
                intent.putExtra("productId", item.getGoodsNo());
                BBCUtil.start((Activity) mContext, intent);
            }
        });

    }
}
