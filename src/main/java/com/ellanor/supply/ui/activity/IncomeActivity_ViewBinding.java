/*
 * Binds the income screen's views and click handlers onto an IncomeActivity, on top of the
 * bindings its base class sets up. The constructor looks up every required view under a root view,
 * stores the typed ones in the activity's fields and attaches debounced click listeners that
 * forward taps to the activity's goHelp, goCash, goIncomeDetail, goWx, goZfb and goBack methods.
 * Clickable views are kept in this class's own fields so that unbind can later detach their
 * listeners. unbind must run exactly once, after which neither the activity nor the views are
 * held.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class IncomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private IncomeActivity target;

  /**
   * Each of these View fields holds a clicked view only so that unbind can remove its listener;
   * the activity never sees them.
   */
  private View ivHeadBaseRightView;

  private View llMineInfoView;

  private View ivRightArrowView;

  private View rlIncomeDetailView;

  private View rlMyWxView;

  private View rlMyZfbView;

  private View llHeadBaseBackView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's layout.
   */
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing; the quoted description names the field or method
   * in that error.
   */
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_head_basetitle = Utils.findRequiredViewAsType(source, R.id.tv_head_basetitle, "field 'tv_head_basetitle'", TextView.class);
    View view;
    // This one view is both stored in the activity's field and wired to goHelp, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.iv_head_baseright, "field 'iv_head_baseright' and method 'goHelp'");
    target.iv_head_baseright = Utils.castView(view, R.id.iv_head_baseright, "field 'iv_head_baseright'", ImageView.class);
    ivHeadBaseRightView = view;
    // The listener captures the final target, so the view holds a reference to the activity until
    // unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goHelp();
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvIncomeTixian = Utils.findRequiredViewAsType(source, R.id.tv_income_tixian, "field 'tvIncomeTixian'", TextView.class);
    target.tv_mine_listvalue = Utils.findRequiredViewAsType(source, R.id.tv_mine_listvalue, "field 'tv_mine_listvalue'", TextView.class);
    target.tvMineWx = Utils.findRequiredViewAsType(source, R.id.tv_mine_wx, "field 'tvMineWx'", TextView.class);
    target.tvMineZfb = Utils.findRequiredViewAsType(source, R.id.tv_mine_zfb, "field 'tvMineZfb'", TextView.class);
    // Both the info row and the arrow next to it call goCash, so a tap on either opens the same
    // flow.
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "method 'goCash'");
    llMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "method 'goCash'");
    ivRightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income_detail, "method 'goIncomeDetail'");
    rlIncomeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goIncomeDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_wx, "method 'goWx'");
    rlMyWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_zfb, "method 'goZfb'");
    rlMyZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goZfb();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head_baseback, "method 'goBack'");
    llHeadBaseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    // Clearing target first makes a second unbind call fail instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_head_basetitle = null;
    target.iv_head_baseright = null;
    target.tvAmount = null;
    target.tvIncomeTixian = null;
    target.tv_mine_listvalue = null;
    target.tvMineWx = null;
    target.tvMineZfb = null;

    // Removing each listener drops the view's reference to the activity that the anonymous
    // listener captured.
    ivHeadBaseRightView.setOnClickListener(null);
    ivHeadBaseRightView = null;
    llMineInfoView.setOnClickListener(null);
    llMineInfoView = null;
    ivRightArrowView.setOnClickListener(null);
    ivRightArrowView = null;
    rlIncomeDetailView.setOnClickListener(null);
    rlIncomeDetailView = null;
    rlMyWxView.setOnClickListener(null);
    rlMyWxView = null;
    rlMyZfbView.setOnClickListener(null);
    rlMyZfbView = null;
    llHeadBaseBackView.setOnClickListener(null);
    llHeadBaseBackView = null;

    // The base binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
