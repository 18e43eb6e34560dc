/*
 * Connects MyWxZfbActivity's annotated fields to their views and sends clicks on btn_ok and
 * ll_back to its onClick. The constructor looks up each view by id, fails if a required view is
 * missing or has the wrong type, and attaches debounced listeners. unbind reverses this: it nulls
 * the fields, detaches the listeners and rejects a second call.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CircleImageView;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class MyWxZfbActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields, and set to null to mark the bindings as
   * released.
   */
  private MyWxZfbActivity target;

  /**
   * The clicked views are held so unbind can remove their listeners; ll_back has no field of its
   * own on the activity.
   */
  private View btnOkView;
  private View llBackView;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  public MyWxZfbActivity_ViewBinding(MyWxZfbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWxZfbActivity_ViewBinding(final MyWxZfbActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item1, "field 'tvItem1'", TextView.class);
    target.etValue1 = Utils.findRequiredViewAsType(source, R.id.et_value1, "field 'etValue1'", CleanableEditText.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'tvItem2'", TextView.class);
    target.etValue2 = Utils.findRequiredViewAsType(source, R.id.et_value2, "field 'etValue2'", CleanableEditText.class);
    // One lookup serves both the btnOk field and the click listener, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener forwards the click to onClick and drops repeated clicks that arrive
    // too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back is looked up only to attach a listener and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWxZfbActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.profileImage = null;
    target.tvUsername = null;
    target.llUserInfo = null;
    target.tvItem1 = null;
    target.etValue1 = null;
    target.tvItem2 = null;
    target.etValue2 = null;
    target.btnOk = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    super.unbind();
  }
}
