/*
 * Attaches the view fields of CreateQRCodeDialog2 to the views of its inflated layout by id, and
 * sends clicks on iv_close, iv_save and iv_wx to target.onClick, which tells them apart by id.
 * unbind reverses this exactly once: it clears the fields and removes the three click listeners.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CreateQRCodeDialog2_ViewBinding implements Unbinder {
  private CreateQRCodeDialog2 target;

  /**
   * The views that got click listeners are kept here so that unbind can remove those listeners.
   */
  private View view7f090169;

  private View view7f0901c5;

  private View view7f0901e0;

  public CreateQRCodeDialog2_ViewBinding(final CreateQRCodeDialog2 target, View source) {
    this.target = target;

    View view;
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    // iv_close is both a bound field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f090169 = view;
    // Each listener forwards to the single onClick, so adding a new clickable id also needs a new
    // case in its switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSaveQrcode = Utils.findRequiredViewAsType(source, R.id.ll_save_qrcode, "field 'llSaveQrcode'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // iv_save and iv_wx are click targets only; no field in the dialog holds them.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view7f0901c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onClick'");
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateQRCodeDialog2 target = this.target;
    // The null target marks that bindings are already cleared, so a second unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the dialog drop its references to the layout's views.
    target.tvShopName = null;
    target.ivHeadImg = null;
    target.ivQrcode = null;
    target.ivClose = null;
    target.llSaveQrcode = null;
    target.ll_content = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
  }
}
