/*
 * Connects the fragment's view fields to its layout: the constructor looks up five views by id in
 * the inflated source and stores them in the fragment, failing if one is absent or has the wrong
 * type. unbind clears those fields before the base class unbinds.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderItemFragment target;

  public OrderItemFragment_ViewBinding(OrderItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", MyListView.class);
    target.rotateHeaderWebViewFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'rotateHeaderWebViewFrame'", PtrClassicFrameLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderItemFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.rotateHeaderWebViewFrame = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoResult = null;

    super.unbind();
  }
}
