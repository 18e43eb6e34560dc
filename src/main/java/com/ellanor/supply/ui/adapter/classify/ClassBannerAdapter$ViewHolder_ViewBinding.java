/*
 * Connects a ClassBannerAdapter.ViewHolder to the views of one inflated row and later disconnects
 * it. The constructor looks up each required view by its id inside the source view and stores it
 * in the matching holder field. unbind clears those same fields and drops the holder, so it can
 * succeed only once per binding.
 */
package com.ellanor.supply.ui.adapter.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.RoundedImageView;

public class ClassBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind call is detected.
   */
  private ClassBannerAdapter.ViewHolder target;

  public ClassBannerAdapter$ViewHolder_ViewBinding(ClassBannerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws an exception naming the field when an id is missing from the row layout
    // or the view has another type, so the row layout must contain every one of these ids.
    target.rl_good_content = Utils.findRequiredViewAsType(source, R.id.rl_good_content, "field 'rl_good_content'", RelativeLayout.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", RoundedImageView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_post_tip = Utils.findRequiredViewAsType(source, R.id.tv_post_tip, "field 'tv_post_tip'", TextView.class);
    target.tv_sale_volume = Utils.findRequiredViewAsType(source, R.id.tv_sale_volume, "field 'tv_sale_volume'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_stock_count = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'tv_stock_count'", TextView.class);
    // view_top is kept as a plain View, so only its presence is checked, not its type.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.tv_top_text = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tv_top_text'", TextView.class);
    target.tv_nologin_tip = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip, "field 'tv_nologin_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassBannerAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_good_content = null;
    target.tv_product_name = null;
    target.iv_product = null;
    target.iv_empty = null;
    target.tv_post_tip = null;
    target.tv_sale_volume = null;
    target.tv_price = null;
    target.tv_stock_count = null;
    target.view_top = null;
    target.tv_top_text = null;
    target.tv_nologin_tip = null;
  }
}
