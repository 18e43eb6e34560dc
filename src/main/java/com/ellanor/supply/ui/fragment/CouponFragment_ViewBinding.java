/*
 * Butter Knife binding for CouponFragment. The constructor looks up four views by id in the source
 * view and assigns them to the fragment's fields. unbind sets those fields to null and clears the
 * target, so a second unbind throws.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CouponFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CouponFragment target;

  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    super(target, source);

    this.target = target;

    // If a view is missing or has the wrong type, this throws, and the quoted field name goes into
    // the error message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.tvNotdata = Utils.findRequiredViewAsType(source, R.id.tv_notdata, "field 'tvNotdata'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ivNoData = null;
    target.rlNodata = null;
    target.tvNotdata = null;

    // The parent's bindings are released after this class's own fields.
    super.unbind();
  }
}
