/*
 * Binds the view fields of HorizontalProductAdapter.MyViewHolder to the views with matching ids
 * inside one inflated item view, and later clears them. The constructor looks up nine views under
 * the source view and stores each on the holder. unbind drops its own holder reference first and
 * then nulls every field, so calling unbind a second time throws. ButterKnife.bind in
 * MyViewHolder's constructor locates this class by its name and runs it.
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

public class HorizontalProductAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private HorizontalProductAdapter.MyViewHolder target;

  public HorizontalProductAdapter$MyViewHolder_ViewBinding(HorizontalProductAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, with a message naming the field, if the id is absent under
    // source or the view is of another class. The item layout must therefore contain all nine ids.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_nologin_tip = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip, "field 'tv_nologin_tip'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    // view_lastitem is kept as a plain View, so its id may belong to any view type.
    target.view_lastitem = Utils.findRequiredView(source, R.id.view_lastitem, "field 'view_lastitem'");
    // The rlContent field is filled from the ll_content id and must be a RelativeLayout.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalProductAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a second call stops at the check
    // above.
    this.target = null;

    target.ivProductImg = null;
    target.ivEmpty = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tv_nologin_tip = null;
    target.tvOldPrice = null;
    target.llProduct = null;
    target.view_lastitem = null;
    target.rlContent = null;
  }
}
