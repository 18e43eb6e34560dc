/*
 * Binds the six view fields of HorizontalWeekProductAdapter.ViewHolder to the views with matching
 * ids in one item view, and clears them again. Each required lookup checks the id and view class
 * under the source. unbind nulls the holder reference before the fields, so a repeated unbind
 * throws.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.RoundedImageView;

public class HorizontalWeekProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are set. It is null once unbind has run.
   */
  private HorizontalWeekProductAdapter.ViewHolder target;

  public HorizontalWeekProductAdapter$ViewHolder_ViewBinding(HorizontalWeekProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image must be a RoundedImageView. A mismatch or a missing id throws with the field name
    // in its message.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", RoundedImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvAppPrice = Utils.findRequiredViewAsType(source, R.id.tv_app_price, "field 'tvAppPrice'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_nologin_tip = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip, "field 'tv_nologin_tip'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalWeekProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind fail at the check above.
    this.target = null;

    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvAppPrice = null;
    target.rl_content = null;
    target.tv_nologin_tip = null;
    target.tvEmpty = null;
  }
}
