/*
 * Binds the thirteen views of a cart product row into a CartItemGoods.ViewHolder by resource id,
 * and unbind nulls them again. This covers the check boxes, state labels, image, name, spec, count
 * controls, price and the tappable check area.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CartItemGoods$ViewHolder_ViewBinding implements Unbinder {
  private CartItemGoods.ViewHolder target;

  /**
   * Each lookup must succeed: a missing id or a view of the wrong class fails the whole binding,
   * so the layout has to contain all thirteen views.
   */
  public CartItemGoods$ViewHolder_ViewBinding(CartItemGoods.ViewHolder target, View source) {
    this.target = target;

    target.cbIncalid = Utils.findRequiredViewAsType(source, R.id.cb_incalid, "field 'cbIncalid'", CheckBox.class);
    target.tv_shixiao = Utils.findRequiredViewAsType(source, R.id.tv_shixiao, "field 'tv_shixiao'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductNo = Utils.findRequiredViewAsType(source, R.id.tv_product_no, "field 'tvProductNo'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.llAddsub = Utils.findRequiredViewAsType(source, R.id.ll_addsub, "field 'llAddsub'", LinearLayout.class);
    target.tvCartPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_price, "field 'tvCartPrice'", TextView.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CartItemGoods.ViewHolder target = this.target;
    // target is cleared before the fields, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released, and the holder must not be
    // used after this.
    target.cbIncalid = null;
    target.tv_shixiao = null;
    target.cbCheck = null;
    target.ivProduct = null;
    target.tvState = null;
    target.tvProductName = null;
    target.tvProductNo = null;
    target.ivMinus = null;
    target.tvSum = null;
    target.ivPlus = null;
    target.llAddsub = null;
    target.tvCartPrice = null;
    target.rlCheck = null;
  }
}
