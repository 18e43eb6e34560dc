/*
 * Connects the dialog's three radio buttons to its fields. Clicks on them, on the confirm button
 * and on the close button all go to the dialog's one onClick method, which switches on the view
 * id. All five clicked views are kept so unbind can remove their listeners. unbind also clears the
 * radio fields and works only once.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ActivityCloudStoreDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ActivityCloudStoreDialog target;

  private View rbCase1ClickView;
  private View rbCase2ClickView;
  private View rbCase3ClickView;
  private View btnLoginClickView;
  private View ivCloseClickView;

  public ActivityCloudStoreDialog_ViewBinding(final ActivityCloudStoreDialog target, View source) {
    this.target = target;

    View view;
    // Each radio button needs both a field and a click handler, so a single lookup feeds castView
    // and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rb_case1, "field 'rbCase1' and method 'onClick'");
    target.rbCase1 = Utils.castView(view, R.id.rb_case1, "field 'rbCase1'", RadioButton.class);
    rbCase1ClickView = view;
    // A radio changes the dialog's flag only through this listener; the button's checked state
    // itself is kept by the RadioButton widget.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_case2, "field 'rbCase2' and method 'onClick'");
    target.rbCase2 = Utils.castView(view, R.id.rb_case2, "field 'rbCase2'", RadioButton.class);
    rbCase2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_case3, "field 'rbCase3' and method 'onClick'");
    target.rbCase3 = Utils.castView(view, R.id.rb_case3, "field 'rbCase3'", RadioButton.class);
    rbCase3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login and close buttons have no fields; they are looked up only to attach listeners and
    // are kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCloudStoreDialog target = this.target;
    // Throws if unbind already ran, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCase1 = null;
    target.rbCase2 = null;
    target.rbCase3 = null;

    // Removing each listener drops the anonymous class that captured the dialog.
    rbCase1ClickView.setOnClickListener(null);
    rbCase1ClickView = null;
    rbCase2ClickView.setOnClickListener(null);
    rbCase2ClickView = null;
    rbCase3ClickView.setOnClickListener(null);
    rbCase3ClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
  }
}
