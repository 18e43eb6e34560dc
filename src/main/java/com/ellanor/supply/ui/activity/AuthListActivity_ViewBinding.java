/*
 * Binds the views of the real-name list screen to an AuthListActivity's fields, and sends clicks
 * on the back area and on the header's right-hand text to its onClick, which closes the screen or
 * opens the add form. unbind sets every field to null and detaches both click listeners, and a
 * second call throws.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class AuthListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value means the bindings are already cleared.
   */
  private AuthListActivity target;

  /**
   * The two clickable views are kept so their listeners can be removed during unbind.
   */
  private View llBackView;
  private View tvCommonRightView;

  public AuthListActivity_ViewBinding(AuthListActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public AuthListActivity_ViewBinding(final AuthListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvAddressList = Utils.findRequiredViewAsType(source, R.id.lv_address_list, "field 'lvAddressList'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; a missing id makes ButterKnife's
    // Utils throw with the field and method named.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The no-result container is looked up under the id no_result and cast to LinearLayout, so the
    // layout must declare it with that id and type or binding fails.
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CleanableEditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tv_common_right' and method 'onClick'");
    target.tv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'tv_common_right'", TextView.class);
    tvCommonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthListActivity target = this.target;
    // A second unbind fails here at once instead of dereferencing the cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAddressList = null;
    target.tvTitle = null;
    target.llBack = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoResult = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.tv_common_right = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCommonRightView.setOnClickListener(null);
    tvCommonRightView = null;

    // The superclass bindings are cleared last, after this level's fields and listeners.
    super.unbind();
  }
}
