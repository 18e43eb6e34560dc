/*
 * Fills the view fields of an OrderDetailActivity from a view tree. Clicks on the order buttons,
 * the copy links, the service row, the status row and the back row all go to target.onClick, which
 * has to tell them apart by view id. The constructor binds, and unbind may follow once: it nulls
 * every field, detaches the listeners and then lets BaseActivity_ViewBinding clear its own part.
 * The private View fields exist only so that unbind can reach the clickable views, including those
 * with no field on the activity.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CustomListView;

/**
 * Binds the order detail views; every action button, the copy links, the service entry and
 * the status row forward to target.onClick.
 */
public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * Views carrying click listeners, kept so unbind can detach them. The back, copy, service and
   * status rows have no activity field, so these are their only references.
   */
  private View tvCancelView;
  private View tvPayView;
  private View tvDeleteView;
  private View tvBuyAgainView;
  private View tvQRSHView;
  private View tvCKWLView;
  private View llBackView;
  private View tvCopy2View;
  private View llServiceView;
  private View rlOrderStatusView;
  private View tvCopyView;

  /**
   * Looks ids up in the window's decor view, so the content view must already be set.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // The base binding binds its own views before this class fills its fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type, and the quoted text names the field in that message. Every id below must
    // therefore exist in the layout with that type.
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lvOrderitem = Utils.findRequiredViewAsType(source, R.id.lv_orderitem, "field 'lvOrderitem'", CustomListView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTaxFee = Utils.findRequiredViewAsType(source, R.id.tv_tax_fee, "field 'tvTaxFee'", TextView.class);
    target.tvProxyPrice = Utils.findRequiredViewAsType(source, R.id.tv_proxy_price, "field 'tvProxyPrice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and also
    // kept privately for unbind.
    view = Utils.findRequiredView(source, R.id.bt_order_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.bt_order_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener lets only one of several clicks in quick succession through, so a
    // double tap on cancel or pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.bt_order_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.bt_order_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_buy_again, "field 'tvBuyAgain' and method 'onClick'");
    target.tvBuyAgain = Utils.castView(view, R.id.bt_buy_again, "field 'tvBuyAgain'", TextView.class);
    tvBuyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_order_qrsh, "field 'tvQRSH' and method 'onClick'");
    target.tvQRSH = Utils.castView(view, R.id.bt_order_qrsh, "field 'tvQRSH'", TextView.class);
    tvQRSHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_ckwl, "field 'tvCKWL' and method 'onClick'");
    target.tvCKWL = Utils.castView(view, R.id.bt_order_ckwl, "field 'tvCKWL'", TextView.class);
    tvCKWLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlBottom is bound as a LinearLayout, so the view at rl_bottom must be one; the same holds
    // for rlSalePrice at ll_sale_price and lltop at top.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tv_post_info, "field 'tvPostInfo'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCoupon'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.llCYouhui = Utils.findRequiredViewAsType(source, R.id.ll_c_youhui, "field 'llCYouhui'", LinearLayout.class);
    target.tvYouhuiNo = Utils.findRequiredViewAsType(source, R.id.tv_youhui_price, "field 'tvYouhuiNo'", TextView.class);
    target.rlSalePrice = Utils.findRequiredViewAsType(source, R.id.ll_sale_price, "field 'rlSalePrice'", LinearLayout.class);
    // scrollView comes from the id ll_sv_content and must be a ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ll_sv_content, "field 'scrollView'", ScrollView.class);
    target.lltop = Utils.findRequiredViewAsType(source, R.id.top, "field 'lltop'", LinearLayout.class);
    target.llPost = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'llPost'", LinearLayout.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    // ivHeadBg is bound with findRequiredView, so it takes the plain View with no type check.
    target.ivHeadBg = Utils.findRequiredView(source, R.id.iv_head_bg, "field 'ivHeadBg'");
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.tvPostNo = Utils.findRequiredViewAsType(source, R.id.tv_post_no, "field 'tvPostNo'", TextView.class);
    target.tvPostCompany = Utils.findRequiredViewAsType(source, R.id.tv_post_company, "field 'tvPostCompany'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
    // bt_order_txfh gets a field but no listener from this binding.
    target.bt_order_txfh = Utils.findRequiredViewAsType(source, R.id.bt_order_txfh, "field 'bt_order_txfh'", TextView.class);
    // The back row has no field on the activity; its listener is the only thing bound here.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy2, "method 'onClick'");
    tvCopy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_status, "method 'onClick'");
    rlOrderStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so the activity must not use them once
    // unbound.
    target.tvNamePhone = null;
    target.tvAddress = null;
    target.lvOrderitem = null;
    target.tvTotalPrice = null;
    target.tvTaxFee = null;
    target.tvProxyPrice = null;
    target.tvRealPrice = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.tvDelete = null;
    target.tvBuyAgain = null;
    target.tvTitle = null;
    target.tvOrderStatus = null;
    target.ivStatus = null;
    target.tvQRSH = null;
    target.tvCKWL = null;
    target.rlBottom = null;
    target.llRemark = null;
    target.tvRemark = null;
    target.tvPostInfo = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.llCYouhui = null;
    target.tvYouhuiNo = null;
    target.rlSalePrice = null;
    target.scrollView = null;
    target.lltop = null;
    target.llPost = null;
    target.rl_head = null;
    target.ivRightArrow = null;
    target.ivHeadBg = null;
    target.tvOrderNo = null;
    target.tvCreateDate = null;
    target.tvPostNo = null;
    target.tvPostCompany = null;
    target.rlTop = null;
    target.tvPostType = null;
    target.bt_order_txfh = null;

    // Removing the listeners drops their reference to the activity held through target; each kept
    // view is then released.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvBuyAgainView.setOnClickListener(null);
    tvBuyAgainView = null;
    tvQRSHView.setOnClickListener(null);
    tvQRSHView = null;
    tvCKWLView.setOnClickListener(null);
    tvCKWLView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCopy2View.setOnClickListener(null);
    tvCopy2View = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    rlOrderStatusView.setOnClickListener(null);
    rlOrderStatusView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;

    // The base binding clears last, after this class's own fields and listeners.
    super.unbind();
  }
}
