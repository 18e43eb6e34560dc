/*
 * Connects SettingActivity's annotated fields and click methods to the views of its layout for
 * ButterKnife. The constructor looks up each required view under a root view, assigns the four
 * view fields, and attaches listeners that forward to onItemClick, gotoWXpublic, gotoAbout, goBack
 * and logout. Views that get listeners are kept in fields so unbind can detach them later, null
 * out the activity's fields, and then let the base binding clear its own.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CustomListView;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View lvSettingView;

  private View rlWeixinpublicnumView;

  private View rlAboutView;

  private View llBackView;

  private View btnLogoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing or the view is of the
    // wrong type, and the text names the field for that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_setting, "field 'lv_setting' and method 'onItemClick'");
    target.lv_setting = Utils.castView(view, R.id.lv_setting, "field 'lv_setting'", CustomListView.class);
    lvSettingView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the activity maps it to a row id through itemList.
        target.onItemClick(position);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.switch_recommend = Utils.findRequiredViewAsType(source, R.id.switch_recommend, "field 'switch_recommend'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_weixinpublicnum, "method 'gotoWXpublic'");
    rlWeixinpublicnumView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoWXpublic();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'gotoAbout'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call to unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv_setting = null;
    target.tvVersion = null;
    target.switch_recommend = null;

    ((AdapterView<?>) lvSettingView).setOnItemClickListener(null);
    lvSettingView = null;
    rlWeixinpublicnumView.setOnClickListener(null);
    rlWeixinpublicnumView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
