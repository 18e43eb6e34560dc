/*
 * Connects the three fields of a HomeTimeAdatper.HomeTimeTabHolder to views inside one tab's
 * custom view, and clears them once in unbind.
 */
package com.ellanor.supply.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class HomeTimeAdatper$HomeTimeTabHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call is detected and throws.
   */
  private HomeTimeAdatper.HomeTimeTabHolder target;

  @UiThread
  public HomeTimeAdatper$HomeTimeTabHolder_ViewBinding(HomeTimeAdatper.HomeTimeTabHolder target,
      View source) {
    this.target = target;

    // Each id must exist in source, or the lookup throws and names the field. viewLine is taken as
    // a plain View without a cast.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rl_saletime_time = Utils.findRequiredViewAsType(source, R.id.rl_saletime_time, "field 'rl_saletime_time'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTimeAdatper.HomeTimeTabHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
    target.viewLine = null;
    target.rl_saletime_time = null;
  }
}
