/*
 * Binds BillFragment's list, empty-state layout and its text on top of the base overlays. All
 * three lookups are required, so a missing id fails at bind time instead of leaving null. unbind
 * clears these fields, then delegates to the base unbind.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class BillFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Typed copy of the target for this class's own fields; the superclass keeps a separate one.
   */
  private BillFragment target;

  public BillFragment_ViewBinding(BillFragment target, View source) {
    super(target, source);

    this.target = target;

    target.lv_bill = Utils.findRequiredViewAsType(source, R.id.lv_bill, "field 'lv_bill'", ListView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.tv_notdata = Utils.findRequiredViewAsType(source, R.id.tv_notdata, "field 'tv_notdata'", TextView.class);
  }

  @Override
  public void unbind() {
    BillFragment target = this.target;
    // Repeat calls throw here before the base binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_bill = null;
    target.rlNodata = null;
    target.tv_notdata = null;

    super.unbind();
  }
}
