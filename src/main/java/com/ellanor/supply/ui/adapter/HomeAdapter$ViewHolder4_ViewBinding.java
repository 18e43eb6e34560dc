/*
 * Connects the product-row holder, HomeAdapter.ViewHolder4, to the views of a two-product row.
 * Each product has its own name, price, stock, sales, delivery, image, badge, status, discount and
 * login-tip views, and the second set carries the suffix 2. The constructor resolves each id under
 * source into the holder's fields with a checked cast. unbind drops its holder reference and then
 * nulls all of those fields, and it allows only one unbind per instance.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

/**
 * Acts as the Unbinder for one ViewHolder4; it keeps only the holder, not the source view.
 */
public class HomeAdapter$ViewHolder4_ViewBinding implements Unbinder {
  private HomeAdapter.ViewHolder4 target;

  /**
   * Any id missing from the inflated layout, or bound to a view of a different class, aborts
   * construction with an IllegalStateException that names the field.
   */
  public HomeAdapter$ViewHolder4_ViewBinding(HomeAdapter.ViewHolder4 target, View source) {
    this.target = target;

    // The first product's text views; getView fills these for both one-product and two-product
    // rows.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'tvStockCount'", TextView.class);
    target.tvSaleVolume = Utils.findRequiredViewAsType(source, R.id.tv_sale_volume, "field 'tvSaleVolume'", TextView.class);
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
    // The second product's text views, filled only when the row holds two products.
    target.tvProductName2 = Utils.findRequiredViewAsType(source, R.id.tv_product_name2, "field 'tvProductName2'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvStockCount2 = Utils.findRequiredViewAsType(source, R.id.tv_stock_count2, "field 'tvStockCount2'", TextView.class);
    target.tvSaleVolume2 = Utils.findRequiredViewAsType(source, R.id.tv_sale_volume2, "field 'tvSaleVolume2'", TextView.class);
    target.tvPostType2 = Utils.findRequiredViewAsType(source, R.id.tv_post_type2, "field 'tvPostType2'", TextView.class);
    // Several fields differ from their ids here and below (ivProduct from iv_product_img, ivSpec
    // from iv_special_sale, ivPreSell from iv_ys_tag1), so search by id when tracing a view from
    // the layout.
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProduct'", ImageView.class);
    target.ivProduct2 = Utils.findRequiredViewAsType(source, R.id.iv_product_img2, "field 'ivProduct2'", ImageView.class);
    target.ivSpec = Utils.findRequiredViewAsType(source, R.id.iv_special_sale, "field 'ivSpec'", ImageView.class);
    target.ivSpec2 = Utils.findRequiredViewAsType(source, R.id.iv_special_sale2, "field 'ivSpec2'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvEmpty2 = Utils.findRequiredViewAsType(source, R.id.tv_empty2, "field 'tvEmpty2'", TextView.class);
    // Badge image pairs: getView shows at most one of the iv_qingcang_tag and new badges per
    // product, and at most one of the two special-price badges.
    target.iv_qingcang_tag = Utils.findRequiredViewAsType(source, R.id.iv_qingcang_tag, "field 'iv_qingcang_tag'", ImageView.class);
    target.iv_qingcang_tag2 = Utils.findRequiredViewAsType(source, R.id.iv_qingcang_tag2, "field 'iv_qingcang_tag2'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new_tag, "field 'ivNew'", ImageView.class);
    target.ivNew2 = Utils.findRequiredViewAsType(source, R.id.iv_new_tag2, "field 'ivNew2'", ImageView.class);
    target.ivSpecialPrice = Utils.findRequiredViewAsType(source, R.id.iv_special_price, "field 'ivSpecialPrice'", ImageView.class);
    target.ivSpecialPrice2 = Utils.findRequiredViewAsType(source, R.id.iv_special_price2, "field 'ivSpecialPrice2'", ImageView.class);
    // The ll_product ids are bound as RelativeLayout, so the layout's containers must be
    // RelativeLayouts; getView attaches the product click listeners to them.
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.ll_product1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.ll_product2, "field 'rl2'", RelativeLayout.class);
    target.ivPreSell = Utils.findRequiredViewAsType(source, R.id.iv_ys_tag1, "field 'ivPreSell'", ImageView.class);
    target.ivPreSell2 = Utils.findRequiredViewAsType(source, R.id.iv_ys_tag2, "field 'ivPreSell2'", ImageView.class);
    // The section title, shown only on the first product row.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tvDiscount1 = Utils.findRequiredViewAsType(source, R.id.tv_discount1, "field 'tvDiscount1'", TextView.class);
    target.tvDiscount2 = Utils.findRequiredViewAsType(source, R.id.tv_discount2, "field 'tvDiscount2'", TextView.class);
    // The login-tip text views are passed to BBCUtil.getLoginPrice along with each price.
    target.tv_nologin_tip = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip, "field 'tv_nologin_tip'", TextView.class);
    target.tv_nologin_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip2, "field 'tv_nologin_tip2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local first keeps the holder available for the nulling below after
    // this.target is cleared.
    HomeAdapter.ViewHolder4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvPrice = null;
    target.tvStockCount = null;
    target.tvSaleVolume = null;
    target.tvPostType = null;
    target.tvProductName2 = null;
    target.tvPrice2 = null;
    target.tvStockCount2 = null;
    target.tvSaleVolume2 = null;
    target.tvPostType2 = null;
    target.ivProduct = null;
    target.ivProduct2 = null;
    target.ivSpec = null;
    target.ivSpec2 = null;
    target.tvEmpty = null;
    target.tvEmpty2 = null;
    target.iv_qingcang_tag = null;
    target.iv_qingcang_tag2 = null;
    target.ivNew = null;
    target.ivNew2 = null;
    target.ivSpecialPrice = null;
    target.ivSpecialPrice2 = null;
    target.rl1 = null;
    target.rl2 = null;
    target.ivPreSell = null;
    target.ivPreSell2 = null;
    target.ll_title = null;
    target.tvDiscount1 = null;
    target.tvDiscount2 = null;
    target.tv_nologin_tip = null;
    target.tv_nologin_tip2 = null;
  }
}
