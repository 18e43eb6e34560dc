/*
 * Binds LoginActivity's views by id and wires their clicks. Forget password, register and login
 * all go to the activity's shared onClick, while the about row and the back icon call clickWngyl
 * and clickBack. Each listener is a DebouncingOnClickListener, so a tap that arrives right after
 * another is dropped. unbind undoes the work by clearing the activity's fields and every listener.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Clicked views are kept here only so that unbind can remove their listeners.
   */
  private View viewForgetPassword;

  private View viewRegister;

  private View viewLogin;

  private View viewLlKnowWngyl;

  private View viewIvBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or if the view has a
    // different type.
    target.tv_know_wngyl = Utils.findRequiredViewAsType(source, R.id.tv_know_wngyl, "field 'tv_know_wngyl'", TextView.class);
    target.tv_yszc_fwxy = Utils.findRequiredViewAsType(source, R.id.tv_yszc_fwxy, "field 'tv_yszc_fwxy'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", CleanableEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CleanableEditText.class);
    View view;
    // The same view feeds both the field and the click listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_agree_xy = Utils.findRequiredViewAsType(source, R.id.cb_agree_xy, "field 'cb_agree_xy'", CheckBox.class);
    // The about row and the back icon get listeners but no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_know_wngyl, "method 'clickWngyl'");
    viewLlKnowWngyl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWngyl();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_know_wngyl = null;
    target.tv_yszc_fwxy = null;
    target.etUsername = null;
    target.etPassword = null;
    target.tvForgetPassword = null;
    target.tvRegister = null;
    target.btnLogin = null;
    target.cb_agree_xy = null;

    // Listeners are detached so the views stop holding the activity through the anonymous
    // callbacks.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLlKnowWngyl.setOnClickListener(null);
    viewLlKnowWngyl = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
