/*
 * Finds the SKU dialog's views inside a root view, stores them in the dialog's fields, and routes
 * clicks on plus, minus, OK and close to the dialog's onClick. The constructor does every lookup
 * at once and fails at construction if a required view is absent or of the wrong type. unbind
 * reverses this: it nulls every field, removes the four click listeners and drops the target. It
 * may run only once.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.PredicateLayout;
import com.ellanor.supply.ui.widget.RoundedImageView;

/**
 * Binds the SKU dialog's views inside the inflated root; close, OK, plus and minus go to
 * target.onClick. Only the (target, source) constructor exists, as the dialog binds its own root
 * view.
 */
public class NewProductDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  private NewProductDialog target;

  /**
   * The four clickable views are kept only so that unbind can clear their listeners. The close
   * view has no field on the target.
   */
  private View tvPlusView;
  private View tvMinusView;
  private View btnOkView;
  private View ivCloseView;

  public NewProductDialog_ViewBinding(final NewProductDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source, so the layout must contain every id used here.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", RoundedImageView.class);
    target.plSkulist = Utils.findRequiredViewAsType(source, R.id.pl_skulist, "field 'plSkulist'", PredicateLayout.class);
    target.plCountlist = Utils.findRequiredViewAsType(source, R.id.pl_countlist, "field 'plCountlist'", PredicateLayout.class);
    // Clickable views are first found as plain Views and stored, then cast with castView. castView
    // also throws, with the given description, if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_plus, "field 'tvPlus' and method 'onClick'");
    target.tvPlus = Utils.castView(view, R.id.tv_plus, "field 'tvPlus'", ImageView.class);
    tvPlusView = view;
    // DebouncingOnClickListener drops clicks that arrive before the first one has been handled, so
    // a quick double tap on plus reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minus, "field 'tvMinus' and method 'onClick'");
    target.tvMinus = Utils.castView(view, R.id.tv_minus, "field 'tvMinus'", ImageView.class);
    tvMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSum = Utils.findRequiredViewAsType(source, R.id.et_sum, "field 'etSum'", EditText.class);
    target.tvSelectUnit = Utils.findRequiredViewAsType(source, R.id.tv_select_unit, "field 'tvSelectUnit'", TextView.class);
    target.tvSpecStock = Utils.findRequiredViewAsType(source, R.id.tv_spec_stock, "field 'tvSpecStock'", TextView.class);
    target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'tvStockCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPtax = Utils.findRequiredViewAsType(source, R.id.tv_ptax, "field 'tvPtax'", TextView.class);
    target.tvPostFee = Utils.findRequiredViewAsType(source, R.id.tv_post_fee, "field 'tvPostFee'", TextView.class);
    target.llAreaCount = Utils.findRequiredViewAsType(source, R.id.ll_area_content, "field 'llAreaCount'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvNoStck = Utils.findRequiredViewAsType(source, R.id.tv_no_stock, "field 'tvNoStck'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.llValidDay = Utils.findRequiredViewAsType(source, R.id.ll_validDay, "field 'llValidDay'", LinearLayout.class);
    target.tvValidDay = Utils.findRequiredViewAsType(source, R.id.tv_validDay, "field 'tvValidDay'", TextView.class);
    target.tvFahuodi = Utils.findRequiredViewAsType(source, R.id.tv_fahuodi, "field 'tvFahuodi'", TextView.class);
    target.llFahuodi = Utils.findRequiredViewAsType(source, R.id.ll_fahuodi, "field 'llFahuodi'", LinearLayout.class);
    target.tv_fahuoshijian = Utils.findRequiredViewAsType(source, R.id.tv_fahuoshijian, "field 'tv_fahuoshijian'", TextView.class);
    // The close view is bound only for its click, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewProductDialog target = this.target;
    // A second call to unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because this reference is cleared before the work below, the binding holds no reference to
    // the dialog afterwards.
    this.target = null;

    // After this point the dialog's view fields are null, so any dialog code that runs after
    // unbind must not use them.
    target.ivProductImg = null;
    target.plSkulist = null;
    target.plCountlist = null;
    target.tvPlus = null;
    target.tvMinus = null;
    target.etSum = null;
    target.tvSelectUnit = null;
    target.tvSpecStock = null;
    target.tvStockCount = null;
    target.btnOk = null;
    target.tvLimit = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPtax = null;
    target.tvPostFee = null;
    target.llAreaCount = null;
    target.tvArea = null;
    target.tvNoStck = null;
    target.llCount = null;
    target.llValidDay = null;
    target.tvValidDay = null;
    target.tvFahuodi = null;
    target.llFahuodi = null;
    target.tv_fahuoshijian = null;

    // Listeners are removed from the views saved at binding time. This matters because each
    // anonymous listener captures the target and would otherwise still reach the dialog.
    tvPlusView.setOnClickListener(null);
    tvPlusView = null;
    tvMinusView.setOnClickListener(null);
    tvMinusView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
