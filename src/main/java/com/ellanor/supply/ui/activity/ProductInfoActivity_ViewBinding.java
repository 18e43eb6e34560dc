/*
 * Connects ProductInfoActivity's product page to its layout. After the base fragment-activity
 * binding runs, it looks up each required view in the source view and stores most of them in the
 * activity's fields. It attaches a debouncing listener to 17 clickable views, and every listener
 * calls the activity's onClick(View). The clickable views are also kept in this binding's own
 * fields so unbind can detach their listeners. unbind clears the activity fields, detaches and
 * drops the listeners, then calls the base unbind, and it must run once after construction.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.MyScrollView;
import com.ellanor.supply.ui.widget.flycobanner.ProductSimpleImageBanner;

public class ProductInfoActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private ProductInfoActivity target;

  /**
   * Each of these 17 fields holds a view that received a click listener in the constructor.
   * Fourteen of the views are also stored in activity fields, and the last three are kept only
   * here. unbind calls setOnClickListener(null) on every one of them, so each must be non-null by
   * the time unbind runs.
   */
  private View shareGoodClick;
  private View editClick;
  private View cloudStoreClick;
  private View addCartClick;
  private View buyClick;
  private View noStockClick;
  private View specialSalingClick;
  private View specialSaleStartClick;
  private View productInfoClick;
  private View backToTopClick;
  private View getCouponClick;
  private View activeClick;
  private View vipSpecialClick;
  private View tuijianClick;
  private View backClick;
  private View backClick2;
  private View cartClick;

  /**
   * Binds against the whole window: getDecorView is the root that holds every id looked up below.
   */
  public ProductInfoActivity_ViewBinding(ProductInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source makes findRequiredView throw with its description string, and a
   * view of the wrong class makes the cast step throw. Construction therefore either binds
   * everything or fails partway, leaving earlier fields set.
   */
  public ProductInfoActivity_ViewBinding(final ProductInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // One local is reused for every clickable lookup, because each view is needed twice: once to
    // cast into a field and once to attach the listener.
    View view;
    // The clickable pattern: find the view once, cast it into the activity field, remember it in
    // the click field, then attach the listener. Because the same instance is used in each step,
    // unbind detaches exactly the listener that was added.
    view = Utils.findRequiredView(source, R.id.iv_share_good, "field 'iv_share_good' and method 'onClick'");
    target.iv_share_good = Utils.castView(view, R.id.iv_share_good, "field 'iv_share_good'", ImageView.class);
    shareGoodClick = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs, so quick
    // double taps on any of these views reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other activities' bindings, this one passes the clicked view, so a single
        // onClick(View) must tell the 17 sources apart, for example by view id.
        target.onClick(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'llTop'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCartDot = Utils.findRequiredViewAsType(source, R.id.tv_cart_dot, "field 'tvCartDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onClick'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    editClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cloud_store, "field 'rlCloudStore' and method 'onClick'");
    target.rlCloudStore = Utils.castView(view, R.id.rl_cloud_store, "field 'rlCloudStore'", RelativeLayout.class);
    cloudStoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'tvAddCart' and method 'onClick'");
    target.tvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
    addCartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    buyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_stock, "field 'tvNoStock' and method 'onClick'");
    target.tvNoStock = Utils.castView(view, R.id.tv_no_stock, "field 'tvNoStock'", TextView.class);
    noStockClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner is cast to the project's ProductSimpleImageBanner type, so the layout must
    // declare that class under sib_simple_usage or the cast throws.
    target.sibSimpleUsage = Utils.findRequiredViewAsType(source, R.id.sib_simple_usage, "field 'sibSimpleUsage'", ProductSimpleImageBanner.class);
    target.tvSpecialSaling = Utils.findRequiredViewAsType(source, R.id.tv_special_saling, "field 'tvSpecialSaling'", TextView.class);
    target.tvSpecialSalingEndtime = Utils.findRequiredViewAsType(source, R.id.tv_special_saling_endtime, "field 'tvSpecialSalingEndtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_special_saling, "field 'rlSpecialSaling' and method 'onClick'");
    target.rlSpecialSaling = Utils.castView(view, R.id.rl_special_saling, "field 'rlSpecialSaling'", RelativeLayout.class);
    specialSalingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSpecialSaleStart = Utils.findRequiredViewAsType(source, R.id.tv_special_sale_start, "field 'tvSpecialSaleStart'", TextView.class);
    target.tvSpecialSaleStartTime = Utils.findRequiredViewAsType(source, R.id.tv_special_sale_start_time, "field 'tvSpecialSaleStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_special_sale_start, "field 'rlSpecialSaleStart' and method 'onClick'");
    target.rlSpecialSaleStart = Utils.castView(view, R.id.rl_special_sale_start, "field 'rlSpecialSaleStart'", RelativeLayout.class);
    specialSaleStartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_nologin_tip = Utils.findRequiredViewAsType(source, R.id.tv_nologin_tip, "field 'tv_nologin_tip'", TextView.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
    target.tvProductInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_product_info2, "field 'tvProductInfo2'", TextView.class);
    target.tvProductCloudPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_cloud_price, "field 'tvProductCloudPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.llCloudPrice = Utils.findRequiredViewAsType(source, R.id.ll_cloud_price, "field 'llCloudPrice'", LinearLayout.class);
    // Cast to EditText rather than TextView, so the layout view at id_product_desc must be an
    // EditText or a subclass of it.
    target.idProductDesc = Utils.findRequiredViewAsType(source, R.id.id_product_desc, "field 'idProductDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_product_info, "field 'rlProductInfo' and method 'onClick'");
    target.rlProductInfo = Utils.castView(view, R.id.rl_product_info, "field 'rlProductInfo'", RelativeLayout.class);
    productInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll container is the project's MyScrollView, cast strictly like the other typed
    // fields.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", MyScrollView.class);
    target.tvNoStockLabel = Utils.findRequiredViewAsType(source, R.id.tv_no_stock_label, "field 'tvNoStockLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackToTop' and method 'onClick'");
    target.ivBackToTop = Utils.castView(view, R.id.iv_back_to_top, "field 'ivBackToTop'", ImageView.class);
    backToTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNewuser = Utils.findRequiredViewAsType(source, R.id.tv_newuser, "field 'tvNewuser'", TextView.class);
    target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
    target.llCoupon1 = Utils.findRequiredViewAsType(source, R.id.ll_coupon1, "field 'llCoupon1'", LinearLayout.class);
    target.tvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    target.llCoupon2 = Utils.findRequiredViewAsType(source, R.id.ll_coupon2, "field 'llCoupon2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_getcoupon, "field 'rlGetcoupon' and method 'onClick'");
    target.rlGetcoupon = Utils.castView(view, R.id.rl_getcoupon, "field 'rlGetcoupon'", RelativeLayout.class);
    getCouponClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAcitveName = Utils.findRequiredViewAsType(source, R.id.tv_acitve_name, "field 'tvAcitveName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_active, "field 'rlActive' and method 'onClick'");
    target.rlActive = Utils.castView(view, R.id.rl_active, "field 'rlActive'", RelativeLayout.class);
    activeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idProductParams = Utils.findRequiredViewAsType(source, R.id.id_product_params, "field 'idProductParams'", TextView.class);
    // Bound as a plain View with no cast, so any widget type at id_empty_view is accepted.
    target.ivEmptyView = Utils.findRequiredView(source, R.id.id_empty_view, "field 'ivEmptyView'");
    target.lvRelation = Utils.findRequiredViewAsType(source, R.id.lv_relation, "field 'lvRelation'", ListView.class);
    target.rlOk = Utils.findRequiredViewAsType(source, R.id.rl_ok, "field 'rlOk'", RelativeLayout.class);
    target.llIsDown = Utils.findRequiredViewAsType(source, R.id.ll_is_down, "field 'llIsDown'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_special, "field 'rlVipSpecial' and method 'onClick'");
    target.rlVipSpecial = Utils.castView(view, R.id.rl_vip_special, "field 'rlVipSpecial'", RelativeLayout.class);
    vipSpecialClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.ll_peisong_city = Utils.findRequiredViewAsType(source, R.id.ll_peisong_city, "field 'll_peisong_city'", LinearLayout.class);
    target.tv_banner_tip = Utils.findRequiredViewAsType(source, R.id.tv_banner_tip, "field 'tv_banner_tip'", TextView.class);
    // The description string names the field rl_tuijian exactly as it is declared, and that text
    // appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_tuijian, "field 'rl_tuijian' and method 'onClick'");
    target.rl_tuijian = Utils.castView(view, R.id.rl_tuijian, "field 'rl_tuijian'", RelativeLayout.class);
    tuijianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_good_tj = Utils.findRequiredViewAsType(source, R.id.iv_good_tj, "field 'iv_good_tj'", ImageView.class);
    target.tv_good_tj = Utils.findRequiredViewAsType(source, R.id.tv_good_tj, "field 'tv_good_tj'", TextView.class);
    // The last three lookups bind no activity field: the back area, the second back area and the
    // cart area exist here only to deliver clicks to the same onClick(View).
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both back areas share one handler, so onClick must treat ll_back and ll_back2 alike if both
    // are meant to leave the page.
    view = Utils.findRequiredView(source, R.id.ll_back2, "method 'onClick'");
    backClick2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cart, "method 'onClick'");
    cartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reading target into a local and then clearing the field makes a second call fail fast with
   * IllegalStateException instead of nulling fields on a released activity.
   */
  @Override
  public void unbind() {
    ProductInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is reset to null here, so the activity holds no
    // layout views once unbound.
    target.iv_guide = null;
    target.viewTopLine = null;
    target.iv_back = null;
    target.iv_share_good = null;
    target.llTop = null;
    target.tvTitle = null;
    target.tvCartDot = null;
    target.llEdit = null;
    target.rlCloudStore = null;
    target.tvAddCart = null;
    target.tvBuy = null;
    target.tvNoStock = null;
    target.sibSimpleUsage = null;
    target.tvSpecialSaling = null;
    target.tvSpecialSalingEndtime = null;
    target.rlSpecialSaling = null;
    target.tvSpecialSaleStart = null;
    target.tvSpecialSaleStartTime = null;
    target.rlSpecialSaleStart = null;
    target.tvProductName = null;
    target.tvPostType = null;
    target.tvPrice = null;
    target.tv_nologin_tip = null;
    target.tvProductInfo = null;
    target.tvProductInfo2 = null;
    target.tvProductCloudPrice = null;
    target.tvOldPrice = null;
    target.tvProfit = null;
    target.llCloudPrice = null;
    target.idProductDesc = null;
    target.rlProductInfo = null;
    target.svContent = null;
    target.tvNoStockLabel = null;
    target.ivBackToTop = null;
    target.tvNewuser = null;
    target.tvCoupon1 = null;
    target.llCoupon1 = null;
    target.tvCoupon2 = null;
    target.llCoupon2 = null;
    target.rlGetcoupon = null;
    target.tvAcitveName = null;
    target.rlActive = null;
    target.idProductParams = null;
    target.ivEmptyView = null;
    target.lvRelation = null;
    target.rlOk = null;
    target.llIsDown = null;
    target.rlVipSpecial = null;
    target.tvVipTime = null;
    target.tvVipPrice = null;
    target.ll_peisong_city = null;
    target.tv_banner_tip = null;
    target.rl_tuijian = null;
    target.iv_good_tj = null;
    target.tv_good_tj = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity. Each click field was set in the constructor, which is why no
    // null checks are needed here.
    shareGoodClick.setOnClickListener(null);
    shareGoodClick = null;
    editClick.setOnClickListener(null);
    editClick = null;
    cloudStoreClick.setOnClickListener(null);
    cloudStoreClick = null;
    addCartClick.setOnClickListener(null);
    addCartClick = null;
    buyClick.setOnClickListener(null);
    buyClick = null;
    noStockClick.setOnClickListener(null);
    noStockClick = null;
    specialSalingClick.setOnClickListener(null);
    specialSalingClick = null;
    specialSaleStartClick.setOnClickListener(null);
    specialSaleStartClick = null;
    productInfoClick.setOnClickListener(null);
    productInfoClick = null;
    backToTopClick.setOnClickListener(null);
    backToTopClick = null;
    getCouponClick.setOnClickListener(null);
    getCouponClick = null;
    activeClick.setOnClickListener(null);
    activeClick = null;
    vipSpecialClick.setOnClickListener(null);
    vipSpecialClick = null;
    tuijianClick.setOnClickListener(null);
    tuijianClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    backClick2.setOnClickListener(null);
    backClick2 = null;
    cartClick.setOnClickListener(null);
    cartClick = null;

    // The base unbind runs last, after this subclass has released everything it bound.
    super.unbind();
  }
}
