/*
 * Binds the six view fields of a product-sorting row holder to the views in its inflated row, and
 * clears them on unbind. Each lookup is by id under the source view, and unbind nulls the same
 * fields once, rejecting a second call.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudStoreProductSortAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CloudStoreProductSortAdapter.MyViewHolder target;

  public CloudStoreProductSortAdapter$MyViewHolder_ViewBinding(
      CloudStoreProductSortAdapter.MyViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view is not an ImageView, and the message
    // names the holder field.
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    target.ivSetTop = Utils.findRequiredViewAsType(source, R.id.iv_set_top, "field 'ivSetTop'", ImageView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CloudStoreProductSortAdapter.MyViewHolder target = this.target;
    // After the first unbind the target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProduct = null;
    target.ivEmpty = null;
    target.tvProductName = null;
    target.ivSort = null;
    target.ivSetTop = null;
    target.llSort = null;
  }
}
