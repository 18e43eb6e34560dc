/*
 * Binds BannerDetailActivity's views and clicks on top of the base bindings. The constructor looks
 * up each required view, casts it into the activity field and attaches debouncing click listeners
 * for back-to-top, share and back; unbind reverses these steps. The superclass constructor runs
 * first, so BaseActivity's fields are set before these.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class BannerDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BannerDetailActivity target;

  /**
   * Kept so that unbind can remove the listener it set on this view; the next two fields serve the
   * same purpose.
   */
  private View view7f090157;

  private View view7f0901c8;

  private View view7f090203;

  public BannerDetailActivity_ViewBinding(BannerDetailActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public BannerDetailActivity_ViewBinding(final BannerDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
    // findRequiredView fails with the quoted field and method description when the id is absent,
    // unlike the optional lookups in the base binding.
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackToTop' and method 'onClick'");
    target.ivBackToTop = Utils.castView(view, R.id.iv_back_to_top, "field 'ivBackToTop'", ImageView.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'clickShare'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // ll_back has no field; it only routes clicks to onClick, which tells the views apart by id.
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
    BannerDetailActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoResult = null;
    target.tvNodata = null;
    target.tvTitle = null;
    target.lvProduct = null;
    target.ivBackToTop = null;
    target.iv_setting = null;

    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f090203.setOnClickListener(null);
    view7f090203 = null;

    // Base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
