/*
 * Binds PayActivity's views to its fields and click handler for ButterKnife. The constructor finds
 * each required view in source and assigns the title, the price and the three radio buttons to the
 * target's fields. It gives each clickable view a DebouncingOnClickListener that forwards to
 * target.onClick. unbind reverses this once: it clears the fields and listeners and drops the kept
 * views, and it throws on a second call.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * unbind sets this to null; a null here marks the binding as already released.
   */
  private PayActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View rbBalanceView;
  private View rbWxcheckView;
  private View rbZfbcheckView;
  private View llBackView;
  private View trBalanceView;
  private View trWxlineView;
  private View trZfblineView;
  private View btnOkView;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has the wrong type,
    // naming the field in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The radio button is both a field and a click source, so it is found once, cast to
    // RadioButton, and then given the listener.
    view = Utils.findRequiredView(source, R.id.rb_balance, "field 'rbBalance' and method 'onClick'");
    target.rbBalance = Utils.castView(view, R.id.rb_balance, "field 'rbBalance'", RadioButton.class);
    rbBalanceView = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so a quick double tap on a button fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wxcheck, "field 'rbWxcheck' and method 'onClick'");
    target.rbWxcheck = Utils.castView(view, R.id.rb_wxcheck, "field 'rbWxcheck'", RadioButton.class);
    rbWxcheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zfbcheck, "field 'rbZfbcheck' and method 'onClick'");
    target.rbZfbcheck = Utils.castView(view, R.id.rb_zfbcheck, "field 'rbZfbcheck'", RadioButton.class);
    rbZfbcheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are not fields get only the listener; all of them route into the same onClick,
    // which switches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_balance, "method 'onClick'");
    trBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_wxline, "method 'onClick'");
    trWxlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_zfbline, "method 'onClick'");
    trZfblineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws here instead of failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.rbBalance = null;
    target.rbWxcheck = null;
    target.rbZfbcheck = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    rbBalanceView.setOnClickListener(null);
    rbBalanceView = null;
    rbWxcheckView.setOnClickListener(null);
    rbWxcheckView = null;
    rbZfbcheckView.setOnClickListener(null);
    rbZfbcheckView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    trBalanceView.setOnClickListener(null);
    trBalanceView = null;
    trWxlineView.setOnClickListener(null);
    trWxlineView = null;
    trZfblineView.setOnClickListener(null);
    trZfblineView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
