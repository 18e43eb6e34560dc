/*
 * Fills the order-list activity's view fields from a root view and attaches its click handlers,
 * then releases both in unbind. The constructor looks up each required view by id and casts it to
 * the field's type. For the six clickable views it also keeps the view privately, so unbind can
 * later detach its listener. unbind clears every field and listener, then hands off to the parent
 * binding for the base activity's views, and it may run only once per instance.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class OrderListActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * Activity whose fields are filled; set to null in unbind, which is how a repeated unbind is
   * detected.
   */
  private OrderListActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's own
   * fields have already been nulled.
   */
  private View tvSelectorderView;

  private View ivBackView;

  private View rlItem1View;

  private View rlItem2View;

  private View rlItem3View;

  private View rlItem4View;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * required lookups throw.
   */
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    // The parent binding runs first, so base-class fields are filled before this class's.
    super(target, source);

    this.target = target;

    View view;
    // Lookup and cast are split here because the same view fills a field and receives a listener;
    // the description string names both in the exception raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_selectorder, "field 'tv_selectorder' and method 'selectOrderType'");
    target.tv_selectorder = Utils.castView(view, R.id.tv_selectorder, "field 'tv_selectorder'", TextView.class);
    tvSelectorderView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrderType();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'exit'");
    // The view at iv_back is cast to LinearLayout, so castView throws if the layout puts a
    // different type under that id.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    // Views without a click handler use the combined lookup-and-cast call and are not kept for
    // unbind.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", CleanableEditText.class);
    target.tvOrderItem1 = Utils.findRequiredViewAsType(source, R.id.tv_order_item1, "field 'tvOrderItem1'", TextView.class);
    target.tvOrderItem2 = Utils.findRequiredViewAsType(source, R.id.tv_order_item2, "field 'tvOrderItem2'", TextView.class);
    target.tvOrderItem3 = Utils.findRequiredViewAsType(source, R.id.tv_order_item3, "field 'tvOrderItem3'", TextView.class);
    target.tvOrderItem4 = Utils.findRequiredViewAsType(source, R.id.tv_order_item4, "field 'tvOrderItem4'", TextView.class);
    target.ivCousor = Utils.findRequiredViewAsType(source, R.id.iv_cousor, "field 'ivCousor'", ImageView.class);
    target.tvItem1Dot = Utils.findRequiredViewAsType(source, R.id.tv_item1_dot, "field 'tvItem1Dot'", TextView.class);
    target.tvItem2Dot = Utils.findRequiredViewAsType(source, R.id.tv_item2_dot, "field 'tvItem2Dot'", TextView.class);
    target.tvItem3Dot = Utils.findRequiredViewAsType(source, R.id.tv_item3_dot, "field 'tvItem3Dot'", TextView.class);
    target.tvItem4Dot = Utils.findRequiredViewAsType(source, R.id.tv_item4_dot, "field 'tvItem4Dot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item1, "field 'rlItem1' and method 'onClick'");
    target.rlItem1 = Utils.castView(view, R.id.rl_item1, "field 'rlItem1'", RelativeLayout.class);
    rlItem1View = view;
    // All four tab rows share target.onClick and pass the clicked view, so the activity must tell
    // them apart from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item2, "field 'rlItem2' and method 'onClick'");
    target.rlItem2 = Utils.castView(view, R.id.rl_item2, "field 'rlItem2'", RelativeLayout.class);
    rlItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item3, "field 'rlItem3' and method 'onClick'");
    target.rlItem3 = Utils.castView(view, R.id.rl_item3, "field 'rlItem3'", RelativeLayout.class);
    rlItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item4, "field 'rlItem4' and method 'onClick'");
    target.rlItem4 = Utils.castView(view, R.id.rl_item4, "field 'rlItem4'", RelativeLayout.class);
    rlItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vp_orderlist = Utils.findRequiredViewAsType(source, R.id.vp_orderlist, "field 'vp_orderlist'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Local copy lets the activity's fields be cleared after this.target is nulled.
    OrderListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling before the clearing work makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.tv_selectorder = null;
    target.ivBack = null;
    target.tvSearch = null;
    target.tvOrderItem1 = null;
    target.tvOrderItem2 = null;
    target.tvOrderItem3 = null;
    target.tvOrderItem4 = null;
    target.ivCousor = null;
    target.tvItem1Dot = null;
    target.tvItem2Dot = null;
    target.tvItem3Dot = null;
    target.tvItem4Dot = null;
    target.rlItem1 = null;
    target.rlItem2 = null;
    target.rlItem3 = null;
    target.rlItem4 = null;
    target.vp_orderlist = null;

    // Listeners are removed through the kept views, since the matching activity fields are already
    // null.
    tvSelectorderView.setOnClickListener(null);
    tvSelectorderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlItem1View.setOnClickListener(null);
    rlItem1View = null;
    rlItem2View.setOnClickListener(null);
    rlItem2View = null;
    rlItem3View.setOnClickListener(null);
    rlItem3View = null;
    rlItem4View.setOnClickListener(null);
    rlItem4View = null;

    // Parent unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
