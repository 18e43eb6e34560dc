/*
 * Binds the grid-subject row holder, HomeAdapter.ViewHolder2, to its three views, and lets unbind
 * clear them once; the holder's adapter field is not set here.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CustomGridView;
import com.ellanor.supply.ui.widget.homebanner.EveryDayCardView;

public class HomeAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private HomeAdapter.ViewHolder2 target;

  public HomeAdapter$ViewHolder2_ViewBinding(HomeAdapter.ViewHolder2 target, View source) {
    this.target = target;

    target.gvSubject = Utils.findRequiredViewAsType(source, R.id.gv_subject, "field 'gvSubject'", CustomGridView.class);
    // everyday_cardview must be an EveryDayCardView, because HomeAdapter calls setCardData and
    // setOnItemClickL on it.
    target.everyday_cardview = Utils.findRequiredViewAsType(source, R.id.everyday_cardview, "field 'everyday_cardview'", EveryDayCardView.class);
    target.ll_title_every = Utils.findRequiredViewAsType(source, R.id.ll_title_every, "field 'll_title_every'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.ViewHolder2 target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvSubject = null;
    target.everyday_cardview = null;
    target.ll_title_every = null;
  }
}
