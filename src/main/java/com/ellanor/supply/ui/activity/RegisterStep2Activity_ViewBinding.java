/*
 * Binds the second registration step's inputs, ID card images, shop type rows and agreement
 * checkbox to fields on a RegisterStep2Activity and routes taps to that activity's handler
 * methods. Unlike the settlement binding, most clickable views here call their own no-argument
 * method, such as sendMessageCode, next, backActivity or clickShopType1, and only the delete icon
 * and the first card row share onClick(View). The constructor runs once, after the base binding,
 * and fails at once on a missing or mistyped view. unbind() reverses it: it releases the activity,
 * nulls its fields, detaches each stored listener and then releases the base binding.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class RegisterStep2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind(); this doubles as the flag that stops a second release.
   */
  private RegisterStep2Activity target;

  /**
   * These fields keep every view that has a listener, including rows the activity has no field
   * for, so unbind() can reach each one.
   */
  private View ivDelete1View;

  private View rlCard2View;

  private View rlCard1View;

  private View btnSendMsgView;

  private View btnOkView;

  private View llBackView;

  private View rlTypeLianxiView;

  private View rlAddressView;

  private View rlShoptype1View;

  private View rlShoptype2View;

  private View rlShoptype3View;

  /**
   * Searches the whole window, so the content view must be set before this runs or the first
   * required lookup throws.
   */
  public RegisterStep2Activity_ViewBinding(RegisterStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterStep2Activity_ViewBinding(final RegisterStep2Activity target, View source) {
    // The base binding binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // The cast target is CleanableEditText, so the layout must use that widget for these ids or
    // the lookup throws IllegalStateException.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", CleanableEditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", CleanableEditText.class);
    target.ivIdcard1 = Utils.findRequiredViewAsType(source, R.id.iv_idcard_1, "field 'ivIdcard1'", ImageView.class);
    // The delete icon is stored as a field and also sends the tapped view to onClick, which shares
    // that method with the first card row.
    view = Utils.findRequiredView(source, R.id.iv_delete1, "field 'ivDelete1' and method 'onClick'");
    target.ivDelete1 = Utils.castView(view, R.id.iv_delete1, "field 'ivDelete1'", ImageView.class);
    ivDelete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIdcard2 = Utils.findRequiredViewAsType(source, R.id.iv_idcard_2, "field 'ivIdcard2'", ImageView.class);
    // The second card row calls clickShili without the tapped view, so that method can't tell
    // which view fired it and works for this row only.
    view = Utils.findRequiredView(source, R.id.rl_card2, "field 'rlCard2' and method 'clickShili'");
    target.rlCard2 = Utils.castView(view, R.id.rl_card2, "field 'rlCard2'", RelativeLayout.class);
    rlCard2View = view;
    // Debouncing drops a second tap that arrives while the first is still being handled, so one
    // quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShili();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card1, "field 'rlCard1' and method 'onClick'");
    target.rlCard1 = Utils.castView(view, R.id.rl_card1, "field 'rlCard1'", RelativeLayout.class);
    rlCard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", CleanableEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CleanableEditText.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'etMsgCode'", CleanableEditText.class);
    target.tv_type_lianxi_content = Utils.findRequiredViewAsType(source, R.id.tv_type_lianxi_content, "field 'tv_type_lianxi_content'", CleanableEditText.class);
    // The send-code button is kept as a field as well as bound to sendMessageCode, so the activity
    // can change the button while a code is pending.
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'sendMessageCode'");
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'", Button.class);
    btnSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessageCode();
      }
    });
    // The view with id btn_ok is exposed to the activity as btnNext and starts next() when tapped.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_ok, "field 'btnNext'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Unlike the settlement screen, the back row is also stored on the activity as llBack and
    // calls backActivity rather than a shared onClick.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'backActivity'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backActivity();
      }
    });
    // These views are bound as fields only and get no listener, so nothing in unbind() needs to
    // detach them.
    target.ll_shop_addr = Utils.findRequiredViewAsType(source, R.id.ll_shop_addr, "field 'll_shop_addr'", LinearLayout.class);
    target.et_shop_addr = Utils.findRequiredViewAsType(source, R.id.et_shop_addr, "field 'et_shop_addr'", EditText.class);
    // The ids tv_type_lianxi and tv_address are cast to EditText, so the layout must declare
    // EditText or a subclass for them.
    target.tv_type_lianxi = Utils.findRequiredViewAsType(source, R.id.tv_type_lianxi, "field 'tv_type_lianxi'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", EditText.class);
    target.tv_shoptype_1 = Utils.findRequiredViewAsType(source, R.id.tv_shoptype_1, "field 'tv_shoptype_1'", TextView.class);
    target.tv_shoptype_2 = Utils.findRequiredViewAsType(source, R.id.tv_shoptype_2, "field 'tv_shoptype_2'", TextView.class);
    target.tv_shoptype_3 = Utils.findRequiredViewAsType(source, R.id.tv_shoptype_3, "field 'tv_shoptype_3'", TextView.class);
    target.tv_yhfwxy = Utils.findRequiredViewAsType(source, R.id.tv_yhfwxy, "field 'tv_yhfwxy'", TextView.class);
    target.cb_agree_xy = Utils.findRequiredViewAsType(source, R.id.cb_agree_xy, "field 'cb_agree_xy'", CheckBox.class);
    // The contact type row, the address row and the three shop type rows are bound only for
    // clicks, and each calls its own no-argument method.
    view = Utils.findRequiredView(source, R.id.rl_type_lianxi, "method 'clickLianxiType'");
    rlTypeLianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLianxiType();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'clickAddress'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddress();
      }
    });
    // Each of the three shop type rows has its own method, so choosing a type needs no check of
    // the view id.
    view = Utils.findRequiredView(source, R.id.rl_shoptype_1, "method 'clickShopType1'");
    rlShoptype1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShopType1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoptype_2, "method 'clickShopType2'");
    rlShoptype2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShopType2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoptype_3, "method 'clickShopType3'");
    rlShoptype3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShopType3();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterStep2Activity target = this.target;
    // A repeated unbind() throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the layout be freed even while the activity is still
    // referenced.
    target.etShopName = null;
    target.etUserName = null;
    target.ivIdcard1 = null;
    target.ivDelete1 = null;
    target.ivIdcard2 = null;
    target.rlCard2 = null;
    target.rlCard1 = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.etMsgCode = null;
    target.tv_type_lianxi_content = null;
    target.btnSendMsg = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.llBack = null;
    target.ll_shop_addr = null;
    target.et_shop_addr = null;
    target.tv_type_lianxi = null;
    target.tv_address = null;
    target.tv_shoptype_1 = null;
    target.tv_shoptype_2 = null;
    target.tv_shoptype_3 = null;
    target.tv_yhfwxy = null;
    target.cb_agree_xy = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // captured target.
    ivDelete1View.setOnClickListener(null);
    ivDelete1View = null;
    rlCard2View.setOnClickListener(null);
    rlCard2View = null;
    rlCard1View.setOnClickListener(null);
    rlCard1View = null;
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlTypeLianxiView.setOnClickListener(null);
    rlTypeLianxiView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlShoptype1View.setOnClickListener(null);
    rlShoptype1View = null;
    rlShoptype2View.setOnClickListener(null);
    rlShoptype2View = null;
    rlShoptype3View.setOnClickListener(null);
    rlShoptype3View = null;

    // The base binding is released only after this class has cleared every view it bound.
    super.unbind();
  }
}
