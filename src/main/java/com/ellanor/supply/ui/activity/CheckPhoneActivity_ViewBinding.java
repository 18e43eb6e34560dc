/*
 * Wires CheckPhoneActivity's annotated fields and click handler to the views of its layout, and
 * undoes that wiring in unbind. The constructor looks up each required view by id and casts it to
 * the field's type. It routes the back, send and submit clicks to the single onViewClicked method,
 * which decides what to do from the clicked view's id. The clicked views are kept in private
 * fields so that unbind can detach their listeners.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class CheckPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckPhoneActivity target;

  private View btnSendMsgView;

  private View btnSubmitView;

  private View llBackView;

  public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
    // The base binding runs first, so the views bound by BaseActivity_ViewBinding are in place
    // before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onViewClicked'");
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'", TextView.class);
    btnSendMsgView = view;
    // Each listener forwards the clicked view to onViewClicked, which decides the action from its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.view_top_line = Utils.findRequiredView(source, R.id.view_top_line, "field 'view_top_line'");
    // The back row has no field of its own; only its view is kept, so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPhoneActivity target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etMsg = null;
    target.btnSendMsg = null;
    target.btnSubmit = null;
    target.view_top_line = null;

    // Listeners are detached before the references are dropped, so later taps cannot reach the
    // activity after unbind.
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    // The base bindings are cleared last, after this class has cleared its own.
    super.unbind();
  }
}
