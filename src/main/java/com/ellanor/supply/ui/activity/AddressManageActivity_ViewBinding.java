/*
 * Binds the views of the address management screen to the fields of an AddressManageActivity, and
 * sends clicks on the back area and on the header's right-hand text to its onClick. The
 * constructors look up every view once, after the superclass binding has run. unbind undoes that
 * work, so the activity stops holding the views, and a binding instance can be unbound only once.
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

public class AddressManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value means the bindings are already cleared.
   */
  private AddressManageActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been set to null.
   */
  private View llBackView;
  private View tvCommonRightView;

  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvAddressList = Utils.findRequiredViewAsType(source, R.id.lv_address_list, "field 'lvAddressList'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; ButterKnife's Utils throws if the
    // id is missing from the layout, and the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so one tap forwards at most one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tv_common_right' and method 'onClick'");
    target.tv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'tv_common_right'", TextView.class);
    tvCommonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CleanableEditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'llNoResult'", RelativeLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_notdata, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressManageActivity target = this.target;
    // A second unbind fails here at once instead of dereferencing the click views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAddressList = null;
    target.tvTitle = null;
    target.llBack = null;
    target.tv_common_right = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llNoResult = null;
    target.ivNoData = null;
    target.tvNoData = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCommonRightView.setOnClickListener(null);
    tvCommonRightView = null;

    // The superclass clears its own bindings last, after this level's fields and listeners.
    super.unbind();
  }
}
