/*
 * Copies the title text, product list and top divider view out of a source view into
 * PayFinishActivity's fields. It also wires the back area to the activity's no-argument onClick
 * through a debouncing listener, and the base binding runs first in the constructor. unbind must
 * run exactly once after binding: it clears these fields and the listener, then calls the base
 * unbind, and a second call throws IllegalStateException.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class PayFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayFinishActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set on this view.
   */
  private View backClick;

  public PayFinishActivity_ViewBinding(PayFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayFinishActivity_ViewBinding(final PayFinishActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvProducts = Utils.findRequiredViewAsType(source, R.id.lv_products, "field 'lvProducts'", ListView.class);
    target.view_top_line = Utils.findRequiredView(source, R.id.view_top_line, "field 'view_top_line'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvProducts = null;
    target.view_top_line = null;

    backClick.setOnClickListener(null);
    backClick = null;

    super.unbind();
  }
}
