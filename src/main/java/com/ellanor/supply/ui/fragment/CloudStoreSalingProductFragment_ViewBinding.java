/*
 * Connects CloudStoreSalingProductFragment to its layout. The constructor finds nine views in
 * source, stores them in the fragment's fields, and sends clicks on six views to the fragment's
 * onClick. unbind undoes both steps and can run only once for each instance.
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

public class CloudStoreSalingProductFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and set to null by unbind, which uses that null to detect a second
   * call.
   */
  private CloudStoreSalingProductFragment target;

  /**
   * Each of these six fields keeps one clickable view so unbind can remove its listener later.
   */
  private View view2131297398;

  private View view2131296912;

  private View view2131296870;

  private View view2131296890;

  private View view2131297313;

  private View view2131297589;

  public CloudStoreSalingProductFragment_ViewBinding(final CloudStoreSalingProductFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvUploadDateSort = Utils.findRequiredViewAsType(source, R.id.tv_upload_date_sort, "field 'tvUploadDateSort'", TextView.class);
    target.ivUploadDateSort = Utils.findRequiredViewAsType(source, R.id.iv_upload_date_sort, "field 'ivUploadDateSort'", ImageView.class);
    target.tvSaleVolumeSort = Utils.findRequiredViewAsType(source, R.id.tv_sale_volume_sort, "field 'tvSaleVolumeSort'", TextView.class);
    target.ivSaleVolumeSort = Utils.findRequiredViewAsType(source, R.id.iv_sale_volume_sort, "field 'ivSaleVolumeSort'", ImageView.class);
    target.tvStockCountSort = Utils.findRequiredViewAsType(source, R.id.tv_stock_count_sort, "field 'tvStockCountSort'", TextView.class);
    target.ivStockCountSort = Utils.findRequiredViewAsType(source, R.id.iv_stock_count_sort, "field 'ivStockCountSort'", ImageView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
    // tv_gohome is both a bound field and a click source, so it is found once, cast for the field,
    // and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_gohome, "field 'tvGohome' and method 'onClick'");
    target.tvGohome = Utils.castView(view, R.id.tv_gohome, "field 'tvGohome'", TextView.class);
    view2131297398 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    // Views used only for clicks are not stored on the fragment, only in this class's fields.
    view = Utils.findRequiredView(source, R.id.ll_upload_date, "method 'onClick'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_volume, "method 'onClick'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stock_count, "method 'onClick'");
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_manage, "method 'onClick'");
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onClick'");
    view2131297589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStoreSalingProductFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so they no longer point into the discarded layout.
    target.tvUploadDateSort = null;
    target.ivUploadDateSort = null;
    target.tvSaleVolumeSort = null;
    target.ivSaleVolumeSort = null;
    target.tvStockCountSort = null;
    target.ivStockCountSort = null;
    target.lvProduct = null;
    target.tvGohome = null;
    target.rlNodata = null;

    // Listeners are removed so these views can no longer call into the fragment.
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
    view2131297589.setOnClickListener(null);
    view2131297589 = null;

    super.unbind();
  }
}
