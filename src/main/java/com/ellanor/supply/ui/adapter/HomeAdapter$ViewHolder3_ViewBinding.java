/*
 * Binds the horizontal-subject row holder, HomeAdapter.ViewHolder3, to its banner image, goods
 * card and section title, and clears those three fields on the single permitted unbind.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.GoodCardView;
import com.ellanor.supply.ui.widget.RoundedImageView;

public class HomeAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private HomeAdapter.ViewHolder3 target;

  public HomeAdapter$ViewHolder3_ViewBinding(HomeAdapter.ViewHolder3 target, View source) {
    this.target = target;

    target.ivSpecialSubject = Utils.findRequiredViewAsType(source, R.id.iv_special_subject, "field 'ivSpecialSubject'", RoundedImageView.class);
    // The field goodCardView is looked up under the id cardview_good, so renaming either side
    // means changing both this line and the @BindView annotation.
    target.goodCardView = Utils.findRequiredViewAsType(source, R.id.cardview_good, "field 'goodCardView'", GoodCardView.class);
    target.ll_title_jxzc = Utils.findRequiredViewAsType(source, R.id.ll_title_jxzc, "field 'll_title_jxzc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpecialSubject = null;
    target.goodCardView = null;
    target.ll_title_jxzc = null;
  }
}
