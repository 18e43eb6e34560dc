/*
 * Binds the category list screen: the constructor finds the title, list and no-data views by id
 * and assigns them to the activity's fields. It also sets debounced click listeners on the back
 * and batch-manage views, and both forward to the activity's onClick, which tells them apart by
 * id. The one-argument constructor searches from the window's decor view. unbind nulls the
 * activity's fields, detaches both listeners and then lets the base binding clean up. A second
 * call throws IllegalStateException.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudStoreClassProductListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CloudStoreClassProductListActivity target;

  /**
   * Kept so that unbind can detach its listener and drop the reference.
   */
  private View llBackView;

  private View tvBatchManageView;

  public CloudStoreClassProductListActivity_ViewBinding(
      CloudStoreClassProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudStoreClassProductListActivity_ViewBinding(
      final CloudStoreClassProductListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_manage, "method 'onClick'");
    tvBatchManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStoreClassProductListActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvProduct = null;
    target.rlNodata = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvBatchManageView.setOnClickListener(null);
    tvBatchManageView = null;

    super.unbind();
  }
}
