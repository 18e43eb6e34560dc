/*
 * Connects the four text views of a BillListAdapter row holder to their layout ids, and clears
 * them again on unbind.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class BillListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillListAdapter.ViewHolder target;

  public BillListAdapter$ViewHolder_ViewBinding(BillListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not a TextView.
    target.tv_billitem_date = Utils.findRequiredViewAsType(source, R.id.tv_billitem_date, "field 'tv_billitem_date'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_kuanxiang = Utils.findRequiredViewAsType(source, R.id.tv_kuanxiang, "field 'tv_kuanxiang'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    BillListAdapter.ViewHolder target = this.target;
    // Unbind works only once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billitem_date = null;
    target.tv_order_no = null;
    target.tv_kuanxiang = null;
    target.tv_amount = null;
  }
}
