/*
 * Binds ClassBannerActivity's list and title views and sends clicks on its back row and
 * back-to-top button to the single onClick method, which branches on the view id. unbind clears
 * both fields, detaches both listeners and then releases the base activity binding, and it throws
 * if called a second time.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ClassBannerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassBannerActivity target;

  private View llBackClick;
  private View backToTopClick;

  public ClassBannerActivity_ViewBinding(ClassBannerActivity target) {
    // The decor view is the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  public ClassBannerActivity_ViewBinding(final ClassBannerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.lv_product = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lv_product'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Only a listener is attached; these two views have no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "method 'onClick'");
    backToTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassBannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_product = null;
    target.tvTitle = null;

    llBackClick.setOnClickListener(null);
    llBackClick = null;
    backToTopClick.setOnClickListener(null);
    backToTopClick = null;

    super.unbind();
  }
}
