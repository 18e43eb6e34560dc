/*
 * Connects each view field of a GoodHolder to the view with the matching id inside an inflated
 * product card, and later disconnects them. The constructor does every lookup at once, so the
 * holder is fully wired when it returns. unbind drops the holder reference and nulls every field,
 * and it can succeed only once per binding.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CommonGoodRecycleAdapter$GoodHolder_ViewBinding implements Unbinder {
  /**
   * The holder being wired. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CommonGoodRecycleAdapter.GoodHolder target;

  public CommonGoodRecycleAdapter$GoodHolder_ViewBinding(CommonGoodRecycleAdapter.GoodHolder target,
      View source) {
    this.target = target;

    // Butter Knife's required lookup searches below source for the id and casts the view to the
    // given class. It throws, quoting the field text, if the id is absent or the view has another
    // type, so a layout missing any of these ids fails when the holder is created.
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProduct'", ImageView.class);
    target.ivSpecialPrice = Utils.findRequiredViewAsType(source, R.id.iv_special_price, "field 'ivSpecialPrice'", ImageView.class);
    target.ivSpec = Utils.findRequiredViewAsType(source, R.id.iv_special_sale, "field 'ivSpec'", ImageView.class);
    target.iv_qingcang_tag = Utils.findRequiredViewAsType(source, R.id.iv_qingcang_tag, "field 'iv_qingcang_tag'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new_tag, "field 'ivNew'", ImageView.class);
    // rl1 is filled from the ll_product id, and that view must be a RelativeLayout in the layout.
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'rl1'", RelativeLayout.class);
    target.ivPreSell = Utils.findRequiredViewAsType(source, R.id.iv_ys_tag1, "field 'ivPreSell'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'tvStockCount'", TextView.class);
    target.tvSaleVolume = Utils.findRequiredViewAsType(source, R.id.tv_sale_volume, "field 'tvSaleVolume'", TextView.class);
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
    target.tvDiscount1 = Utils.findRequiredViewAsType(source, R.id.tv_discount1, "field 'tvDiscount1'", TextView.class);
    target.tv_nologin_tip = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip, "field 'tv_nologin_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonGoodRecycleAdapter.GoodHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the check above and
    // throws instead of running twice.
    this.target = null;

    target.ivProduct = null;
    target.ivSpecialPrice = null;
    target.ivSpec = null;
    target.iv_qingcang_tag = null;
    target.ivNew = null;
    target.rl1 = null;
    target.ivPreSell = null;
    target.tvEmpty = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvStockCount = null;
    target.tvSaleVolume = null;
    target.tvPostType = null;
    target.tvDiscount1 = null;
    target.tv_nologin_tip = null;
  }
}
