/*
 * Generated ButterKnife binder for DaohuoTongzhiDialog. The constructor looks up the input field
 * and both buttons in the inflated layout, stores them in the dialog's fields, and forwards clicks
 * on either button to the dialog's onClick. unbind reverses this once, clearing the fields and
 * detaching the listeners.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class DaohuoTongzhiDialog_ViewBinding implements Unbinder {
  private DaohuoTongzhiDialog target;

  /**
   * The button views are kept here so that unbind can still detach their listeners after the
   * target's fields have been cleared.
   */
  private View viewDialogCancelBtn;

  private View viewDialogOkBtn;

  public DaohuoTongzhiDialog_ViewBinding(DaohuoTongzhiDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when an id is absent from the layout,
    // rather than leaving the field null.
    target.etInputChangePrice = Utils.findRequiredViewAsType(source, R.id.et_input_change_price, "field 'etInputChangePrice'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "field 'dialogCancelBtn' and method 'onClick'");
    target.dialogCancelBtn = Utils.castView(view, R.id.dialog_cancel_btn, "field 'dialogCancelBtn'", Button.class);
    viewDialogCancelBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on OK does not
    // post the number twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "field 'dialogOkBtn' and method 'onClick'");
    target.dialogOkBtn = Utils.castView(view, R.id.dialog_ok_btn, "field 'dialogOkBtn'", Button.class);
    viewDialogOkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DaohuoTongzhiDialog target = this.target;
    // A second call to unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputChangePrice = null;
    target.dialogCancelBtn = null;
    target.dialogOkBtn = null;

    viewDialogCancelBtn.setOnClickListener(null);
    viewDialogCancelBtn = null;
    viewDialogOkBtn.setOnClickListener(null);
    viewDialogOkBtn = null;
  }
}
