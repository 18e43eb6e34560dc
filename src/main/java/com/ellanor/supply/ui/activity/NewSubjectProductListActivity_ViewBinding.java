/*
 * Binds NewSubjectProductListActivity's views and click handlers for ButterKnife. The constructor
 * finds each required view in source and assigns seven fields. It attaches debouncing click
 * listeners: iv_back_to_top and ll_back call onClick, and iv_setting calls clickShare. The three
 * clickable views are kept in fields so unbind can detach their listeners after nulling the
 * activity's fields. unbind throws if the binding has already been cleared.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ellanor.supply.R;

public class NewSubjectProductListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewSubjectProductListActivity target;

  private View ivBackToTopView;

  private View iv_settingView;

  private View llBackView;

  public NewSubjectProductListActivity_ViewBinding(NewSubjectProductListActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewSubjectProductListActivity_ViewBinding(final NewSubjectProductListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'llNoResult'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.newTab1 = Utils.findRequiredViewAsType(source, R.id.tab, "field 'newTab1'", TabLayout.class);
    // Found as a plain View first so the same instance serves as the typed field, the stored
    // listener holder and the click target; the message names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'ivBackToTop' and method 'onClick'");
    target.ivBackToTop = Utils.castView(view, R.id.iv_back_to_top, "field 'ivBackToTop'", ImageView.class);
    ivBackToTopView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'clickShare'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    iv_settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // ll_back has no field in the activity, so llBackView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSubjectProductListActivity target = this.target;
    // Clearing target right after this check makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoResult = null;
    target.tvNodata = null;
    target.tvTitle = null;
    target.newTab1 = null;
    target.ivBackToTop = null;
    target.listview = null;
    target.iv_setting = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    ivBackToTopView.setOnClickListener(null);
    ivBackToTopView = null;
    iv_settingView.setOnClickListener(null);
    iv_settingView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
