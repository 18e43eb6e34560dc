/*
 * Looks up the four views of a cart summary row by resource id and stores them in a
 * CartItemBottom.ViewHolder. unbind nulls those fields again, and a binding can be released only
 * once.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CartItemBottom$ViewHolder_ViewBinding implements Unbinder {
  private CartItemBottom.ViewHolder target;

  public CartItemBottom$ViewHolder_ViewBinding(CartItemBottom.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class. The quoted field name only appears in that failure message.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_all_fee, "field 'tvTotalPrice'", TextView.class);
    target.tv_tax_all_fee = Utils.findRequiredViewAsType(source, R.id.tv_tax_all_fee, "field 'tv_tax_all_fee'", TextView.class);
    target.tv_post_all_fee = Utils.findRequiredViewAsType(source, R.id.tv_post_all_fee, "field 'tv_post_all_fee'", TextView.class);
    target.ll_wms_je = Utils.findRequiredViewAsType(source, R.id.ll_wms_je, "field 'll_wms_je'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CartItemBottom.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the same binding cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPrice = null;
    target.tv_tax_all_fee = null;
    target.tv_post_all_fee = null;
    target.ll_wms_je = null;
  }
}
