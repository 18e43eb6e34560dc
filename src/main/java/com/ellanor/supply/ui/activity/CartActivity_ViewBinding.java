/*
 * Looks up the cart screen's views in a source view and writes them into CartActivity's fields. It
 * also routes five clickable views to target.onClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source, so it must run after the
 * content view is set. The click views are kept in fields only so that unbind can detach their
 * listeners. unbind clears the activity's fields, detaches the listeners, then calls super.unbind,
 * and a second call throws.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

/**
 * Binds the cart screen's views; back, edit, settle, go-home and delete-all clicks all go to
 * target.onClick, which tells them apart by view id.
 */
public class CartActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private CartActivity target;

  private View tvEditView;
  private View tvSettlementView;
  private View tvDeleteAllView;
  private View llBackView;
  private View tvGohomeView;

  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(final CartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout.
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.llCheckall = Utils.findRequiredViewAsType(source, R.id.ll_check_all, "field 'llCheckall'", LinearLayout.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_carts, "field 'listView'", ListView.class);
    target.rlSettlement = Utils.findRequiredViewAsType(source, R.id.rl_settlement, "field 'rlSettlement'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoData'", LinearLayout.class);
    // One lookup serves both the tvEdit field and its click listener: the view is found once, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_common_right, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // Every listener forwards the clicked view unchanged, so CartActivity.onClick must tell the
    // five apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onClick'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onClick'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    tvDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ll_back and tv_gohome have no field in CartActivity; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gohome, "method 'onClick'");
    tvGohomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // Fails fast on a second unbind instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopLine = null;
    target.llCheckall = null;
    target.cbCheckAll = null;
    target.listView = null;
    target.rlSettlement = null;
    target.llNoData = null;
    target.tvEdit = null;
    target.tvSettlement = null;
    target.tvSumPrice = null;
    target.tvDeleteAll = null;
    target.tvTitle = null;

    // Detaching the listeners means a later click cannot reach onClick on an activity whose fields
    // are now null.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvSettlementView.setOnClickListener(null);
    tvSettlementView = null;
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvGohomeView.setOnClickListener(null);
    tvGohomeView = null;

    // super.unbind runs last, after this class's own fields are cleared; this mirrors the
    // constructor, where super runs first.
    super.unbind();
  }
}
