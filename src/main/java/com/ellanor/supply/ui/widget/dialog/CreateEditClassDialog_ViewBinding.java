/*
 * Connects CreateEditClassDialog's text field and title to the inflated layout and sends debounced
 * clicks on both buttons to its single onClick method, which tells them apart by view id. Lookups
 * throw if a view is missing or of the wrong type; unbind nulls the fields, removes both listeners
 * and throws if run twice.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class CreateEditClassDialog_ViewBinding implements Unbinder {
  private CreateEditClassDialog target;

  private View dialogCancelBtnView;
  private View dialogOkBtnView;

  public CreateEditClassDialog_ViewBinding(final CreateEditClassDialog target, View source) {
    this.target = target;

    target.etInputChangePrice = Utils.findRequiredViewAsType(source, R.id.et_input_change_price, "field 'etInputChangePrice'", CleanableEditText.class);
    target.TextTitle = Utils.findRequiredViewAsType(source, R.id.TextTitle, "field 'TextTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "method 'onClick'");
    dialogCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can switch on its id; both listeners call
        // the same method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "method 'onClick'");
    dialogOkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateEditClassDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputChangePrice = null;
    target.TextTitle = null;

    // Listeners are removed so the button views no longer reference the dialog object.
    dialogCancelBtnView.setOnClickListener(null);
    dialogCancelBtnView = null;
    dialogOkBtnView.setOnClickListener(null);
    dialogOkBtnView = null;
  }
}
