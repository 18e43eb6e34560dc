/*
 * Binds an EveryDayCardAdapter.HomeTimeTabHolder to the title text and bottom line inside one
 * tab's custom view. unbind clears both fields and drops the holder; a second unbind call throws.
 */
package com.ellanor.supply.ui.adapter.tab;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class EveryDayCardAdapter$HomeTimeTabHolder_ViewBinding implements Unbinder {
  private EveryDayCardAdapter.HomeTimeTabHolder target;

  public EveryDayCardAdapter$HomeTimeTabHolder_ViewBinding(
      EveryDayCardAdapter.HomeTimeTabHolder target, View source) {
    this.target = target;

    // Both ids must exist in the tab's layout or the lookup throws, and the title view must also
    // be a TextView.
    target.tv_everyday_title = Utils.findRequiredViewAsType(source, R.id.tv_everyday_title, "field 'tv_everyday_title'", TextView.class);
    target.view_line_bottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'view_line_bottom'");
  }

  @Override
  public void unbind() {
    EveryDayCardAdapter.HomeTimeTabHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_everyday_title = null;
    target.view_line_bottom = null;
  }
}
