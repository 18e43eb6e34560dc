/*
 * Connects RegisterProductInfoActivity to its layout. The constructor looks up each required view
 * in the source view, stores it in the matching activity field, and routes clicks on
 * rl_product_info, btn_buy and ll_back to the activity's onClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source. unbind clears every field
 * and listener it set, then lets the base binding clear its own.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.MyScrollView;
import com.ellanor.supply.ui.widget.flycobanner.ProductSimpleImageBanner;

public class RegisterProductInfoActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * Set to null by unbind, which turns a second unbind call into an error.
   */
  private RegisterProductInfoActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f090385;

  private View view7f090052;

  private View view7f090203;

  public RegisterProductInfoActivity_ViewBinding(RegisterProductInfoActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterProductInfoActivity_ViewBinding(final RegisterProductInfoActivity target,
      View source) {
    // The base binding runs first, so the inherited fields are bound before this activity's own.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout; the quoted text names the
    // field in that error.
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    // The AsType form also casts the found view to the given class.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'llTop'", RelativeLayout.class);
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
    target.tv_post_tip = Utils.findRequiredViewAsType(source, R.id.tv_post_tip, "field 'tv_post_tip'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sibSimpleUsage = Utils.findRequiredViewAsType(source, R.id.sib_simple_usage, "field 'sibSimpleUsage'", ProductSimpleImageBanner.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
    target.tv_old_price = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_old_price'", TextView.class);
    target.idProductDesc = Utils.findRequiredViewAsType(source, R.id.id_product_desc, "field 'idProductDesc'", TextView.class);
    target.tvProductInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_product_info2, "field 'tvProductInfo2'", TextView.class);
    target.idProductParams = Utils.findRequiredViewAsType(source, R.id.id_product_params, "field 'idProductParams'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", MyScrollView.class);
    target.ll_peisong_city = Utils.findRequiredViewAsType(source, R.id.ll_peisong_city, "field 'll_peisong_city'", LinearLayout.class);
    target.tv_banner_tip = Utils.findRequiredViewAsType(source, R.id.tv_banner_tip, "field 'tv_banner_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_product_info, "method 'onClick'");
    view7f090385 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    view7f090052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterProductInfoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopLine = null;
    target.llTop = null;
    target.tvPostType = null;
    target.tv_post_tip = null;
    target.tvTitle = null;
    target.sibSimpleUsage = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvProductInfo = null;
    target.tv_old_price = null;
    target.idProductDesc = null;
    target.tvProductInfo2 = null;
    target.idProductParams = null;
    target.scrollView = null;
    target.ll_peisong_city = null;
    target.tv_banner_tip = null;

    // Removing the listeners stops the cleared activity from receiving late clicks.
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f090052.setOnClickListener(null);
    view7f090052 = null;
    view7f090203.setOnClickListener(null);
    view7f090203 = null;

    // The base binding is cleared last, mirroring the order used by the constructor.
    super.unbind();
  }
}
