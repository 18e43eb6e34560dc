/*
 * Wires a TWTGDialog to its layout by routing debounced taps on the iv_wx and iv_close views to
 * one shared onViewClicked method. Neither view is stored on the dialog. Both are kept here only
 * so unbind can clear their listeners, and unbind throws if called twice.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class TWTGDialog_ViewBinding implements Unbinder {
  private TWTGDialog target;

  private View view2131296736;

  private View view2131296617;

  public TWTGDialog_ViewBinding(final TWTGDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, so onViewClicked receives which of the two views was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TWTGDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind fail at the check above instead of clearing
    // listeners twice.
    this.target = null;

    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}
