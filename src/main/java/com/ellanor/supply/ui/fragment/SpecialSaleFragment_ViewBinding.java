/*
 * Wires the fragment's eight bound fields to views in an inflated layout and clears them again.
 * The constructor first lets the base binding run, then looks up each id in source and casts it. A
 * view that is missing or of the wrong type makes it fail, naming the field. unbind can run once:
 * it nulls the stored target, so a second call throws.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SpecialSaleFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SpecialSaleFragment target;

    public SpecialSaleFragment_ViewBinding(SpecialSaleFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when an id is absent, so every id listed here must exist
        // in the fragment's layout.
        target.rotateHeaderWebViewFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'rotateHeaderWebViewFrame'", PtrClassicFrameLayout.class);
        target.lvSpecialList = Utils.findRequiredViewAsType(source, R.id.lv_special_list, "field 'lvSpecialList'", MyListView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_time_label, "field 'tvTimeLabel'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'tvHour'", TextView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_time_min, "field 'tvMin'", TextView.class);
        target.tvSec = Utils.findRequiredViewAsType(source, R.id.tv_time_sec, "field 'tvSec'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpecialSaleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.rotateHeaderWebViewFrame = null;
        target.lvSpecialList = null;
        target.tvStatus = null;
        target.tvTimeLabel = null;
        target.tvHour = null;
        target.tvMin = null;
        target.tvSec = null;
        target.llTop = null;

        super.unbind();
    }
}
