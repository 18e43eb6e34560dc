/*
 * Wires a StoreClassManageDialog to its inflated layout. It stores the list and tip views in the
 * dialog's fields. For each of four clickable views (new-class link, submit button, new-class
 * button, close icon) it looks the view up, stores it in a field where the dialog has one, and
 * routes debounced taps to createClass, ok, create and cancel. Each clickable view is kept here so
 * unbind can detach its listener, and unbind clears every field it set and may run only once.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class StoreClassManageDialog_ViewBinding implements Unbinder {
  private StoreClassManageDialog target;

  private View view2131297481;

  private View view2131296363;

  private View view2131296349;

  private View view2131296617;

  public StoreClassManageDialog_ViewBinding(final StoreClassManageDialog target, View source) {
    this.target = target;

    View view;
    target.lvClass = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lvClass'", ListView.class);
    target.tvNewClassTip = Utils.findRequiredViewAsType(source, R.id.tv_new_class_tip, "field 'tvNewClassTip'", TextView.class);
    // One lookup serves both the field and the click method. castView throws an exception naming
    // tvNewClass if the view found is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_new_class, "field 'tvNewClass' and method 'createClass'");
    target.tvNewClass = Utils.castView(view, R.id.tv_new_class, "field 'tvNewClass'", TextView.class);
    view2131297481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the public no-argument createClass, not the private overload that posts a category
        // to the server.
        target.createClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'ok'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_class, "field 'btnNewClass' and method 'create'");
    target.btnNewClass = Utils.castView(view, R.id.btn_new_class, "field 'btnNewClass'", Button.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    // The close icon has no field on the dialog, so only its listener is kept here.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'cancel'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    StoreClassManageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above rather than reuse
    // released views.
    this.target = null;

    target.lvClass = null;
    target.tvNewClassTip = null;
    target.tvNewClass = null;
    target.btnSubmit = null;
    target.btnNewClass = null;

    view2131297481.setOnClickListener(null);
    view2131297481 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}
