/*
 * Binds IncomeUnionashActivityFinish's four text views and routes its back and done clicks to the
 * activity's onClick, then clears all of these again in unbind. The base binding is constructed
 * first and unbound last.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class IncomeUnionashActivityFinish_ViewBinding extends BaseActivity_ViewBinding {
  private IncomeUnionashActivityFinish target;

  private View viewLlBack;

  private View viewBtnSubmit;

  public IncomeUnionashActivityFinish_ViewBinding(IncomeUnionashActivityFinish target) {
    // With only the activity given, the window's decor view becomes the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeUnionashActivityFinish_ViewBinding(final IncomeUnionashActivityFinish target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the layout lacks the id or holds another view type, naming
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tvGetMoney'", TextView.class);
    target.tvGetWay = Utils.findRequiredViewAsType(source, R.id.tv_get_way, "field 'tvGetWay'", TextView.class);
    target.tvGetAccount = Utils.findRequiredViewAsType(source, R.id.tv_get_account, "field 'tvGetAccount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeUnionashActivityFinish target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvGetMoney = null;
    target.tvGetWay = null;
    target.tvGetAccount = null;

    // Removing the listeners drops the views' references back to this binding and the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    // Parent bindings are cleared only after this class's own.
    super.unbind();
  }
}
