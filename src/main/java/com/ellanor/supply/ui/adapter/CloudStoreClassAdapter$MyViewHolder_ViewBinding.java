/*
 * Binds the eight view fields of a category-list row holder to the views inside its inflated row,
 * and clears them again on unbind. The constructor looks up each view by id under the source view,
 * and unbind nulls the same fields so the holder stops referencing them; unbind may run only once
 * per binding.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudStoreClassAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CloudStoreClassAdapter.MyViewHolder target;

  public CloudStoreClassAdapter$MyViewHolder_ViewBinding(CloudStoreClassAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent under source, and the
    // message names the holder field that could not be filled.
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // This divider is bound as a plain View, so no type check or cast is applied.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CloudStoreClassAdapter.MyViewHolder target = this.target;
    // The target reference is the only record of a live binding, so a second unbind call finds it
    // null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdit = null;
    target.ivDelete = null;
    target.tvClass = null;
    target.tvProductCount = null;
    target.ivRightArrow = null;
    target.llEdit = null;
    target.llContent = null;
    target.line = null;
  }
}
