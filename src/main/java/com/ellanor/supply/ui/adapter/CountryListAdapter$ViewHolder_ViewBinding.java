/*
 * ButterKnife-style binding for a CountryListAdapter row. The constructor looks up three required
 * views in the inflated row and stores them on the holder, and unbind clears them again. The
 * holder reference is dropped on unbind, so a second unbind call fails instead of clearing twice.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.GoodCardView;
import com.ellanor.supply.ui.widget.RoundedImageView;

public class CountryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.ViewHolder target;

  @UiThread
  public CountryListAdapter$ViewHolder_ViewBinding(CountryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the row, so the row layout must contain all
    // three ids.
    target.view_top_country = Utils.findRequiredView(source, R.id.view_top_country, "field 'view_top_country'");
    target.ivCountryImage = Utils.findRequiredViewAsType(source, R.id.iv_country_image, "field 'ivCountryImage'", RoundedImageView.class);
    target.goodCardView = Utils.findRequiredViewAsType(source, R.id.cardview_good, "field 'goodCardView'", GoodCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top_country = null;
    target.ivCountryImage = null;
    target.goodCardView = null;
  }
}
