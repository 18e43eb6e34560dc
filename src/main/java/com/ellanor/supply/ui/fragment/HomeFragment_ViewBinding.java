/*
 * Binds HomeFragment's annotated fields to views in the inflated layout and sends clicks on the
 * search bar, notice area and back-to-top button to its onClick. Each click goes through
 * DebouncingOnClickListener, which ignores rapid repeat taps. unbind clears every field and
 * listener so the fragment keeps no views after its layout is gone, and it may run only once.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view7f090269;

  private View view7f090157;

  private View view7f090381;

  /**
   * Each lookup fails with the quoted field and method names if the layout lacks that id.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv_home_title_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_title_bg, "field 'iv_home_title_bg'", ImageView.class);
    target.lvSourceList = Utils.findRequiredViewAsType(source, R.id.lv_source_list, "field 'lvSourceList'", MyListView.class);
    target.rotateHeaderWebViewFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'rotateHeaderWebViewFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view7f090269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNoticeDot = Utils.findRequiredViewAsType(source, R.id.tv_notice_dot, "field 'tvNoticeDot'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_to_top, "field 'ivBackTop'", ImageView.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    // rl_notice has a click handler but no field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.rl_notice, "method 'onClick'");
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_title_bg = null;
    target.lvSourceList = null;
    target.rotateHeaderWebViewFrame = null;
    target.llSearch = null;
    target.tvNoticeDot = null;
    target.llTop = null;
    target.ivBackTop = null;
    target.ivNotice = null;

    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;

    // The base class bindings are cleared last.
    super.unbind();
  }
}
