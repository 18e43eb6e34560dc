/*
 * Fills the search-result activity's title, list and no-result views and routes clicks on the back
 * area to its onClick. unbind clears these once, detaches the back listener and then hands off to
 * the parent binding.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class OrderSearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderSearchResultActivity target;

  private View llBackView;

  public OrderSearchResultActivity_ViewBinding(OrderSearchResultActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderSearchResultActivity_ViewBinding(final OrderSearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or holds a different view type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvOrderlist = Utils.findRequiredViewAsType(source, R.id.lv_orderlist, "field 'lvOrderlist'", ListView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
    // ll_back is bound only for its click and has no field; it is kept in llBackView so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderSearchResultActivity target = this.target;
    if (target == null) {
      // A second unbind throws because target was nulled by the first.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.lvOrderlist = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoResult = null;

    // The back listener is removed through the kept view before the parent binding is cleared.
    llBackView.setOnClickListener(null);
    llBackView = null;

    super.unbind();
  }
}
