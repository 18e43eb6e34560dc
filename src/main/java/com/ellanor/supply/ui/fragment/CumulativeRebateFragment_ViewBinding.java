/*
 * Butter Knife binding for CumulativeRebateFragment. The constructor finds three views by id in
 * the source view and assigns them to the fragment's fields. unbind sets those fields to null and
 * clears the target, so a second call throws.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CumulativeRebateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CumulativeRebateFragment target;

  public CumulativeRebateFragment_ViewBinding(CumulativeRebateFragment target, View source) {
    super(target, source);

    this.target = target;

    // If a view is missing or has the wrong type, this throws, and the quoted field name goes into
    // the error message.
    target.lvActive = Utils.findRequiredViewAsType(source, R.id.lv_active, "field 'lvActive'", ListView.class);
    target.tvNotdata = Utils.findRequiredViewAsType(source, R.id.tv_notdata, "field 'tvNotdata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CumulativeRebateFragment target = this.target;
    // A second unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvActive = null;
    target.tvNotdata = null;
    target.rlNodata = null;

    // The parent's bindings are released after this class's own fields.
    super.unbind();
  }
}
