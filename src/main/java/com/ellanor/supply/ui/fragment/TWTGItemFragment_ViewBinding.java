/*
 * Binds the list view and the empty-state layout of TWTGItemFragment by id after the base binding,
 * and clears both on unbind.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class TWTGItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TWTGItemFragment target;

  public TWTGItemFragment_ViewBinding(TWTGItemFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a layout missing either id fails while binding.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.llnodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llnodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TWTGItemFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.llnodata = null;

    super.unbind();
  }
}
