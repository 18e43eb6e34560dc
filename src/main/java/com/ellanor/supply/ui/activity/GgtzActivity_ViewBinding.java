/*
 * Binds GgtzActivity's tab layout field to its view under the root view. The constructor throws if
 * that view is missing or has another type. unbind clears the field and throws on a second call.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;

public class GgtzActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private GgtzActivity target;

  public GgtzActivity_ViewBinding(GgtzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GgtzActivity_ViewBinding(GgtzActivity target, View source) {
    super(target, source);

    this.target = target;

    target.customeTablayout = Utils.findRequiredViewAsType(source, R.id.ct_layout, "field 'customeTablayout'", CustomeTablayout.class);
  }

  @Override
  public void unbind() {
    GgtzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customeTablayout = null;

    super.unbind();
  }
}
