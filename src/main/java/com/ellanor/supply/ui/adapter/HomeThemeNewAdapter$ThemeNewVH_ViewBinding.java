/*
 * Connects the fields of a HomeThemeNewAdapter.ThemeNewVH to the views of one inflated theme row,
 * and later releases them. The constructor looks up each of the ten views by id inside source,
 * casts it to the field's type and stores it on the holder. unbind then clears the same ten fields
 * and may run only once.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.RoundedImageView;

public class HomeThemeNewAdapter$ThemeNewVH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private HomeThemeNewAdapter.ThemeNewVH target;

  @UiThread
  public HomeThemeNewAdapter$ThemeNewVH_ViewBinding(HomeThemeNewAdapter.ThemeNewVH target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. ButterKnife's Utils
    // throws an exception naming the field when the id is absent or the view has another type, so
    // the row layout must contain all ten ids.
    target.ivGoodBanner = Utils.findRequiredViewAsType(source, R.id.iv_good_banner, "field 'ivGoodBanner'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'tvTimeHour'", TextView.class);
    target.tvTimeMin = Utils.findRequiredViewAsType(source, R.id.tv_time_min, "field 'tvTimeMin'", TextView.class);
    target.tvTimeSec = Utils.findRequiredViewAsType(source, R.id.tv_time_sec, "field 'tvTimeSec'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // Only the pull-to-refresh wrapper is bound here. The adapter fetches its inner RecyclerView
    // into rv_bannergood later.
    target.rv_bannergood_list = Utils.findRequiredViewAsType(source, R.id.rv_bannergood_list, "field 'rv_bannergood_list'", PullToRefreshRecyclerView.class);
    target.rv_week_goods = Utils.findRequiredViewAsType(source, R.id.rv_week_goods, "field 'rv_week_goods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThemeNewAdapter.ThemeNewVH target = this.target;
    // A second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodBanner = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvTimeHour = null;
    target.tvTimeMin = null;
    target.tvTimeSec = null;
    target.llTime = null;
    target.llTitle = null;
    target.rv_bannergood_list = null;
    target.rv_week_goods = null;
  }
}
