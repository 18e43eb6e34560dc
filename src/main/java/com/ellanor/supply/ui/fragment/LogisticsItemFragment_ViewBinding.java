/*
 * Binds six views of LogisticsItemFragment from the inflated layout and connects tv_copy clicks to
 * copyPostId. The click goes through a DebouncingOnClickListener, which ignores a click that
 * arrives too soon after the previous one, so rapid taps copy only once. tv_copy is not stored as
 * a field; it is kept only in view7f090447, so that unbind can remove its listener. unbind nulls
 * every bound field and removes that listener before calling super.unbind, and calling it a second
 * time throws IllegalStateException.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CircleImageView;

public class LogisticsItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LogisticsItemFragment target;

  private View view7f090447;

  public LogisticsItemFragment_ViewBinding(final LogisticsItemFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if its id is missing from the layout or the view has
    // another type, so a layout change fails here at bind time.
    target.lvLogistics = Utils.findRequiredViewAsType(source, R.id.lv_logistics, "field 'lvLogistics'", ListView.class);
    target.logisticsCompany = Utils.findRequiredViewAsType(source, R.id.logistics_company, "field 'logisticsCompany'", TextView.class);
    target.logisticsNo = Utils.findRequiredViewAsType(source, R.id.logistics_no, "field 'logisticsNo'", TextView.class);
    target.tv_logistics_phone = Utils.findRequiredViewAsType(source, R.id.tv_logistics_phone, "field 'tv_logistics_phone'", TextView.class);
    target.civ_logo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civ_logo'", CircleImageView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    // This looks the view up without a cast, because only a click listener is attached and no
    // field receives the view.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copyPostId'");
    view7f090447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.copyPostId();
      }
    });
  }

  @Override
  public void unbind() {
    LogisticsItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLogistics = null;
    target.logisticsCompany = null;
    target.logisticsNo = null;
    target.tv_logistics_phone = null;
    target.civ_logo = null;
    target.sv_content = null;

    // Removing the listener drops the reference to the fragment, so a late click can no longer
    // call copyPostId.
    view7f090447.setOnClickListener(null);
    view7f090447 = null;

    super.unbind();
  }
}
