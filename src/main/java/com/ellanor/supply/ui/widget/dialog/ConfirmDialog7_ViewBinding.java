/*
 * Binds ConfirmDialog7's TextTip field and routes debounced clicks on the cancel button to its
 * cancel method; unbind clears both and throws if called a second time.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ConfirmDialog7_ViewBinding implements Unbinder {
  private ConfirmDialog7 target;

  private View dialogCancelBtnView;

  public ConfirmDialog7_ViewBinding(final ConfirmDialog7 target, View source) {
    this.target = target;

    target.TextTip = Utils.findRequiredViewAsType(source, R.id.TextTip, "field 'TextTip'", TextView.class);
    View view;
    // Only a click handler is wired here, no field, so the button view is kept in
    // dialogCancelBtnView solely so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "method 'cancel'");
    dialogCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDialog7 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TextTip = null;

    dialogCancelBtnView.setOnClickListener(null);
    dialogCancelBtnView = null;
  }
}
