/*
 * Links MineMoneydetailActivity to its layout. It fills the activity's view fields from the root
 * view and attaches click handlers for the two date rows and the back row. It keeps each clicked
 * view so that unbind can detach those handlers and clear every field. Binding happens once per
 * instance; unbind may be called only once.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;

public class MineMoneydetailActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
   */
  private MineMoneydetailActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View view2131296889;

  private View view2131296806;

  private View view2131296771;

  public MineMoneydetailActivity_ViewBinding(MineMoneydetailActivity target) {
    // Uses the window's decor view as the root, so all IDs are searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MineMoneydetailActivity_ViewBinding(final MineMoneydetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at bind time if the ID is missing from the layout or has the
    // wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.customeTablayout = Utils.findRequiredViewAsType(source, R.id.ct_layout, "field 'customeTablayout'", CustomeTablayout.class);
    view = Utils.findRequiredView(source, R.id.ll_start_date, "method 'startDate'");
    view2131296889 = view;
    // DebouncingOnClickListener forwards the click to startDate on the activity and filters out
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_date, "method 'endDate'");
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    MineMoneydetailActivity target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.customeTablayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through these anonymous classes.
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;

    // The parent binding is cleared last.
    super.unbind();
  }
}
