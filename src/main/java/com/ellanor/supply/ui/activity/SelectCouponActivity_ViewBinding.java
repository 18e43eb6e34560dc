/*
 * Binds the title and coupon list of a SelectCouponActivity, and routes clicks on back and
 * tv_not_use to target.onClick. Neither clickable view has an activity field, so their views are
 * kept here only to be detached in unbind. Given only the activity, binding searches its decor
 * view, and unbind throws if it is called twice.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

/**
 * Binds the coupon picker; back and "not use" go to target.onClick.
 */
public class SelectCouponActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectCouponActivity target;

  private View llBackView;
  private View tvNotUseView;

  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // lvCoupon must be a ListView at lv_coupon, or binding throws IllegalStateException.
    target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_use, "method 'onClick'");
    tvNotUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCouponActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvCoupon = null;

    // Detaching drops the listeners' reference to the activity before the base binding clears its
    // part.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvNotUseView.setOnClickListener(null);
    tvNotUseView = null;

    super.unbind();
  }
}
