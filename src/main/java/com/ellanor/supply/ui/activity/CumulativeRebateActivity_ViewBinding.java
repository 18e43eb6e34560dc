/*
 * Attaches CumulativeRebateActivity to its layout. The title text, the right-hand text and the tab
 * layout are looked up under the root view and stored in the activity. Clicks on the right-hand
 * text and on the back area both go to the activity's onClick, which tells them apart by view id.
 * unbind clears those fields and listeners and throws if the bindings were already cleared.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;

public class CumulativeRebateActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private CumulativeRebateActivity target;

  /**
   * Held so that unbind can detach the listener from the right-hand text.
   */
  private View view7f090443;

  private View view7f090203;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public CumulativeRebateActivity_ViewBinding(CumulativeRebateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CumulativeRebateActivity_ViewBinding(final CumulativeRebateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is both stored in a field and given a listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tvCommonRight' and method 'onClick'");
    target.tvCommonRight = Utils.castView(view, R.id.tv_common_right, "field 'tvCommonRight'", TextView.class);
    view7f090443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customeTablayout = Utils.findRequiredViewAsType(source, R.id.ct_layout, "field 'customeTablayout'", CustomeTablayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CumulativeRebateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCommonRight = null;
    target.customeTablayout = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    view7f090443.setOnClickListener(null);
    view7f090443 = null;
    view7f090203.setOnClickListener(null);
    view7f090203 = null;

    super.unbind();
  }
}
