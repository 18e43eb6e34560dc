/*
 * Binds CloudStoreProductListActivity's guide image and tab layout fields to views under a root
 * view, after the base binding. unbind nulls them again and throws if it is called twice.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;

public class CloudStoreProductListActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private CloudStoreProductListActivity target;

  public CloudStoreProductListActivity_ViewBinding(CloudStoreProductListActivity target) {
    // With no root given, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CloudStoreProductListActivity_ViewBinding(CloudStoreProductListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    target.customeTablayout = Utils.findRequiredViewAsType(source, R.id.ct_layout, "field 'customeTablayout'", CustomeTablayout.class);
  }

  @Override
  public void unbind() {
    CloudStoreProductListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide = null;
    target.customeTablayout = null;

    // The base binding is released after this class's fields.
    super.unbind();
  }
}
