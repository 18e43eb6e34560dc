/*
 * Binds lv_income, rl_nodata and tv_notdata from the inflated layout into IncomeFragment. It also
 * routes item clicks on lv_income to goDetail with the clicked position. The list view is kept in
 * view7f0902a8, so that unbind can remove the click listener after it clears the fields.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class IncomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IncomeFragment target;

  private View view7f0902a8;

  public IncomeFragment_ViewBinding(final IncomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A single lookup serves both the lv_income field and the click listener, and castView throws
    // if the view is not a ListView.
    target.lv_income = Utils.castView(view = Utils.findRequiredView(source, R.id.lv_income, "field 'lv_income' and method 'goDetail'"), R.id.lv_income, "field 'lv_income'", ListView.class);
    view7f0902a8 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; goDetail then resolves the item through the fragment's
        // adapter.
        target.goDetail(position);
      }
    });
    target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
    target.tv_notdata = Utils.findRequiredViewAsType(source, R.id.tv_notdata, "field 'tv_notdata'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeFragment target = this.target;
    // A second unbind throws, so the fields and the listener are cleared only once per binding
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_income = null;
    target.rl_nodata = null;
    target.tv_notdata = null;

    ((AdapterView<?>) view7f0902a8).setOnItemClickListener(null);
    view7f0902a8 = null;

    super.unbind();
  }
}
