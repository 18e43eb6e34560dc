/*
 * Wires StatisticsActivity to its layout. The constructor looks up each required view by id,
 * stores the title and the six figure text views on the target's fields, and gives ten views a
 * debouncing listener that forwards to target.onClick. The clickable views are also kept in this
 * object's own fields so unbind can remove their listeners. unbind clears the target's fields and
 * the listeners, then calls the base unbind. It can run only once, because a second call finds
 * target null and throws.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

/**
 * Binds the six figure views and routes back, the three detail rows and the figures to
 * target.onClick.
 */
public class StatisticsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private StatisticsActivity target;

  private View tvTodayIncomeView;
  private View tvTodayOrderView;
  private View tvTodayLookView;
  private View tvYestodayIncomeView;
  private View tvYestodayOrderView;
  private View tvYestodayLookView;
  private View llBackView;
  private View llUserView;
  private View llOrderView;
  private View llMoneyView;

  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // Binds against the activity's decor view, so every id is searched in the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    // The base binding runs first, so any views it binds are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // tvTitle gets a field but no listener, so no reference to it is kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws when the id is missing, and the description string names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_today_income, "field 'tvTodayIncome' and method 'onClick'");
    target.tvTodayIncome = Utils.castView(view, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    tvTodayIncomeView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today_order, "field 'tvTodayOrder' and method 'onClick'");
    target.tvTodayOrder = Utils.castView(view, R.id.tv_today_order, "field 'tvTodayOrder'", TextView.class);
    tvTodayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today_look, "field 'tvTodayLook' and method 'onClick'");
    target.tvTodayLook = Utils.castView(view, R.id.tv_today_look, "field 'tvTodayLook'", TextView.class);
    tvTodayLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yestoday_income, "field 'tvYestodayIncome' and method 'onClick'");
    target.tvYestodayIncome = Utils.castView(view, R.id.tv_yestoday_income, "field 'tvYestodayIncome'", TextView.class);
    tvYestodayIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yestoday_order, "field 'tvYestodayOrder' and method 'onClick'");
    target.tvYestodayOrder = Utils.castView(view, R.id.tv_yestoday_order, "field 'tvYestodayOrder'", TextView.class);
    tvYestodayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yestoday_look, "field 'tvYestodayLook' and method 'onClick'");
    target.tvYestodayLook = Utils.castView(view, R.id.tv_yestoday_look, "field 'tvYestodayLook'", TextView.class);
    tvYestodayLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view and the three row views have no field on the target; they are looked up only
    // to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onClick'");
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money, "method 'onClick'");
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsActivity target = this.target;
    // Guards against a second unbind after the fields have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled so the activity no longer holds these views after unbind.
    target.tvTitle = null;
    target.tvTodayIncome = null;
    target.tvTodayOrder = null;
    target.tvTodayLook = null;
    target.tvYestodayIncome = null;
    target.tvYestodayOrder = null;
    target.tvYestodayLook = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // anonymous listeners, which refer to the target.
    tvTodayIncomeView.setOnClickListener(null);
    tvTodayIncomeView = null;
    tvTodayOrderView.setOnClickListener(null);
    tvTodayOrderView = null;
    tvTodayLookView.setOnClickListener(null);
    tvTodayLookView = null;
    tvYestodayIncomeView.setOnClickListener(null);
    tvYestodayIncomeView = null;
    tvYestodayOrderView.setOnClickListener(null);
    tvYestodayOrderView = null;
    tvYestodayLookView.setOnClickListener(null);
    tvYestodayLookView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
