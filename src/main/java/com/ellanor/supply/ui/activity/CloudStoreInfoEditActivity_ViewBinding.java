/*
 * Binds CloudStoreInfoEditActivity's annotated fields to the views found under a root view. It
 * also routes clicks on the right-hand title text and the back container to the activity's onClick
 * through debouncing listeners. unbind nulls the fields, detaches both listeners and then lets the
 * base binding clear its own state.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class CloudStoreInfoEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null on unbind, which lets a second unbind be detected.
   */
  private CloudStoreInfoEditActivity target;

  /**
   * Holds the right-hand title view so unbind can remove its click listener.
   */
  private View view7f090443;

  private View view7f090203;

  public CloudStoreInfoEditActivity_ViewBinding(CloudStoreInfoEditActivity target) {
    // With no root given, views are searched for in the window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CloudStoreInfoEditActivity_ViewBinding(final CloudStoreInfoEditActivity target,
      View source) {
    // The base binding runs first and binds the fields declared in BaseActivity.
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tvCommonRight' and method 'onClick'");
    target.tvCommonRight = Utils.castView(view, R.id.tv_common_right, "field 'tvCommonRight'", TextView.class);
    view7f090443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ceMineNick = Utils.findRequiredViewAsType(source, R.id.ce_mine_nick, "field 'ceMineNick'", CleanableEditText.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", EditText.class);
    target.postTextRemain = Utils.findRequiredViewAsType(source, R.id.post_text_remain, "field 'postTextRemain'", TextView.class);
    target.llDescEdit = Utils.findRequiredViewAsType(source, R.id.ll_desc_edit, "field 'llDescEdit'", LinearLayout.class);
    // The back container has no field, so it is kept here only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStoreInfoEditActivity target = this.target;
    // A second unbind throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCommonRight = null;
    target.ceMineNick = null;
    target.postContent = null;
    target.postTextRemain = null;
    target.llDescEdit = null;

    // Removing the listeners drops the references they hold to the activity.
    view7f090443.setOnClickListener(null);
    view7f090443 = null;
    view7f090203.setOnClickListener(null);
    view7f090203 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
