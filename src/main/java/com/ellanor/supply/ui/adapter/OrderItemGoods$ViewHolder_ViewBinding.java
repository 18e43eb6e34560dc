/*
 * Fills the view fields of an OrderItemGoods.ViewHolder from an order-goods row and clears them
 * again when asked. The constructor looks up each field's view by id inside the given root view.
 * unbind sets every one of those fields back to null. A binding can be cleared once only.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class OrderItemGoods$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private OrderItemGoods.ViewHolder target;

  public OrderItemGoods$ViewHolder_ViewBinding(OrderItemGoods.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in the row or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.tv_orderitemitem_name = Utils.findRequiredViewAsType(source, R.id.tv_orderitemitem_name, "field 'tv_orderitemitem_name'", TextView.class);
    target.tv_orderitemitem_nametip = Utils.findRequiredViewAsType(source, R.id.tv_orderitemitem_nametip, "field 'tv_orderitemitem_nametip'", TextView.class);
    target.tv_orderitemitem_num = Utils.findRequiredViewAsType(source, R.id.tv_orderitemitem_num, "field 'tv_orderitemitem_num'", TextView.class);
    target.tv_orderitemitem_price = Utils.findRequiredViewAsType(source, R.id.tv_orderitemitem_price, "field 'tv_orderitemitem_price'", TextView.class);
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tvRefundFlag = Utils.findRequiredViewAsType(source, R.id.tv_refund_flag, "field 'tvRefundFlag'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_yjfhsj = Utils.findRequiredViewAsType(source, R.id.tv_yjfhsj, "field 'tv_yjfhsj'", TextView.class);
    target.tv_yushou_flag = Utils.findRequiredViewAsType(source, R.id.tv_yushou_flag, "field 'tv_yushou_flag'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderItemGoods.ViewHolder target = this.target;
    // A repeated call throws here instead of nulling an already cleared holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a call that throws partway still
    // counts as cleared.
    this.target = null;

    // Once every view reference is null, the holder no longer keeps the row's views reachable.
    target.tv_orderitemitem_name = null;
    target.tv_orderitemitem_nametip = null;
    target.tv_orderitemitem_num = null;
    target.tv_orderitemitem_price = null;
    target.iv_goods_image = null;
    target.tvRefundFlag = null;
    target.tv_status = null;
    target.tv_yjfhsj = null;
    target.tv_yushou_flag = null;
  }
}
