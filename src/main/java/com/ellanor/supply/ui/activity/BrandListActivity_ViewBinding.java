/*
 * Binds BrandListActivity's views after the BaseActivity binding has run, and routes clicks on the
 * back area and the search field to the activity's onClick. Required lookups throw when the layout
 * lacks the id, and the description string names the field in that error. The two clickable views
 * are kept so unbind can remove their listeners. Unbind clears this class's fields and listeners
 * first, then hands over to the parent's unbind.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.PinnedSectionListView;
import com.ellanor.supply.ui.widget.pysortlist.SideBar;

public class BrandListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BrandListActivity target;

  private View llBackView;

  private View tvSearchView;

  public BrandListActivity_ViewBinding(BrandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandListActivity_ViewBinding(final BrandListActivity target, View source) {
    // The parent binding runs first, so base-class fields are set before these.
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's frame has
    // passed, so one tap cannot start the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'frameLayout'", FrameLayout.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.pinnedSectionListView = Utils.findRequiredViewAsType(source, R.id.lv_brand_list, "field 'pinnedSectionListView'", PinnedSectionListView.class);
  }

  @Override
  public void unbind() {
    BrandListActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBack = null;
    target.tvSearch = null;
    target.frameLayout = null;
    target.sidrbar = null;
    target.pinnedSectionListView = null;

    // Listeners are removed so the views no longer reach the activity after unbind.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    // The parent's fields are cleared last, after this class's own.
    super.unbind();
  }
}
