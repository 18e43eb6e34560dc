/*
 * Binds ProductEditPopupwindow's three TextViews in ButterKnife's generated style. The constructor
 * finds each required view in the inflated source and stores it in the target's field. It also
 * keeps its own reference and attaches a click listener that forwards to target.onClick. unbind
 * undoes this once, clearing the target's fields and removing the listeners.
 */
package com.ellanor.supply.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ProductEditPopupwindow_ViewBinding implements Unbinder {
  private ProductEditPopupwindow target;

  private View tvTwbjView;
  private View tvSjxgView;
  private View tvXjydView;

  public ProductEditPopupwindow_ViewBinding(final ProductEditPopupwindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.tv_twbj, "field 'tvTwbj' and method 'onClick'");
    target.tvTwbj = Utils.castView(view, R.id.tv_twbj, "field 'tvTwbj'", TextView.class);
    tvTwbjView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap cannot send the same
    // message twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sjxg, "field 'tvSjxg' and method 'onClick'");
    target.tvSjxg = Utils.castView(view, R.id.tv_sjxg, "field 'tvSjxg'", TextView.class);
    tvSjxgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xjyd, "field 'tvXjyd' and method 'onClick'");
    target.tvXjyd = Utils.castView(view, R.id.tv_xjyd, "field 'tvXjyd'", TextView.class);
    tvXjydView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductEditPopupwindow target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTwbj = null;
    target.tvSjxg = null;
    target.tvXjyd = null;

    // Removing the listeners breaks the references from the views back to the popup held by the
    // anonymous classes.
    tvTwbjView.setOnClickListener(null);
    tvTwbjView = null;
    tvSjxgView.setOnClickListener(null);
    tvSjxgView = null;
    tvXjydView.setOnClickListener(null);
    tvXjydView = null;
  }
}
