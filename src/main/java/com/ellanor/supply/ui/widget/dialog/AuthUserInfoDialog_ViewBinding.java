/*
 * Binds AuthUserInfoDialog's two text inputs, and sends the submit button to ok() and the close
 * button to cancel(), each through a debouncing listener. unbind clears the fields and listeners
 * and throws if called again.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class AuthUserInfoDialog_ViewBinding implements Unbinder {
  private AuthUserInfoDialog target;

  private View btnSubmitClickView;
  private View ivCloseClickView;

  public AuthUserInfoDialog_ViewBinding(final AuthUserInfoDialog target, View source) {
    this.target = target;

    View view;
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", CleanableEditText.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", CleanableEditText.class);
    // The submit button has no field; it is looked up only to attach its listener and is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'ok'");
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'cancel'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    AuthUserInfoDialog target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_idcard = null;
    target.et_real_name = null;

    // Removing the listeners drops the anonymous classes that captured the dialog.
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
  }
}
