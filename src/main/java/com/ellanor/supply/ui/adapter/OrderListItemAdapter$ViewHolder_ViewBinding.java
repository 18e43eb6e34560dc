/*
 * Fills the view fields of an OrderListItemAdapter.ViewHolder from an order-goods row and clears
 * them again when asked. The ids and field names match those of the OrderItemGoods holder binding.
 * The constructor looks each view up inside the given root view. unbind nulls every field and may
 * be called once only.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class OrderListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null so that a second call can be detected.
   */
  private OrderListItemAdapter.ViewHolder target;

  public OrderListItemAdapter$ViewHolder_ViewBinding(OrderListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different class; the
    // quoted field name is used in that error.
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
    OrderListItemAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view reference stops the holder from keeping the row's views reachable.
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
