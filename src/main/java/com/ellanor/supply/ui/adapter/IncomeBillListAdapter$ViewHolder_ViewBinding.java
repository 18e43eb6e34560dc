/*
 * Binds the five TextView fields of an income-bill row holder to views in an inflated row, and
 * clears them on unbind. The constructor looks up each view by id in the source view and stores it
 * in the holder. unbind drops its holder reference before nulling the fields, so a second unbind
 * throws IllegalStateException instead of clearing twice.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class IncomeBillListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncomeBillListAdapter.ViewHolder target;

  public IncomeBillListAdapter$ViewHolder_ViewBinding(IncomeBillListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or has another type, so
    // listview_income_billitem must contain all five TextView ids.
    target.tv_incomebill_itemname = Utils.findRequiredViewAsType(source, R.id.tv_incomebill_itemname, "field 'tv_incomebill_itemname'", TextView.class);
    target.tv_incomebill_itemyue = Utils.findRequiredViewAsType(source, R.id.tv_incomebill_itemyue, "field 'tv_incomebill_itemyue'", TextView.class);
    target.tv_incomebill_date = Utils.findRequiredViewAsType(source, R.id.tv_incomebill_date, "field 'tv_incomebill_date'", TextView.class);
    target.tv_incomebill_itemvalue = Utils.findRequiredViewAsType(source, R.id.tv_incomebill_itemvalue, "field 'tv_incomebill_itemvalue'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeBillListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes this object single-use: after unbind, the null check
    // above rejects any further call.
    this.target = null;

    target.tv_incomebill_itemname = null;
    target.tv_incomebill_itemyue = null;
    target.tv_incomebill_date = null;
    target.tv_incomebill_itemvalue = null;
    target.tv_status = null;
  }
}
