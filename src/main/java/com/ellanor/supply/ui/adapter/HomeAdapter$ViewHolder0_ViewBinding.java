/*
 * Binds the one view of HomeAdapter.ViewHolder0: the constructor finds share_cardview under
 * source, and unbind nulls that field again, once only.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.homebanner.ShareCardView;

public class HomeAdapter$ViewHolder0_ViewBinding implements Unbinder {
  private HomeAdapter.ViewHolder0 target;

  public HomeAdapter$ViewHolder0_ViewBinding(HomeAdapter.ViewHolder0 target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or is not a ShareCardView.
    target.shareCardview = Utils.findRequiredViewAsType(source, R.id.share_cardview, "field 'shareCardview'", ShareCardView.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.ViewHolder0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareCardview = null;
  }
}
