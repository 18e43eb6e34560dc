/*
 * Binds the settings screen's title, list and image views from a root view into the activity's
 * fields, and routes the view events to the activity through ButterKnife's lookup helpers. Item
 * clicks on the list reach onItemClick with only the position. The back row and the list-item row
 * share onClick, which receives the clicked view. unbind undoes all of this once and then lets the
 * base binding clear its own part.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class CloudStoreSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CloudStoreSettingActivity target;

  /**
   * This view is kept here as well as in the field so unbind can remove the item listener without
   * reading the activity.
   */
  private View lvSettingView;

  private View llBackView;

  private View rlMineListitemView;

  public CloudStoreSettingActivity_ViewBinding(CloudStoreSettingActivity target) {
    // The window's decor view is the search root, so every id must exist in the activity's layout,
    // or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public CloudStoreSettingActivity_ViewBinding(final CloudStoreSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_setting, "field 'lvSetting' and method 'onItemClick'");
    target.lvSetting = Utils.castView(view, R.id.lv_setting, "field 'lvSetting'", ListView.class);
    lvSettingView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The parent, row view and row id are dropped, so the activity receives only the
        // zero-based row position.
        target.onItemClick(position);
      }
    });
    target.ivMineListvalue = Utils.findRequiredViewAsType(source, R.id.iv_mine_listvalue, "field 'ivMineListvalue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This row shares onClick with the back row, so the activity must tell them apart by the
    // view's id.
    view = Utils.findRequiredView(source, R.id.rl_mine_listitem, "method 'onClick'");
    rlMineListitemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStoreSettingActivity target = this.target;
    // A second unbind fails here rather than calling into view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvSetting = null;
    target.ivMineListvalue = null;

    ((AdapterView<?>) lvSettingView).setOnItemClickListener(null);
    lvSettingView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlMineListitemView.setOnClickListener(null);
    rlMineListitemView = null;

    super.unbind();
  }
}
