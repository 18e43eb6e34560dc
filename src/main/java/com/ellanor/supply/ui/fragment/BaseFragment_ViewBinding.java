/*
 * Fills BaseFragment's four overlay fields from the inflated root and clears them on unbind. Each
 * lookup is optional, so a missing id leaves that field null instead of failing. Subclass bindings
 * call this constructor first and this unbind last.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.rlNoNetwork = Utils.findOptionalViewAsType(source, R.id.no_network, "field 'rlNoNetwork'", RelativeLayout.class);
    target.btn_reload = Utils.findOptionalViewAsType(source, R.id.btn_reload, "field 'btn_reload'", Button.class);
    target.loading = Utils.findOptionalViewAsType(source, R.id.iv_loading, "field 'loading'", ImageView.class);
    target.rl_loading = Utils.findOptionalViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoNetwork = null;
    target.btn_reload = null;
    target.loading = null;
    target.rl_loading = null;
  }
}
