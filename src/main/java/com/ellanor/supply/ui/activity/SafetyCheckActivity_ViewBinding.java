/*
 * Binds the title, phone text, code input and send button of a SafetyCheckActivity, and routes
 * clicks on send, back and OK to target.onClick, which has to tell them apart by id. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. unbind may run once; it nulls the fields and detaches the listeners before the base
 * binding clears its own part.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

/**
 * Binds the SMS check views; back, send-code and OK go to target.onClick.
 */
public class SafetyCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SafetyCheckActivity target;

  private View tvSendMsgView;
  private View llBackView;
  private View btnOkView;

  public SafetyCheckActivity_ViewBinding(SafetyCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafetyCheckActivity_ViewBinding(final SafetyCheckActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // tv_send_msg is both a field and a click target, so its view is also kept for unbind. The
    // back and OK views are kept only for that.
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onClick'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    tvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etMsgCode must be an EditText at et_msg_code, or binding throws IllegalStateException.
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafetyCheckActivity target = this.target;
    // Throws on a second call, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPhone = null;
    target.tvSendMsg = null;
    target.etMsgCode = null;

    // Detaching drops the listeners' reference to the activity through target.
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    super.unbind();
  }
}
