/*
 * Binds the record detail screen onto an IncomeBilldetailActivity, on top of its base class's
 * bindings. The constructor fills the title, the six value text views and the status row, and
 * routes taps on ll_back to goBack. unbind reverses this and may be called only once.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class IncomeBilldetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IncomeBilldetailActivity target;

  private View llBackView;

  /**
   * Searches the activity's whole decor view for the bound ids.
   */
  public IncomeBilldetailActivity_ViewBinding(IncomeBilldetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field here is required, so a layout without one of these ids makes the constructor
   * throw.
   */
  public IncomeBilldetailActivity_ViewBinding(final IncomeBilldetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_incomebilldetail_name = Utils.findRequiredViewAsType(source, R.id.tv_incomebilldetail_name, "field 'tv_incomebilldetail_name'", TextView.class);
    target.tv_incomebilldetail_value = Utils.findRequiredViewAsType(source, R.id.tv_incomebilldetail_value, "field 'tv_incomebilldetail_value'", TextView.class);
    target.tv_incomebilldetail_datevalue = Utils.findRequiredViewAsType(source, R.id.tv_incomebilldetail_datevalue, "field 'tv_incomebilldetail_datevalue'", TextView.class);
    target.tv_incomebilldetail_yuevalue = Utils.findRequiredViewAsType(source, R.id.tv_incomebilldetail_yuevalue, "field 'tv_incomebilldetail_yuevalue'", TextView.class);
    target.tv_incomebilldetail_remakevalue = Utils.findRequiredViewAsType(source, R.id.tv_incomebilldetail_remakevalue, "field 'tv_incomebilldetail_remakevalue'", TextView.class);
    target.tvIncomebilldetailStatevalue = Utils.findRequiredViewAsType(source, R.id.tv_incomebilldetail_statevalue, "field 'tvIncomebilldetailStatevalue'", TextView.class);
    // rlState is bound as a RelativeLayout so the activity can hide the whole status row, not just
    // its text.
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    View view;
    // Only the back button gets a listener, so it is the only view kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeBilldetailActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_incomebilldetail_name = null;
    target.tv_incomebilldetail_value = null;
    target.tv_incomebilldetail_datevalue = null;
    target.tv_incomebilldetail_yuevalue = null;
    target.tv_incomebilldetail_remakevalue = null;
    target.tvIncomebilldetailStatevalue = null;
    // All eight activity fields are nulled, so the activity no longer holds any of these views.
    target.rlState = null;

    // Removing the listener breaks the view's link to the captured activity.
    llBackView.setOnClickListener(null);
    llBackView = null;

    // The base class's bindings are released after this subclass's own.
    super.unbind();
  }
}
