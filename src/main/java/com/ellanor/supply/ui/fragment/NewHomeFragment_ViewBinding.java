/*
 * Wires NewHomeFragment's layout into its fields and routes taps to two methods on it. The
 * constructor finds each view by id and assigns it, and fails if any view is missing or of another
 * type. Six clickable views go to onViewClicked, which receives the tapped view and so must tell
 * them apart by id; the back-to-top image goes to goTop. Each clickable view is also kept here so
 * unbind can clear the target's fields, detach the listeners and then let the base binding release
 * its own; unbind may run only once.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.MyListView;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.ui.widget.ScrollTextView;
import com.ellanor.supply.ui.widget.homebanner.ShareCardView;
import com.ellanor.supply.ui.widget.swipe.RefreshLayout;

/**
 * Binds the new home page. The new-store buy buttons, "more", the notice row and search go to
 * target.onViewClicked; the back-to-top button calls target.goTop.
 */
public class NewHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; the guard in unbind tests it.
   */
  private NewHomeFragment target;

  /**
   * Each of these seven fields holds a clickable view only so unbind can remove its listener.
   */
  private View tvNewStoreMoreView;
  private View ivBackTopView;
  private View btnNewStoreProductBuy1View;
  private View btnNewStoreProductBuy2View;
  private View btnNewStoreProductBuy3View;
  private View rlNoticeView;
  private View llSearchView;

  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    // The base binding runs first and binds whatever BaseFragment_ViewBinding declares before this
    // class touches the target.
    super(target, source);

    this.target = target;

    View view;
    // Every lookup here is required, so removing one of these ids from the layout makes binding
    // throw.
    target.llHomeGuide = Utils.findRequiredViewAsType(source, R.id.ll_home_guide, "field 'llHomeGuide'", LinearLayout.class);
    // The five home buttons each bind an image, a label and a container; none of them gets a click
    // listener here.
    target.ivHomeBtn1 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn1, "field 'ivHomeBtn1'", ImageView.class);
    target.tvHomeBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn1, "field 'tvHomeBtn1'", TextView.class);
    target.llHomeBtn1 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn1, "field 'llHomeBtn1'", LinearLayout.class);
    target.ivHomeBtn2 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn2, "field 'ivHomeBtn2'", ImageView.class);
    target.tvHomeBtn2 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn2, "field 'tvHomeBtn2'", TextView.class);
    target.llHomeBtn2 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn2, "field 'llHomeBtn2'", LinearLayout.class);
    target.ivHomeBtn3 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn3, "field 'ivHomeBtn3'", ImageView.class);
    target.tvHomeBtn3 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn3, "field 'tvHomeBtn3'", TextView.class);
    target.llHomeBtn3 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn3, "field 'llHomeBtn3'", LinearLayout.class);
    target.ivHomeBtn4 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn4, "field 'ivHomeBtn4'", ImageView.class);
    target.tvHomeBtn4 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn4, "field 'tvHomeBtn4'", TextView.class);
    target.llHomeBtn4 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn4, "field 'llHomeBtn4'", LinearLayout.class);
    target.ivHomeBtn5 = Utils.findRequiredViewAsType(source, R.id.iv_home_btn5, "field 'ivHomeBtn5'", ImageView.class);
    target.tvHomeBtn5 = Utils.findRequiredViewAsType(source, R.id.tv_home_btn5, "field 'tvHomeBtn5'", TextView.class);
    target.llHomeBtn5 = Utils.findRequiredViewAsType(source, R.id.ll_home_btn5, "field 'llHomeBtn5'", LinearLayout.class);
    // Custom widgets are cast to their own classes, so changing the widget type in the layout
    // fails at bind time rather than on first use.
    target.home_banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'home_banner'", ShareCardView.class);
    target.tvHomeNews = Utils.findRequiredViewAsType(source, R.id.tv_home_news, "field 'tvHomeNews'", ScrollTextView.class);
    target.appbar_todaysale = Utils.findRequiredViewAsType(source, R.id.appbar_todaysale, "field 'appbar_todaysale'", AppBarLayout.class);
    target.sw_todaysale = Utils.findRequiredViewAsType(source, R.id.sw_todaysale, "field 'sw_todaysale'", RefreshLayout.class);
    target.ll_home_head_info = Utils.findRequiredViewAsType(source, R.id.ll_home_head_info, "field 'll_home_head_info'", LinearLayout.class);
    target.tb_limittime = Utils.findRequiredViewAsType(source, R.id.tb_limittime, "field 'tb_limittime'", TabLayout.class);
    target.rv_todaysale = Utils.findRequiredViewAsType(source, R.id.rv_todaysale, "field 'rv_todaysale'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
    // The field name and the id differ here (tvNodata and tv_notdata); the lookup uses the id in
    // the call.
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_notdata, "field 'tvNodata'", TextView.class);
    target.ivNewStoreBg = Utils.findRequiredViewAsType(source, R.id.iv_new_store_bg, "field 'ivNewStoreBg'", ImageView.class);
    // tvNewStoreMore is both a field and a click source, so the view is found once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_new_store_more, "field 'tvNewStoreMore' and method 'onViewClicked'");
    target.tvNewStoreMore = Utils.castView(view, R.id.tv_new_store_more, "field 'tvNewStoreMore'", TextView.class);
    tvNewStoreMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so onViewClicked can tell "more" from the buy
        // buttons, the notice row and search by id.
        target.onViewClicked(p0);
      }
    });
    // Each of the three new-store slots binds an image, a price label, a price and a container.
    // The slot's buy button is bound further down as method-only.
    target.ivNewStoreProductImg1 = Utils.findRequiredViewAsType(source, R.id.iv_new_store_product_img1, "field 'ivNewStoreProductImg1'", RoundedImageView.class);
    target.tvLabelNewStoreProductPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_label_new_store_product_price1, "field 'tvLabelNewStoreProductPrice1'", TextView.class);
    target.tvNewStoreProductPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_new_store_product_price1, "field 'tvNewStoreProductPrice1'", TextView.class);
    target.llNewStoreProduct1 = Utils.findRequiredViewAsType(source, R.id.ll_new_store_product1, "field 'llNewStoreProduct1'", LinearLayout.class);
    target.ivNewStoreProductImg2 = Utils.findRequiredViewAsType(source, R.id.iv_new_store_product_img2, "field 'ivNewStoreProductImg2'", RoundedImageView.class);
    target.tvLabelNewStoreProductPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_label_new_store_product_price2, "field 'tvLabelNewStoreProductPrice2'", TextView.class);
    target.tvNewStoreProductPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_new_store_product_price2, "field 'tvNewStoreProductPrice2'", TextView.class);
    target.llNewStoreProduct2 = Utils.findRequiredViewAsType(source, R.id.ll_new_store_product2, "field 'llNewStoreProduct2'", LinearLayout.class);
    target.ivNewStoreProductImg3 = Utils.findRequiredViewAsType(source, R.id.iv_new_store_product_img3, "field 'ivNewStoreProductImg3'", RoundedImageView.class);
    target.tvLabelNewStoreProductPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_label_new_store_product_price3, "field 'tvLabelNewStoreProductPrice3'", TextView.class);
    target.tvNewStoreProductPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_new_store_product_price3, "field 'tvNewStoreProductPrice3'", TextView.class);
    target.llNewStoreProduct3 = Utils.findRequiredViewAsType(source, R.id.ll_new_store_product3, "field 'llNewStoreProduct3'", LinearLayout.class);
    target.rlNewStore = Utils.findRequiredViewAsType(source, R.id.rl_new_store, "field 'rlNewStore'", RelativeLayout.class);
    target.tv_nologin_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip1, "field 'tv_nologin_tip1'", TextView.class);
    target.tv_nologin_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip2, "field 'tv_nologin_tip2'", TextView.class);
    target.tv_nologin_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip3, "field 'tv_nologin_tip3'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.home_theme = Utils.findRequiredViewAsType(source, R.id.home_theme, "field 'home_theme'", MyListView.class);
    target.home_atheme = Utils.findRequiredViewAsType(source, R.id.home_atheme, "field 'home_atheme'", MyListView.class);
    // Bound as a plain View with no cast, so any view type may carry this id. The field name does
    // not match the id iv_home_title_bg.
    target.view_hometop_bg = Utils.findRequiredView(source, R.id.iv_home_title_bg, "field 'view_hometop_bg'");
    target.tvMoreGg = Utils.findRequiredViewAsType(source, R.id.tv_more_gg, "field 'tvMoreGg'", TextView.class);
    target.tvNoticeDot = Utils.findRequiredViewAsType(source, R.id.tv_notice_dot, "field 'tvNoticeDot'", TextView.class);
    // rl_limitime and tb_limittime above are spelled differently; both names are used as they
    // stand.
    target.rl_limitime = Utils.findRequiredViewAsType(source, R.id.rl_limitime, "field 'rl_limitime'", RelativeLayout.class);
    // ivBackTop is both a field and the goTop trigger; goTop takes no view argument.
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackTop' and method 'goTop'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_to_top, "field 'ivBackTop'", ImageView.class);
    ivBackTopView = view;
    // goTop runs through the same debouncing wrapper, so rapid repeated taps on the top button
    // collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTop();
      }
    });
    // The buy buttons are method-only: the target has no field for them, and only this binding
    // keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_new_store_product_buy1, "method 'onViewClicked'");
    btnNewStoreProductBuy1View = view;
    // ButterKnife's debounce check is shared by all these listeners, so a tap on one briefly
    // blocks taps on the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_store_product_buy2, "method 'onViewClicked'");
    btnNewStoreProductBuy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each buy button is found separately, so a fourth slot would need its own lookup, field and
    // unbind lines here.
    view = Utils.findRequiredView(source, R.id.btn_new_store_product_buy3, "method 'onViewClicked'");
    btnNewStoreProductBuy3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The notice row and the search bar share onViewClicked with the buy buttons; the view id is
    // the only thing that separates them there.
    view = Utils.findRequiredView(source, R.id.rl_notice, "method 'onViewClicked'");
    rlNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_search is the last click binding; unbind detaches the listeners in the same order they
    // were added here.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    // Calling unbind twice throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure partway through still leaves the binding marked as cleared.
    this.target = null;

    // Every field assigned in the constructor is nulled, including those that also had listeners,
    // so the target keeps no reference to the old views.
    target.llHomeGuide = null;
    target.ivHomeBtn1 = null;
    target.tvHomeBtn1 = null;
    target.llHomeBtn1 = null;
    target.ivHomeBtn2 = null;
    target.tvHomeBtn2 = null;
    target.llHomeBtn2 = null;
    target.ivHomeBtn3 = null;
    target.tvHomeBtn3 = null;
    target.llHomeBtn3 = null;
    target.ivHomeBtn4 = null;
    target.tvHomeBtn4 = null;
    target.llHomeBtn4 = null;
    target.ivHomeBtn5 = null;
    target.tvHomeBtn5 = null;
    target.llHomeBtn5 = null;
    target.home_banner = null;
    target.tvHomeNews = null;
    target.appbar_todaysale = null;
    target.sw_todaysale = null;
    target.ll_home_head_info = null;
    target.tb_limittime = null;
    target.rv_todaysale = null;
    target.rl_nodata = null;
    target.tvNodata = null;
    target.ivNewStoreBg = null;
    target.tvNewStoreMore = null;
    target.ivNewStoreProductImg1 = null;
    target.tvLabelNewStoreProductPrice1 = null;
    target.tvNewStoreProductPrice1 = null;
    target.llNewStoreProduct1 = null;
    target.ivNewStoreProductImg2 = null;
    target.tvLabelNewStoreProductPrice2 = null;
    target.tvNewStoreProductPrice2 = null;
    target.llNewStoreProduct2 = null;
    target.ivNewStoreProductImg3 = null;
    target.tvLabelNewStoreProductPrice3 = null;
    target.tvNewStoreProductPrice3 = null;
    target.llNewStoreProduct3 = null;
    target.rlNewStore = null;
    target.tv_nologin_tip1 = null;
    target.tv_nologin_tip2 = null;
    target.tv_nologin_tip3 = null;
    target.llTop = null;
    target.home_theme = null;
    target.home_atheme = null;
    target.view_hometop_bg = null;
    target.tvMoreGg = null;
    target.tvNoticeDot = null;
    target.rl_limitime = null;
    // ivBackTop is nulled with the plain fields; its listener is removed below through
    // ivBackTopView.
    target.ivBackTop = null;

    // Listeners are removed from the kept views; without this, each view would still hold a
    // listener that references target.
    tvNewStoreMoreView.setOnClickListener(null);
    tvNewStoreMoreView = null;
    ivBackTopView.setOnClickListener(null);
    ivBackTopView = null;
    btnNewStoreProductBuy1View.setOnClickListener(null);
    btnNewStoreProductBuy1View = null;
    btnNewStoreProductBuy2View.setOnClickListener(null);
    btnNewStoreProductBuy2View = null;
    btnNewStoreProductBuy3View.setOnClickListener(null);
    btnNewStoreProductBuy3View = null;
    rlNoticeView.setOnClickListener(null);
    rlNoticeView = null;
    llSearchView.setOnClickListener(null);
    // After this the binding holds no views; only super.unbind remains.
    llSearchView = null;

    // The base binding is released last, the reverse of the constructor.
    super.unbind();
  }
}
