/*
 * Sets BaseFragmentActivity's five view fields from a source view, by default the window's decor
 * view, and clears them again on unbind.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  private BaseFragmentActivity target;

  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
    this.target = target;

    // The optional lookups leave a field null when the layout lacks that id, which is why the
    // activity null-checks these views before use.
    target.rlNoNetwork = Utils.findOptionalViewAsType(source, R.id.no_network, "field 'rlNoNetwork'", RelativeLayout.class);
    target.btn_reload = Utils.findOptionalViewAsType(source, R.id.btn_reload, "field 'btn_reload'", Button.class);
    target.loading = Utils.findOptionalViewAsType(source, R.id.iv_loading, "field 'loading'", ImageView.class);
    target.rl_loading = Utils.findOptionalViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    // A plain findViewById that is likewise null when the id is absent.
    target.mStatusBar = source.findViewById(R.id.m_statusBar);
  }

  @Override
  public void unbind() {
    BaseFragmentActivity target = this.target;
    // unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoNetwork = null;
    target.btn_reload = null;
    target.loading = null;
    target.rl_loading = null;
    target.mStatusBar = null;
  }
}
