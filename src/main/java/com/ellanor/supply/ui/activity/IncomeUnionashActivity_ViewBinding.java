/*
 * Binds IncomeUnionashActivity's seven views and routes clicks on the channel row to goUnion and
 * on the back area to goBack, undoing both in unbind. btn_submit is bound only as a field here;
 * its tap handler is the NoDoubleClickListener that the activity's initView attaches.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class IncomeUnionashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IncomeUnionashActivity target;

  private View viewRlUnionashCash;

  private View viewLlBack;

  public IncomeUnionashActivity_ViewBinding(IncomeUnionashActivity target) {
    // The decor view of the activity's window is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeUnionashActivity_ViewBinding(final IncomeUnionashActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or holds another view type, so a layout
    // change that drops one of these ids fails while binding.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_cash_tip = Utils.findRequiredViewAsType(source, R.id.tv_cash_tip, "field 'tv_cash_tip'", TextView.class);
    target.et_unionash_cash = Utils.findRequiredViewAsType(source, R.id.et_unionash_cash, "field 'et_unionash_cash'", EditText.class);
    target.ivUnionashLogo = Utils.findRequiredViewAsType(source, R.id.iv_unionash_logo, "field 'ivUnionashLogo'", ImageView.class);
    target.tvCashCompany = Utils.findRequiredViewAsType(source, R.id.tv_cash_company, "field 'tvCashCompany'", TextView.class);
    target.tvCashCard = Utils.findRequiredViewAsType(source, R.id.tv_cash_card, "field 'tvCashCard'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    View view;
    // The channel row's click runs goUnion through a debouncing listener, so a quick double tap
    // starts the picker once.
    view = Utils.findRequiredView(source, R.id.rl_unionash_cash, "method 'goUnion'");
    viewRlUnionashCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUnion();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeUnionashActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_cash_tip = null;
    target.et_unionash_cash = null;
    target.ivUnionashLogo = null;
    target.tvCashCompany = null;
    target.tvCashCard = null;
    target.btnSubmit = null;

    // Listeners are removed before the view references are dropped; btnSubmit's listener is left
    // to the activity.
    viewRlUnionashCash.setOnClickListener(null);
    viewRlUnionashCash = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    // Parent bindings are cleared after this class's own.
    super.unbind();
  }
}
