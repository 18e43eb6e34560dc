/*
 * Fills the two view fields of a ClassBannerActivity.HeaderHodler from the header view it is
 * given, and clears them again on unbind; it attaches no click listeners and has no base binding
 * to release.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.BrandCardView;
import com.ellanor.supply.ui.widget.RoundedImageView;

public class ClassBannerActivity$HeaderHodler_ViewBinding implements Unbinder {
  private ClassBannerActivity.HeaderHodler target;

  public ClassBannerActivity$HeaderHodler_ViewBinding(ClassBannerActivity.HeaderHodler target,
      View source) {
    this.target = target;

    target.iv_banner_top = Utils.findRequiredViewAsType(source, R.id.iv_banner_top, "field 'iv_banner_top'", RoundedImageView.class);
    target.cardview_brand = Utils.findRequiredViewAsType(source, R.id.cardview_brand, "field 'cardview_brand'", BrandCardView.class);
  }

  @Override
  public void unbind() {
    ClassBannerActivity.HeaderHodler target = this.target;
    // Calling unbind twice throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_banner_top = null;
    target.cardview_brand = null;
  }
}
