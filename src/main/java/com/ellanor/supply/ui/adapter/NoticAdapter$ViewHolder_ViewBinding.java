/*
 * Binds and unbinds the three views of a notice row holder. The constructor looks each id up in
 * the row view and stores it in the holder's fields, failing at bind time if a view is missing or
 * has the wrong class, and unbind clears those fields.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class NoticAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticAdapter.ViewHolder target;

  public NoticAdapter$ViewHolder_ViewBinding(NoticAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_child_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.redIcon = Utils.findRequiredView(source, R.id.view_read_tag, "field 'redIcon'");
  }

  @Override
  public void unbind() {
    NoticAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.redIcon = null;
  }
}
