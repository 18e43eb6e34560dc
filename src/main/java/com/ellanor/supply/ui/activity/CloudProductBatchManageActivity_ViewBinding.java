/*
 * Connects CloudProductBatchManageActivity's annotated fields and its onClick handler to the
 * layout. Each required view is looked up by id in source, cast to the field's type, and given a
 * debounced listener that calls target.onClick. unbind reverses this: it nulls the fields, removes
 * the listeners, and then lets the base class clear its own bindings.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudProductBatchManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private CloudProductBatchManageActivity target;

  /**
   * Views kept only so that unbind can remove the click listeners set on them.
   */
  private View cbCheckAllView;
  private View llUploadView;
  private View llToClassView;
  private View llDownView;
  private View tvDeleteView;
  private View tvToClassView;
  private View llBackView;

  public CloudProductBatchManageActivity_ViewBinding(CloudProductBatchManageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CloudProductBatchManageActivity_ViewBinding(final CloudProductBatchManageActivity target,
      View source) {
    // The base class binds its own views before these.
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
    View view;
    // Butterknife fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.cb_check_all, "field 'cbCheckAll' and method 'onClick'");
    target.cbCheckAll = Utils.castView(view, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    cbCheckAllView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap does not start
    // the same batch action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onClick'");
    target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    llUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_class, "field 'llToClass' and method 'onClick'");
    target.llToClass = Utils.castView(view, R.id.ll_to_class, "field 'llToClass'", LinearLayout.class);
    llToClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_down, "field 'llDown' and method 'onClick'");
    target.llDown = Utils.castView(view, R.id.ll_down, "field 'llDown'", LinearLayout.class);
    llDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_class, "field 'tvToClass' and method 'onClick'");
    target.tvToClass = Utils.castView(view, R.id.tv_to_class, "field 'tvToClass'", TextView.class);
    tvToClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back gets a listener but no field, so unbind only clears its listener.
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
    CloudProductBatchManageActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvProduct = null;
    target.cbCheckAll = null;
    target.llUpload = null;
    target.llToClass = null;
    target.llDown = null;
    target.tvDelete = null;
    target.tvToClass = null;

    cbCheckAllView.setOnClickListener(null);
    cbCheckAllView = null;
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    llToClassView.setOnClickListener(null);
    llToClassView = null;
    llDownView.setOnClickListener(null);
    llDownView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvToClassView.setOnClickListener(null);
    tvToClassView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    // Base-class bindings are cleared last.
    super.unbind();
  }
}
