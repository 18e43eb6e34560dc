/*
 * Binds BalancePwdDialog's amount text and code widget, and sends clicks on close, confirm and
 * reset-password to its onViewClicked, which tells them apart by id. Each clicked view is kept so
 * unbind can remove its listener. unbind clears the fields and listeners and throws on a second
 * call.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.longer.verifyedittext.PhoneCode;
import com.ellanor.supply.R;

public class BalancePwdDialog_ViewBinding implements Unbinder {
  private BalancePwdDialog target;

  private View ivCloseClickView;
  private View btnOkClickView;
  private View btnRestPwdClickView;

  public BalancePwdDialog_ViewBinding(final BalancePwdDialog target, View source) {
    this.target = target;

    View view;
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    // Throws if the view under vt_phone_code is missing or is not a PhoneCode.
    target.phonecode = Utils.findRequiredViewAsType(source, R.id.vt_phone_code, "field 'phonecode'", PhoneCode.class);
    // None of the three clicked views has a field; each is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rest_pwd, "method 'onViewClicked'");
    btnRestPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BalancePwdDialog target = this.target;
    // target is nulled on the first call, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayAmount = null;
    target.phonecode = null;

    // Removing the listeners drops the anonymous classes that captured the dialog.
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
    btnRestPwdClickView.setOnClickListener(null);
    btnRestPwdClickView = null;
  }
}
