/*
 * Binds the settlement screen's views to fields on a RegisterSettlementActivity and sends taps on
 * its payment options, action buttons and address rows to that activity's single onClick(View).
 * The constructor runs once, after the base binding has bound its own views, and looks each view
 * up by id under the given root, failing at once if a required view is missing or has the wrong
 * type. Views that get a listener are also kept in this object's own fields, so unbind() can
 * detach every listener, null the activity's fields and then let the base binding clear its share.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class RegisterSettlementActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the binding as already
   * released.
   */
  private RegisterSettlementActivity target;

  /**
   * Each of these View fields holds a view that was given a click listener, so unbind() can remove
   * that listener later even when the activity has no field of its own for the view.
   */
  private View rbBalanceView;

  private View rbWxcheckView;

  private View rbZfbcheckView;

  private View tvBuytipView;

  private View tvSubmitView;

  private View trBalanceView;

  private View llBackView;

  private View llAddressInfoView;

  private View trWxlineView;

  private View trZfblineView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or every required lookup below fails.
   */
  public RegisterSettlementActivity_ViewBinding(RegisterSettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSettlementActivity_ViewBinding(final RegisterSettlementActivity target,
      View source) {
    // The base binding goes first, so its views are bound before this screen's views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the id is absent under source or the view is not of the given class.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rb_balance, "field 'rbBalance' and method 'onClick'");
    target.rbBalance = Utils.castView(view, R.id.rb_balance, "field 'rbBalance'", RadioButton.class);
    rbBalanceView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous tap has
    // finished, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view in this binding calls the same onClick and passes the tapped view, so that
        // method has to tell the buttons apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wxcheck, "field 'rbWXPay' and method 'onClick'");
    target.rbWXPay = Utils.castView(view, R.id.rb_wxcheck, "field 'rbWXPay'", RadioButton.class);
    rbWxcheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zfbcheck, "field 'rbZFBPay' and method 'onClick'");
    target.rbZFBPay = Utils.castView(view, R.id.rb_zfbcheck, "field 'rbZFBPay'", RadioButton.class);
    rbZfbcheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llEditAddress = Utils.findRequiredViewAsType(source, R.id.ll_edit_address, "field 'llEditAddress'", LinearLayout.class);
    target.tvWarehouseName = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_name, "field 'tvWarehouseName'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductNo = Utils.findRequiredViewAsType(source, R.id.tv_product_no, "field 'tvProductNo'", TextView.class);
    target.tvCartPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_price, "field 'tvCartPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.ll_buy_tip = Utils.findRequiredViewAsType(source, R.id.ll_buy_tip, "field 'll_buy_tip'", LinearLayout.class);
    // The buy tip label and the rows below are bound only for clicks, so the activity never gets a
    // field for them; the local View fields are their only reference.
    view = Utils.findRequiredView(source, R.id.tv_buytip, "method 'onClick'");
    tvBuytipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_balance, "method 'onClick'");
    trBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_info, "method 'onClick'");
    llAddressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_wxline, "method 'onClick'");
    trWxlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_zfbline, "method 'onClick'");
    trZfblineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSettlementActivity target = this.target;
    // A second call to unbind() ends here with an exception instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so an unbind() that fails later in this method
    // still leaves the binding marked as released.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, which lets the layout be
    // freed while the activity object still exists.
    target.tvTip = null;
    target.tvTitle = null;
    target.tvSumPrice = null;
    target.rbBalance = null;
    target.rbWXPay = null;
    target.rbZFBPay = null;
    target.tvAddAddress = null;
    target.tvNamePhone = null;
    target.tvAddress = null;
    target.llEditAddress = null;
    target.tvWarehouseName = null;
    target.ivProduct = null;
    target.tvProductName = null;
    target.tvProductNo = null;
    target.tvCartPrice = null;
    target.tvPrice = null;
    target.tvAuth = null;
    target.llAuth = null;
    target.ll_buy_tip = null;

    // Each listener holds the activity through the captured target, so removing it breaks the link
    // from the view tree back to the activity.
    rbBalanceView.setOnClickListener(null);
    rbBalanceView = null;
    rbWxcheckView.setOnClickListener(null);
    rbWxcheckView = null;
    rbZfbcheckView.setOnClickListener(null);
    rbZfbcheckView = null;
    tvBuytipView.setOnClickListener(null);
    tvBuytipView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    trBalanceView.setOnClickListener(null);
    trBalanceView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llAddressInfoView.setOnClickListener(null);
    llAddressInfoView = null;
    trWxlineView.setOnClickListener(null);
    trWxlineView = null;
    trZfblineView.setOnClickListener(null);
    trZfblineView = null;

    // The base binding is released last, after every view this class bound has been cleared.
    super.unbind();
  }
}
