/*
 * Binds the result page's title, tips, image and two clickable views into the activity's fields.
 * Through debounced listeners, the back row calls backActivity and the OK button calls goToLogin.
 * The clickable views are also kept here, so unbind can detach their listeners after it clears
 * every field it set, and then call the base unbind.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CompleteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompleteActivity target;

  private View llBackView;

  private View btnOkView;

  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // The lookup starts from the decor view, so each required id must be in the inflated layout,
    // or binding throws.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvComplateTip = Utils.findRequiredViewAsType(source, R.id.tv_complate_tip, "field 'tvComplateTip'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvComplateTip2 = Utils.findRequiredViewAsType(source, R.id.tv_complate_tip2, "field 'tvComplateTip2'", TextView.class);
    target.tvRegisterSuccessTip = Utils.findRequiredViewAsType(source, R.id.tv_register_success_tip, "field 'tvRegisterSuccessTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'backActivity'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a repeat click until the first click's reset has run on the
    // main thread, so a double tap does not run backActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backActivity();
      }
    });
    // This one lookup fills btnOk and also carries the listener, so the field and btnOkView refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'goToLogin'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToLogin();
      }
    });
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompleteActivity target = this.target;
    // Calling unbind twice fails here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplateTip = null;
    target.tvTitle = null;
    target.tvComplateTip2 = null;
    target.tvRegisterSuccessTip = null;
    target.llBack = null;
    target.btnOk = null;
    target.ivResult = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    super.unbind();
  }
}
