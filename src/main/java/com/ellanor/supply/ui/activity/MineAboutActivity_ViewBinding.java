/*
 * Connects MineAboutActivity's layout to its fields and click methods, and undoes the connection
 * on unbind. The constructor looks up two fields and six clickable views in source. It assigns the
 * fields directly on the target and gives each clickable view a debounced listener that calls one
 * no-argument method. Each clickable view is kept in a field so that unbind can remove its
 * listener. Lookups throw if a required view is missing, and the message names the field or
 * method.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

/**
 * Binds the about screen: each entry has its own no-argument click method.
 */
public class MineAboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineAboutActivity target;

  private View llJieshaoView;
  private View llBackView;
  private View llGofenpingView;
  private View layoutFwxyView;
  private View layoutYszcView;
  private View llAboutView;

  public MineAboutActivity_ViewBinding(MineAboutActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MineAboutActivity_ViewBinding(final MineAboutActivity target, View source) {
    // The base class binds its own views first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    target.iv_about_erweima = Utils.findRequiredViewAsType(source, R.id.iv_about_erweima, "field 'iv_about_erweima'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jieshao, "method 'goJieshao'");
    llJieshaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goJieshao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gofenping, "method 'goPingfen'");
    llGofenpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPingfen();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fwxy, "method 'clickFwxy'");
    layoutFwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFwxy();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_yszc, "method 'clickYszc'");
    layoutYszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYszc();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'clickAbout'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
  }

  @Override
  public void unbind() {
    MineAboutActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_about_erweima = null;
    target.tvTitle = null;

    // Removes the listeners and drops the view references, so these views no longer hold the
    // activity through their listeners.
    llJieshaoView.setOnClickListener(null);
    llJieshaoView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llGofenpingView.setOnClickListener(null);
    llGofenpingView = null;
    layoutFwxyView.setOnClickListener(null);
    layoutFwxyView = null;
    layoutYszcView.setOnClickListener(null);
    layoutYszcView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
