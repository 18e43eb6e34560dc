/*
 * Binds CartFragment's views and wires five of them to its onClick. Every lookup here is required,
 * so a missing id fails at bind time. Each clickable view is also kept in its own field so unbind
 * can remove its listener. Clicks go through DebouncingOnClickListener, which filters repeated
 * clicks in quick succession. All five call the same target.onClick, passing the clicked view.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CartFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Typed target, set to null by unbind to detect a repeat call.
   */
  private CartFragment target;

  /**
   * Plain View references kept only so unbind can detach the click listeners after the typed
   * fields are cleared.
   */
  private View tvEditView;
  private View tvSettlementView;
  private View tvDeleteAllView;
  private View llBackView;
  private View tvGohomeView;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'llTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView plus castView keeps the uncast view for listener removal while the field
    // gets its typed form.
    View view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_common_right, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The listener captures target; unbind removes it so clicks stop reaching a fragment whose
    // fields are cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_carts, "field 'listView'", ListView.class);
    target.llCheckall = Utils.findRequiredViewAsType(source, R.id.ll_check_all, "field 'llCheckall'", LinearLayout.class);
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
    target.rlSettlement = Utils.findRequiredViewAsType(source, R.id.rl_settlement, "field 'rlSettlement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onClick'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    tvDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    // This view has no field on the fragment; it exists here only as a click source.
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
    CartFragment target = this.target;
    // A second unbind throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.listView = null;
    target.llCheckall = null;
    target.tvSettlement = null;
    target.tvSumPrice = null;
    target.rlSettlement = null;
    target.tvDeleteAll = null;
    target.cbCheckAll = null;
    target.llNoData = null;
    target.llBack = null;
    target.viewTopLine = null;

    // The saved views are used because the typed fields are already null; the constructor set all
    // five, so none is null here.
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

    // The base unbind runs last and clears the overlay fields and the base target.
    super.unbind();
  }
}
