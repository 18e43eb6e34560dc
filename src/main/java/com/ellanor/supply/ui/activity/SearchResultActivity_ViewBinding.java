/*
 * Connects SearchResultActivity's view fields to the layout and sends clicks on its eight
 * clickable views to the activity's onClick. The constructor looks up each view by id and stores
 * it in the matching activity field; clickable views also get a listener and are kept here. unbind
 * must follow construction exactly once: it clears every bound field and listener, then lets the
 * base class release its own bindings.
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

public class SearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private SearchResultActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners after the activity fields
   * are already null.
   */
  private View llBackView;
  private View etSearchView;
  private View tvSaleVolumeView;
  private View llPriceView;
  private View llStockCountView;
  private View llUploadDateView;
  private View llSelectView;
  private View ivBackToTopView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's content can be found.
   */
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    // The base class binds its own fields first, with the same target and root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under the root; the text names the field and
    // method for that error. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it with a post, so a rapid second tap on any of these views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_volume, "field 'tvSaleVolume' and method 'onClick'");
    target.tvSaleVolume = Utils.castView(view, R.id.tv_sale_volume, "field 'tvSaleVolume'", TextView.class);
    tvSaleVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onClick'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stock_count, "field 'llStockCount' and method 'onClick'");
    target.llStockCount = Utils.castView(view, R.id.ll_stock_count, "field 'llStockCount'", LinearLayout.class);
    llStockCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_date, "field 'llUploadDate' and method 'onClick'");
    target.llUploadDate = Utils.castView(view, R.id.ll_upload_date, "field 'llUploadDate'", LinearLayout.class);
    llUploadDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'onClick'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and type-checked in a single call; topview stays
    // a plain View.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.ivPriceSort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'ivPriceSort'", ImageView.class);
    target.ivStockSort = Utils.findRequiredViewAsType(source, R.id.iv_stock_sort, "field 'ivStockSort'", ImageView.class);
    target.ivUploadDateSort = Utils.findRequiredViewAsType(source, R.id.iv_upload_date_sort, "field 'ivUploadDateSort'", ImageView.class);
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lvResult'", ListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'tvStockCount'", TextView.class);
    target.tvUploadDate = Utils.findRequiredViewAsType(source, R.id.tv_upload_date, "field 'tvUploadDate'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvNoData2 = Utils.findRequiredViewAsType(source, R.id.tv_no_data2, "field 'tvNoData2'", TextView.class);
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackToTop' and method 'onClick'");
    target.ivBackToTop = Utils.castView(view, R.id.iv_back_to_top, "field 'ivBackToTop'", ImageView.class);
    ivBackToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field this class set, so the activity holds no view references after unbinding.
    target.llBack = null;
    target.etSearch = null;
    target.tvSaleVolume = null;
    target.llPrice = null;
    target.llStockCount = null;
    target.llUploadDate = null;
    target.llSelect = null;
    target.topview = null;
    target.ivPriceSort = null;
    target.ivStockSort = null;
    target.ivUploadDateSort = null;
    target.lvResult = null;
    target.tvPrice = null;
    target.tvStockCount = null;
    target.tvUploadDate = null;
    target.tvSelect = null;
    target.ivSelect = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.tvNoData2 = null;
    target.llNoResult = null;
    target.ivBackToTop = null;

    // Listeners are removed through the saved views, since the activity fields no longer reach
    // them.
    llBackView.setOnClickListener(null);
    llBackView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvSaleVolumeView.setOnClickListener(null);
    tvSaleVolumeView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llStockCountView.setOnClickListener(null);
    llStockCountView = null;
    llUploadDateView.setOnClickListener(null);
    llUploadDateView = null;
    llSelectView.setOnClickListener(null);
    llSelectView = null;
    ivBackToTopView.setOnClickListener(null);
    ivBackToTopView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
