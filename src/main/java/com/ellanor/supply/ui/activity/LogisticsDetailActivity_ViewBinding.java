/*
 * Binds the tab layout, view pager and divider view of LogisticsDetailActivity by id, and routes a
 * debounced click on the back row to onViewClicked; unbind clears those fields and the listener.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ellanor.supply.R;

public class LogisticsDetailActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private LogisticsDetailActivity target;

  /**
   * Kept only so that unbind can remove the back row's listener.
   */
  private View viewLlBack;

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDetailActivity_ViewBinding(final LogisticsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.vp_logistics = Utils.findRequiredViewAsType(source, R.id.vp_logistics, "field 'vp_logistics'", ViewPager.class);
    // Bound as a plain View because the activity only changes its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LogisticsDetailActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp_logistics = null;
    target.view = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    super.unbind();
  }
}
