/*
 * Wires RestPasswordStep1's annotated fields to views found under a root view, and routes clicks
 * on the confirm, back and send-code views to next, backActivity and sendMessageCode. unbind
 * clears those fields and listeners before delegating to the base binding, so it must run at most
 * once per instance.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

/**
 * The target is held only until unbind; the three View fields keep the clickable views so their
 * listeners can be detached later.
 */
public class RestPasswordStep1_ViewBinding extends BaseActivity_ViewBinding {
  private RestPasswordStep1 target;

  private View btnNextView;
  private View llBackView;
  private View btnSendMsgView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity
   * when this runs.
   */
  public RestPasswordStep1_ViewBinding(RestPasswordStep1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RestPasswordStep1_ViewBinding(final RestPasswordStep1 target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is absent or the view is
    // not of the requested type.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    View view;
    // Views with both a field and a click method are looked up once as a View, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_ok, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so one burst of
    // taps calls next only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'backActivity'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backActivity();
      }
    });
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'etMsgCode'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'sendMessageCode'");
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'", Button.class);
    btnSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessageCode();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CleanableEditText.class);
  }

  @Override
  public void unbind() {
    RestPasswordStep1 target = this.target;
    // A second call to unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.llBack = null;
    target.etMsgCode = null;
    target.btnSendMsg = null;
    target.etPassword = null;

    // Listeners are detached only after the target's fields are cleared, and super.unbind runs
    // last.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;

    super.unbind();
  }
}
