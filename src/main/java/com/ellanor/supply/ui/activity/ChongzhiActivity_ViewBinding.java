/*
 * Binds the views of ChongzhiActivity's layout into its fields and wires their clicks to its
 * handler methods, on top of what the base activity binding sets up. Each view is looked up by id
 * under a root view and cast to its field's type, and every clickable view is also kept here so
 * unbind can detach its listener later. Four separate views all route to selectPayType, while the
 * button, back row and agreement text each call their own method.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class ChongzhiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind runs; a null value marks the bindings as already cleared.
   */
  private ChongzhiActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; the last two have no
   * matching field on the activity.
   */
  private View rbWXPayClick;
  private View rbZFBPayClick;
  private View btnNextClick;
  private View llBackClick;
  private View agreementClick;
  private View wxLineClick;
  private View zfbLineClick;

  public ChongzhiActivity_ViewBinding(ChongzhiActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChongzhiActivity_ViewBinding(final ChongzhiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method if the layout lacks the
    // id, so a renamed or removed view fails at bind time.
    view = Utils.findRequiredView(source, R.id.rb_wxcheck, "field 'rbWXPay' and method 'selectPayType'");
    target.rbWXPay = Utils.castView(view, R.id.rb_wxcheck, "field 'rbWXPay'", RadioButton.class);
    rbWXPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so selectPayType can tell which of its four sources
        // fired.
        target.selectPayType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zfbcheck, "field 'rbZFBPay' and method 'selectPayType'");
    target.rbZFBPay = Utils.castView(view, R.id.rb_zfbcheck, "field 'rbZFBPay'", RadioButton.class);
    rbZFBPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_ok, "field 'btnNext'", Button.class);
    btnNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'backActivity'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backActivity();
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tv_chongzhi_youhui = Utils.findRequiredViewAsType(source, R.id.tv_chongzhi_youhui, "field 'tv_chongzhi_youhui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chongzhi_agreement, "field 'tv_chongzhi_agreement' and method 'userAgreement'");
    target.tv_chongzhi_agreement = Utils.castView(view, R.id.tv_chongzhi_agreement, "field 'tv_chongzhi_agreement'", TextView.class);
    agreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement();
      }
    });
    // Only a listener is attached here, and the row is not stored on the activity, so a click
    // anywhere on the row reaches the same handler as the radio button.
    view = Utils.findRequiredView(source, R.id.tr_wxline, "method 'selectPayType'");
    wxLineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_zfbline, "method 'selectPayType'");
    zfbLineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayType(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChongzhiActivity target = this.target;
    // A second unbind call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbWXPay = null;
    target.rbZFBPay = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.llBack = null;
    target.etMoney = null;
    target.tv_chongzhi_youhui = null;
    target.tv_chongzhi_agreement = null;

    // Listeners are removed before the references are dropped, since the views may outlive this
    // binding.
    rbWXPayClick.setOnClickListener(null);
    rbWXPayClick = null;
    rbZFBPayClick.setOnClickListener(null);
    rbZFBPayClick = null;
    btnNextClick.setOnClickListener(null);
    btnNextClick = null;
    llBackClick.setOnClickListener(null);
    llBackClick = null;
    agreementClick.setOnClickListener(null);
    agreementClick = null;
    wxLineClick.setOnClickListener(null);
    wxLineClick = null;
    zfbLineClick.setOnClickListener(null);
    zfbLineClick = null;

    // The base binding is cleared last, after this class has released its own views.
    super.unbind();
  }
}
