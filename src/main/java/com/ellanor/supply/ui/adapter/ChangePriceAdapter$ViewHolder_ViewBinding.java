/*
 * Binds the four views of a ChangePriceAdapter row to the fields of its ViewHolder by id, and
 * clears those fields again on unbind.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class ChangePriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangePriceAdapter.ViewHolder target;

  public ChangePriceAdapter$ViewHolder_ViewBinding(ChangePriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given type; the quoted field name is used in that error message.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_new_profit, "field 'editText'", CleanableEditText.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_lirun, "field 'tvProfit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePriceAdapter.ViewHolder target = this.target;
    // unbind works only once: it nulls target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvProfit = null;
    target.tvPrice = null;
    target.tvUnit = null;
  }
}
