/*
 * Binds CategoryFragment's category list as a required view on top of the base overlays. unbind
 * clears it, then calls the base unbind, which also throws on a repeat call.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CategoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Typed target, set to null by unbind so a second call throws.
   */
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.lvClass = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lvClass'", ListView.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvClass = null;

    super.unbind();
  }
}
