/*
 * Binds the views of an ActivationProductDialog layout into the dialog's fields, and sends clicks
 * on four views (confirm, close, minus, plus) to the dialog's single onClick method. The
 * constructor looks up each view under the given source view. A required id that is missing, or a
 * view of the wrong type, makes the lookup throw. The clicked views are kept so unbind can later
 * detach their listeners. unbind clears the target's fields and listeners once; a second call
 * throws.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.PredicateLayout;

public class ActivationProductDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind, which sets it to null; that null is how unbind detects a
   * repeated call.
   */
  private ActivationProductDialog target;

  /**
   * These four views are kept only so unbind can remove their listeners. Only the confirm button
   * also becomes a field on the dialog.
   */
  private View btnOkClickView;
  private View ivCloseClickView;
  private View tvMinusClickView;
  private View tvPlusClickView;

  public ActivationProductDialog_ViewBinding(final ActivationProductDialog target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener, so the lookup result can be shared between
    // the cast and the listener.
    View view;
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPtax = Utils.findRequiredViewAsType(source, R.id.tv_ptax, "field 'tvPtax'", TextView.class);
    target.tvPostFee = Utils.findRequiredViewAsType(source, R.id.tv_post_fee, "field 'tvPostFee'", TextView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.plSkulist = Utils.findRequiredViewAsType(source, R.id.pl_skulist, "field 'plSkulist'", PredicateLayout.class);
    target.llValidDay = Utils.findRequiredViewAsType(source, R.id.ll_validDay, "field 'llValidDay'", LinearLayout.class);
    target.tvValidDay = Utils.findRequiredViewAsType(source, R.id.tv_validDay, "field 'tvValidDay'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", RelativeLayout.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.llAreaCount = Utils.findRequiredViewAsType(source, R.id.ll_area_content, "field 'llAreaCount'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvNoStck = Utils.findRequiredViewAsType(source, R.id.tv_no_stock, "field 'tvNoStck'", TextView.class);
    // One lookup serves both purposes: castView turns it into the btnOk field, and the same view
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSpecStock = Utils.findRequiredViewAsType(source, R.id.tv_spec_stock, "field 'tvSpecStock'", TextView.class);
    // No field is bound for the close, minus and plus views; they only forward clicks, and onClick
    // tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minus, "method 'onClick'");
    tvMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plus, "method 'onClick'");
    tvPlusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivationProductDialog target = this.target;
    // The first unbind nulls target, so calling unbind again fails here instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the dialog's references into the view hierarchy.
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPtax = null;
    target.tvPostFee = null;
    target.ivProductImg = null;
    target.plSkulist = null;
    target.llValidDay = null;
    target.tvValidDay = null;
    target.llNum = null;
    target.llCount = null;
    target.llAreaCount = null;
    target.tvArea = null;
    target.tvNoStck = null;
    target.btnOk = null;
    target.tvSpecStock = null;

    // The anonymous listeners capture the dialog, so removing them breaks the link from the views
    // back to it.
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    tvMinusClickView.setOnClickListener(null);
    tvMinusClickView = null;
    tvPlusClickView.setOnClickListener(null);
    tvPlusClickView = null;
  }
}
