/*
 * Connects CouponProductListActivity to its layout. The constructor looks up each bound view under
 * a root view, stores it in the activity's fields, and sends clicks on the back-to-top image and
 * on the back area to the activity's onClick. unbind reverses this by clearing the fields and
 * listeners.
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

public class CouponProductListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CouponProductListActivity target;

  /**
   * Kept so that unbind can remove the listener from the back-to-top image.
   */
  private View view7f090157;

  private View view7f090203;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public CouponProductListActivity_ViewBinding(CouponProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponProductListActivity_ViewBinding(final CouponProductListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackToTop' and method 'onClick'");
    target.ivBackToTop = Utils.castView(view, R.id.iv_back_to_top, "field 'ivBackToTop'", ImageView.class);
    view7f090157 = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponProductListActivity target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoResult = null;
    target.tvNodata = null;
    target.tvTitle = null;
    target.lvProduct = null;
    target.ivBackToTop = null;

    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f090203.setOnClickListener(null);
    view7f090203 = null;

    // The parent class's bindings are cleared after this class's own fields.
    super.unbind();
  }
}
