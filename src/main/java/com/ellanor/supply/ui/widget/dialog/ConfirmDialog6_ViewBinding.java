/*
 * Wires ConfirmDialog6's views and click handlers to an inflated layout when ButterKnife.bind
 * creates it, and undoes that in unbind. Each required view is looked up by id; a missing id or
 * wrong view type throws, with the description string naming the field or method in the message.
 * The two button views are kept here so unbind can remove their listeners.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ConfirmDialog6_ViewBinding implements Unbinder {
  private ConfirmDialog6 target;

  private View dialogCancelBtnView;
  private View dialogOkBtnView;

  public ConfirmDialog6_ViewBinding(final ConfirmDialog6 target, View source) {
    this.target = target;

    target.TextTip = Utils.findRequiredViewAsType(source, R.id.TextTip, "field 'TextTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "field 'dialogCancelBtn' and method 'cancel'");
    target.dialogCancelBtn = Utils.castView(view, R.id.dialog_cancel_btn, "field 'dialogCancelBtn'", Button.class);
    dialogCancelBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, so a fast double tap calls cancel or ok only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "field 'dialogOkBtn' and method 'ok'");
    target.dialogOkBtn = Utils.castView(view, R.id.dialog_ok_btn, "field 'dialogOkBtn'", Button.class);
    dialogOkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDialog6 target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TextTip = null;
    target.dialogCancelBtn = null;
    target.dialogOkBtn = null;

    dialogCancelBtnView.setOnClickListener(null);
    dialogCancelBtnView = null;
    dialogOkBtnView.setOnClickListener(null);
    dialogOkBtnView = null;
  }
}
