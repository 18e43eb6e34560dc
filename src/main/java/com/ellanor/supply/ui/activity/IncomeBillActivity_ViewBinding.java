/*
 * Binds the bill screen's title text, its tab layout and its back button. The back button's
 * listener forwards to goBack, and unbind releases all three.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;

public class IncomeBillActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private IncomeBillActivity target;

  private View llBackView;

  public IncomeBillActivity_ViewBinding(IncomeBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fails with an exception if tv_title, ct_layout or ll_back is missing from the layout under
   * source.
   */
  public IncomeBillActivity_ViewBinding(final IncomeBillActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.customeTablayout = Utils.findRequiredViewAsType(source, R.id.ct_layout, "field 'customeTablayout'", CustomeTablayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    llBackView = view;
    // Debounced so rapid repeat taps do not call goBack several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeBillActivity target = this.target;
    // A second unbind call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.customeTablayout = null;

    // Detaching the listener frees the activity it captured.
    llBackView.setOnClickListener(null);
    llBackView = null;

    super.unbind();
  }
}
