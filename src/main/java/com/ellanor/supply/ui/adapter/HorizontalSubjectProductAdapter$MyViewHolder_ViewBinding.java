/*
 * Binds the eight view fields of HorizontalSubjectProductAdapter.MyViewHolder to the views with
 * matching ids inside one item view, and clears them again. The constructor looks up each required
 * view under the source view. unbind nulls its own holder reference first and then every field, so
 * a second unbind throws. ButterKnife.bind in the holder's constructor finds and runs this class
 * by its name.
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

public class HorizontalSubjectProductAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. It becomes null after unbind, and that marks the binding as spent.
   */
  private HorizontalSubjectProductAdapter.MyViewHolder target;

  public HorizontalSubjectProductAdapter$MyViewHolder_ViewBinding(HorizontalSubjectProductAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw with the field name in
    // its message.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    // view_lastitem is bound as a plain View, without any type check.
    target.view_lastitem = Utils.findRequiredView(source, R.id.view_lastitem, "field 'view_lastitem'");
    // The rlContent field is read from the ll_content id and has to be a RelativeLayout.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalSubjectProductAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any further unbind call fail at the check above.
    this.target = null;

    target.ivProductImg = null;
    target.ivEmpty = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.llProduct = null;
    target.view_lastitem = null;
    target.rlContent = null;
  }
}
