/*
 * Looks up the three views of an UploadImageAdapter row by id and stores them in its ViewHolder.
 * unbind nulls those fields so the holder no longer refers to the row.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class UploadImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadImageAdapter.ViewHolder target;

  public UploadImageAdapter$ViewHolder_ViewBinding(UploadImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has a different
    // type; the quoted field name appears in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_contract_image, "field 'image'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivAdd'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UploadImageAdapter.ViewHolder target = this.target;
    // A second unbind fails here, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivAdd = null;
    target.rlItem = null;
  }
}
