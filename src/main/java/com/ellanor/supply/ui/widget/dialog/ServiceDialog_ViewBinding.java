/*
 * Connects a ServiceDialog to its inflated layout. The constructor looks up the tip text and web
 * view and stores them in the dialog's fields, then wires the ok and exit views so taps call
 * clickOk and clickExit. Both clickable views are kept here so unbind can detach their listeners,
 * and unbind may run only once.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ServiceDialog_ViewBinding implements Unbinder {
  private ServiceDialog target;

  private View view2131297374;

  private View view2131297373;

  public ServiceDialog_ViewBinding(final ServiceDialog target, View source) {
    this.target = target;

    View view;
    target.TextTip = Utils.findRequiredViewAsType(source, R.id.TextTip, "field 'TextTip'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    // findRequiredView throws an exception naming method clickOk if the layout has no
    // tv_dialog_ok, so a renamed or removed id fails at bind time, not on tap.
    view = Utils.findRequiredView(source, R.id.tv_dialog_ok, "method 'clickOk'");
    view2131297374 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call clickOk
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_exit, "method 'clickExit'");
    view2131297373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes a second unbind fail at the check above instead of
    // touching views that were already released.
    this.target = null;

    target.TextTip = null;
    target.wvContent = null;

    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
  }
}
