/*
 * Binds the country list page's title, list and no-result views into the activity, and sends
 * back-row clicks to its onClick, which takes no view argument. unbind clears those fields and the
 * listener once, then hands over to the base binding.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CountryShopActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CountryShopActivity target;

  private View llBackView;

  public CountryShopActivity_ViewBinding(CountryShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountryShopActivity_ViewBinding(final CountryShopActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lvResult'", ListView.class);
    // No field is bound for the back row, so this class keeps the view itself for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CountryShopActivity target = this.target;
    // A second unbind fails here rather than touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoResult = null;
    target.tvNodata = null;
    target.tvTitle = null;
    target.lvResult = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    super.unbind();
  }
}
