/*
 * Binds GgtzInfoActivity's title text to its view under the root view. Clicks on the back area go
 * to goBack through a listener that drops rapid repeat clicks. unbind clears the title field and
 * that listener, and throws if the bindings were already cleared.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class GgtzInfoActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private GgtzInfoActivity target;

  private View view7f090203;

  /**
   * Looks views up under the window's decor view, so setContentView must already have run.
   */
  public GgtzInfoActivity_ViewBinding(GgtzInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GgtzInfoActivity_ViewBinding(final GgtzInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    view7f090203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    GgtzInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Detaching the listener stops the back view from holding the activity after unbind.
    view7f090203.setOnClickListener(null);
    view7f090203 = null;

    super.unbind();
  }
}
