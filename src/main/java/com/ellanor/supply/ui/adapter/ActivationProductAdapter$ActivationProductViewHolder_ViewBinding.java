/*
 * Connects the five views of an ActivationProductAdapter row holder to their layout ids, and
 * clears them again on unbind. The constructor fills the holder's fields from the row view. unbind
 * nulls those fields and the stored holder, so it can run only once per binding.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ActivationProductAdapter$ActivationProductViewHolder_ViewBinding implements Unbinder {
  private ActivationProductAdapter.ActivationProductViewHolder target;

  public ActivationProductAdapter$ActivationProductViewHolder_ViewBinding(ActivationProductAdapter.ActivationProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the row layout must contain all five views.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvProductSalePrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
  }

  @Override
  public void unbind() {
    ActivationProductAdapter.ActivationProductViewHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductSalePrice = null;
    target.tvPrice = null;
    target.btnBuy = null;
  }
}
