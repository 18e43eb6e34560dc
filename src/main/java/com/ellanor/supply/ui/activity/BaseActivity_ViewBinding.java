/*
 * Fills BaseActivity's shared view fields from the window, or from a given root view, and sets
 * them back to null on unbind. Every lookup is optional, so a layout without one of these ids
 * leaves that field null, which is why BaseActivity checks the fields before use.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.rlNoNetwork = Utils.findOptionalViewAsType(source, R.id.no_network, "field 'rlNoNetwork'", RelativeLayout.class);
    target.btn_reload = Utils.findOptionalViewAsType(source, R.id.btn_reload, "field 'btn_reload'", Button.class);
    target.loading = Utils.findOptionalViewAsType(source, R.id.iv_loading, "field 'loading'", ImageView.class);
    target.rl_loading = Utils.findOptionalViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    // Uses a plain findViewById with no type cast, so the field stays null when the id is absent.
    target.mStatusBar = source.findViewById(R.id.m_statusBar);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoNetwork = null;
    target.btn_reload = null;
    target.loading = null;
    target.rl_loading = null;
    target.mStatusBar = null;
  }
}
