/*
 * Binds the list-row holder fields to views in an inflated row: four image views, two text views
 * and a divider. The constructor finds each view by id in the source view and assigns it. unbind
 * nulls its own reference first, so a repeated unbind throws IllegalStateException.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CircleImageView;

public class MineListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineListAdapter.ViewHolder target;

  public MineListAdapter$ViewHolder_ViewBinding(MineListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_mine_listitem = Utils.findRequiredViewAsType(source, R.id.iv_mine_listitem, "field 'iv_mine_listitem'", ImageView.class);
    target.tv_mine_listname = Utils.findRequiredViewAsType(source, R.id.tv_mine_listname, "field 'tv_mine_listname'", TextView.class);
    target.tv_mine_listvalue = Utils.findRequiredViewAsType(source, R.id.tv_mine_listvalue, "field 'tv_mine_listvalue'", TextView.class);
    // The value image must be a CircleImageView in the layout; findRequiredViewAsType throws on a
    // missing view or a different type.
    target.iv_mine_listvalue = Utils.findRequiredViewAsType(source, R.id.iv_mine_listvalue, "field 'iv_mine_listvalue'", CircleImageView.class);
    target.iv_mine_listarrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_listarrow, "field 'iv_mine_listarrow'", ImageView.class);
    // The field view_line is bound to the id view_mine_line, and is found as a plain View because
    // only its visibility is changed.
    target.view_line = Utils.findRequiredView(source, R.id.view_mine_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    MineListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the holder is detached, and the null check above rejects later calls.
    this.target = null;

    target.iv_mine_listitem = null;
    target.tv_mine_listname = null;
    target.tv_mine_listvalue = null;
    target.iv_mine_listvalue = null;
    target.iv_mine_listarrow = null;
    target.view_line = null;
  }
}
