/*
 * Binds the about screen: the title and the WebView are found by id and assigned to the activity's
 * fields. The back and open views get debounced listeners that both call the activity's onClick,
 * which tells them apart by id. The one-argument constructor uses the window's decor view as root.
 * unbind clears both fields and both listeners, and throws IllegalStateException if it is called
 * again.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudStoreInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CloudStoreInfoActivity target;

  private View llBackView;

  /**
   * Kept so that unbind can remove the listener from the open button.
   */
  private View btnOpenView;

  public CloudStoreInfoActivity_ViewBinding(CloudStoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudStoreInfoActivity_ViewBinding(final CloudStoreInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvContent = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;

    super.unbind();
  }
}
