/*
 * Binds the coupon screen's title, right-hand text and tab layout into the activity. Clicks on the
 * right-hand text and on the back row both go to the single onClick(View), which switches on the
 * view id. The clicked views are kept here so unbind can remove their listeners after clearing the
 * fields, before the base fragment-activity binding clears its own part.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;

public class CouponActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private CouponActivity target;

  private View tvCommonRightView;

  private View llBackView;

  public CouponActivity_ViewBinding(CouponActivity target) {
    // The decor view is the search root, so the tab layout and both clickable ids must be in the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This lookup both fills tvCommonRight and carries the listener, so the field and
    // tvCommonRightView refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tvCommonRight' and method 'onClick'");
    target.tvCommonRight = Utils.castView(view, R.id.tv_common_right, "field 'tvCommonRight'", TextView.class);
    tvCommonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.customeTablayout = Utils.findRequiredViewAsType(source, R.id.ct_layout, "field 'customeTablayout'", CustomeTablayout.class);
    // The back row has no field, so the activity can reach it only through the view passed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // Calling unbind twice throws here instead of failing on null listeners below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCommonRight = null;
    target.customeTablayout = null;

    tvCommonRightView.setOnClickListener(null);
    tvCommonRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    super.unbind();
  }
}
