/*
 * Binds the layout's views into BrandProductActivity's fields and sends taps on seven of them to
 * its onClick, in ButterKnife style. The constructor looks up each id under the source view and
 * casts it, and keeps the clickable views so unbind can detach their listeners. unbind then nulls
 * every bound field and may run only once.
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

public class BrandProductActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private BrandProductActivity target;

  /**
   * Clickable views, kept only so unbind can clear their listeners.
   */
  private View llBackView;
  private View tvSaleVolumeView;
  private View llPriceView;
  private View llStockCountView;
  private View llUploadDateView;
  private View llSelectView;
  private View ivBackToTopView;

  /**
   * Convenience form that searches the whole window by using its decor view as the source, so the
   * layout must already be set.
   */
  public BrandProductActivity_ViewBinding(BrandProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandProductActivity_ViewBinding(final BrandProductActivity target, View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Views that also get a click handler are found as plain View and then cast, so one lookup
    // serves both the field and the listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a tap that arrives before it re-enables itself on the next
    // main-thread pass, so a double tap does not run onClick twice.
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
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPriceSort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'ivPriceSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onClick'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'tvStockCount'", TextView.class);
    target.ivStockSort = Utils.findRequiredViewAsType(source, R.id.iv_stock_sort, "field 'ivStockSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_stock_count, "field 'llStockCount' and method 'onClick'");
    target.llStockCount = Utils.castView(view, R.id.ll_stock_count, "field 'llStockCount'", LinearLayout.class);
    llStockCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUploadDate = Utils.findRequiredViewAsType(source, R.id.tv_upload_date, "field 'tvUploadDate'", TextView.class);
    target.ivUploadDateSort = Utils.findRequiredViewAsType(source, R.id.iv_upload_date_sort, "field 'ivUploadDateSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_date, "field 'llUploadDate' and method 'onClick'");
    target.llUploadDate = Utils.castView(view, R.id.ll_upload_date, "field 'llUploadDate'", LinearLayout.class);
    llUploadDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'onClick'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lvResult'", ListView.class);
    // topview is kept as a plain View, so no cast is done.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.llScreen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'llScreen'", LinearLayout.class);
    target.tvNoData2 = Utils.findRequiredViewAsType(source, R.id.tv_no_data2, "field 'tvNoData2'", TextView.class);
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
    BrandProductActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed activity drop its view references.
    target.tvTitle = null;
    target.llBack = null;
    target.tvSaleVolume = null;
    target.tvPrice = null;
    target.ivPriceSort = null;
    target.llPrice = null;
    target.tvStockCount = null;
    target.ivStockSort = null;
    target.llStockCount = null;
    target.tvUploadDate = null;
    target.ivUploadDateSort = null;
    target.llUploadDate = null;
    target.tvSelect = null;
    target.ivSelect = null;
    target.llSelect = null;
    target.llSort = null;
    target.llNoResult = null;
    target.lvResult = null;
    target.topview = null;
    target.llScreen = null;
    target.tvNoData2 = null;
    target.ivBackToTop = null;

    // Clearing the listeners stops the views from holding the activity through the captured target
    // in each doClick.
    llBackView.setOnClickListener(null);
    llBackView = null;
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

    // The base class unbinds its own fields last.
    super.unbind();
  }
}
