/*
 * ButterKnife binder for the order footer holder. The constructor resolves eleven views from the
 * inflated footer by id and stores them in the holder's fields, and unbind clears the same fields.
 * Each lookup fails at bind time if its id is absent or its view is not of the stated class.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class OrderItemBottom$ViewHolder_ViewBinding implements Unbinder {
  private OrderItemBottom.ViewHolder target;

  public OrderItemBottom$ViewHolder_ViewBinding(OrderItemBottom.ViewHolder target, View source) {
    this.target = target;

    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.tvProductSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_sum_price, "field 'tvProductSumPrice'", TextView.class);
    target.btOrderDelete = Utils.findRequiredViewAsType(source, R.id.bt_order_delete, "field 'btOrderDelete'", TextView.class);
    target.btOrderCkwl = Utils.findRequiredViewAsType(source, R.id.bt_order_ckwl, "field 'btOrderCkwl'", TextView.class);
    target.btOrderQrsh = Utils.findRequiredViewAsType(source, R.id.bt_order_qrsh, "field 'btOrderQrsh'", TextView.class);
    target.btOrderCancel = Utils.findRequiredViewAsType(source, R.id.bt_order_cancel, "field 'btOrderCancel'", TextView.class);
    target.btOrderPay = Utils.findRequiredViewAsType(source, R.id.bt_order_pay, "field 'btOrderPay'", TextView.class);
    target.btBuyAgain = Utils.findRequiredViewAsType(source, R.id.bt_buy_again, "field 'btBuyAgain'", TextView.class);
    target.btOrderUnpay = Utils.findRequiredViewAsType(source, R.id.bt_order_unpay, "field 'btOrderUnpay'", TextView.class);
    // The field named btSendTo is bound to tv_send_to and is used only as a text label for the
    // recipient.
    target.btSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'btSendTo'", TextView.class);
    // rl_bottom must be a LinearLayout in the layout, or this typed lookup fails.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderItemBottom.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductNum = null;
    target.tvProductSumPrice = null;
    target.btOrderDelete = null;
    target.btOrderCkwl = null;
    target.btOrderQrsh = null;
    target.btOrderCancel = null;
    target.btOrderPay = null;
    target.btBuyAgain = null;
    target.btOrderUnpay = null;
    target.btSendTo = null;
    target.rlBottom = null;
  }
}
