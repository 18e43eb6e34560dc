/*
 * Connects a CreateQRCodeDialog to its product QR layout. It looks up the product name, product
 * image, QR image and price views plus the close, save and share controls, and assigns them to the
 * dialog's fields. iv_close, iv_save and iv_wx get debouncing listeners that all call
 * target.onClick. unbind undoes the field assignments and the listeners, and may run only once.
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

public class CreateQRCodeDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; it doubles as the already-unbound flag.
   */
  private CreateQRCodeDialog target;

  /**
   * Each of these holds a view that received a listener, so unbind can detach that listener again.
   */
  private View view7f090169;

  private View view7f0901c5;

  private View view7f0901e0;

  public CreateQRCodeDialog_ViewBinding(final CreateQRCodeDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup uses the required variant, so a missing or mismatched view fails while binding
    // instead of leaving a null field.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    // iv_close is found once; the same view serves as the ivClose field and as a click source.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f090169 = view;
    // Clicks from all three views go to the same onClick, which has to dispatch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSaveQrcode = Utils.findRequiredViewAsType(source, R.id.ll_save_qrcode, "field 'llSaveQrcode'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // iv_save and iv_wx have no matching field, so only their listeners are kept.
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
    CreateQRCodeDialog target = this.target;
    // Throws when called after a previous unbind, because target was nulled then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same seven fields assigned in the constructor, reset to null.
    target.tvProductName = null;
    target.ivProductImg = null;
    target.ivQrcode = null;
    target.tvPrice = null;
    target.ivClose = null;
    target.llSaveQrcode = null;
    target.ll_content = null;

    // Each stored view loses its listener before its reference is dropped.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
  }
}
