/*
 * Binding for a CountryShopProductAdapter product cell. The constructor looks up the seven
 * required views of the inflated cell, casting six of them to their widget types. unbind nulls
 * them all and forgets the holder.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CountryShopProductAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, so a second call throws IllegalStateException.
   */
  private CountryShopProductAdapter.MyViewHolder target;

  @UiThread
  public CountryShopProductAdapter$MyViewHolder_ViewBinding(CountryShopProductAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class, so the
    // layout and the holder's field types must agree.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    // view_lastitem is taken as a plain View, so any view type works for that id.
    target.view_lastitem = Utils.findRequiredView(source, R.id.view_lastitem, "field 'view_lastitem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryShopProductAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImg = null;
    target.ivEmpty = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.llProduct = null;
    target.view_lastitem = null;
  }
}
