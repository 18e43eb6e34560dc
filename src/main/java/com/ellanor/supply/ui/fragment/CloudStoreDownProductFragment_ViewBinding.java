/*
 * Connects the fragment's annotated view fields and click method to its layout in the form
 * ButterKnife uses. The constructor looks up eight views by ID into the fragment's fields and
 * wires four clickable views so each tap calls the fragment's onClick. A required view missing
 * from the layout makes the lookup throw, using the quoted description in its message. unbind
 * clears those fields and listeners and may run only once per binding.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudStoreDownProductFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept so unbind can clear the same fragment's fields; null once unbound.
     */
    private CloudStoreDownProductFragment target;

    /**
     * The four clickable views are held so unbind can remove their listeners.
     */
    private View viewUploadDate;
    private View viewSaleVolume;
    private View viewStockCount;
    private View viewBatchManage;

    public CloudStoreDownProductFragment_ViewBinding(final CloudStoreDownProductFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tvUploadDateSort = Utils.findRequiredViewAsType(source, R.id.tv_upload_date_sort, "field 'tvUploadDateSort'", TextView.class);
        target.ivUploadDateSort = Utils.findRequiredViewAsType(source, R.id.iv_upload_date_sort, "field 'ivUploadDateSort'", ImageView.class);
        target.tvSaleVolumeSort = Utils.findRequiredViewAsType(source, R.id.tv_sale_volume_sort, "field 'tvSaleVolumeSort'", TextView.class);
        target.ivSaleVolumeSort = Utils.findRequiredViewAsType(source, R.id.iv_sale_volume_sort, "field 'ivSaleVolumeSort'", ImageView.class);
        target.tvStockCountSort = Utils.findRequiredViewAsType(source, R.id.tv_stock_count_sort, "field 'tvStockCountSort'", TextView.class);
        target.ivStockCountSort = Utils.findRequiredViewAsType(source, R.id.iv_stock_count_sort, "field 'ivStockCountSort'", ImageView.class);
        target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
        target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);

        viewUploadDate = Utils.findRequiredView(source, R.id.ll_upload_date, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a header
        // does not toggle its sort twice.
        viewUploadDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewSaleVolume = Utils.findRequiredView(source, R.id.ll_sale_volume, "method 'onClick'");
        viewSaleVolume.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewStockCount = Utils.findRequiredView(source, R.id.ll_stock_count, "method 'onClick'");
        viewStockCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewBatchManage = Utils.findRequiredView(source, R.id.tv_batch_manage, "method 'onClick'");
        viewBatchManage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CloudStoreDownProductFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so any later unbind call fails at the check above.
        this.target = null;

        target.tvUploadDateSort = null;
        target.ivUploadDateSort = null;
        target.tvSaleVolumeSort = null;
        target.ivSaleVolumeSort = null;
        target.tvStockCountSort = null;
        target.ivStockCountSort = null;
        target.lvProduct = null;
        target.rlNodata = null;

        viewUploadDate.setOnClickListener(null);
        viewUploadDate = null;
        viewSaleVolume.setOnClickListener(null);
        viewSaleVolume = null;
        viewStockCount.setOnClickListener(null);
        viewStockCount = null;
        viewBatchManage.setOnClickListener(null);
        viewBatchManage = null;

        // The base class clears its own bindings last, after this class's fields and listeners.
        super.unbind();
    }
}
