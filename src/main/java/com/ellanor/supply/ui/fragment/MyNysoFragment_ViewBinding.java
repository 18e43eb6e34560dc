/*
 * Wires the mine page's views into MyNysoFragment and routes each tappable row to one no-argument
 * method on it. The constructor looks up every view, assigns the field-bound ones to the target
 * and keeps each clickable view in a field here, so unbind can detach its listener. unbind may run
 * once; afterwards the target's bound fields and the listener-holding views are null. The base
 * binding runs first when binding and last when unbinding.
 */
package com.ellanor.supply.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CircleImageView;

/**
 * Binds the "mine" page header and order dots; each entry row calls its own no-argument method.
 */
public class MyNysoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private MyNysoFragment target;

  /**
   * Kept only so unbind can remove the listener. Every clickable view below has a field like this.
   */
  private View tv_login_goView;
  private View llJxzView;
  private View llYwcView;
  private View llShView;
  private View llYgbView;
  private View btnSettingView;
  private View llMineInfoView;
  private View llGoAllOrderView;
  private View llZhYeView;
  private View llMineYhqView;
  private View llMineShdzView;
  private View ivMineAuthView;
  private View mineYqylView;
  private View mineLjflView;
  private View mineBzfkView;
  private View llMineKfView;

  public MyNysoFragment_ViewBinding(final MyNysoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.mine_image, "field 'headImage'", CircleImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'rlTop'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_minename, "field 'tvUserName'", TextView.class);
    // tv_login_go is both a field and a click target, so it is found once and then cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_login_go, "field 'tv_login_go' and method 'goLogin'");
    target.tv_login_go = Utils.castView(view, R.id.tv_login_go, "field 'tv_login_go'", TextView.class);
    tv_login_goView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled. All such listeners share that check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only goLogin is called; the clicked view is not passed on.
        target.goLogin();
      }
    });
    // The four order-dot TextViews are fields only; nothing here sets their text or visibility.
    target.tvOrderJxzDot = Utils.findRequiredViewAsType(source, R.id.tv_order_jxz_dot, "field 'tvOrderJxzDot'", TextView.class);
    target.tvOrderYwcDot = Utils.findRequiredViewAsType(source, R.id.tv_order_ywc_dot, "field 'tvOrderYwcDot'", TextView.class);
    target.tvOrderShDot = Utils.findRequiredViewAsType(source, R.id.tv_order_sh_dot, "field 'tvOrderShDot'", TextView.class);
    target.tvOrderYgbDot = Utils.findRequiredViewAsType(source, R.id.tv_order_ygb_dot, "field 'tvOrderYgbDot'", TextView.class);
    // Method-only binding: the row is not stored on the target, only in llJxzView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_jxz, "method 'goJxz'");
    llJxzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goJxz();
      }
    });
    // Every row from here to the end binds the same way as ll_jxz, each to its own method on the
    // target.
    view = Utils.findRequiredView(source, R.id.ll_ywc, "method 'goYwc'");
    llYwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goYwc();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sh, "method 'goSh'");
    llShView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSh();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ygb, "method 'goYgb'");
    llYgbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goYgb();
      }
    });
    // btn_setting is looked up as a plain View, because no field receives it.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'goSetting'");
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "method 'goMineInfo'");
    llMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMineInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_allOrder, "method 'goAllOrder'");
    llGoAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAllOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zh_ye, "method 'goZhye'");
    llZhYeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goZhye();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_yhq, "method 'goYhq'");
    llMineYhqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goYhq();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_shdz, "method 'goShdz'");
    llMineShdzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShdz();
      }
    });
    // iv_mine_auth is bound as a plain View, since only its click is used here.
    view = Utils.findRequiredView(source, R.id.iv_mine_auth, "method 'goAuth'");
    ivMineAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_yqyl, "method 'goYqyl'");
    mineYqylView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goYqyl();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ljfl, "method 'goLjfl'");
    mineLjflView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLjfl();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_bzfk, "method 'goBzfk'");
    mineBzfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBzfk();
      }
    });
    // ll_mine_kf is the last click binding; unbind clears the listeners in this same order.
    view = Utils.findRequiredView(source, R.id.ll_mine_kf, "method 'goKf'");
    llMineKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goKf();
      }
    });
  }

  @Override
  public void unbind() {
    MyNysoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips even if a later step throws.
    this.target = null;

    // Nulling the target's fields drops its references to the detached view tree.
    target.headImage = null;
    target.rlTop = null;
    target.tvUserName = null;
    target.tv_login_go = null;
    target.tvOrderJxzDot = null;
    target.tvOrderYwcDot = null;
    target.tvOrderShDot = null;
    target.tvOrderYgbDot = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // target.
    tv_login_goView.setOnClickListener(null);
    tv_login_goView = null;
    llJxzView.setOnClickListener(null);
    llJxzView = null;
    llYwcView.setOnClickListener(null);
    llYwcView = null;
    llShView.setOnClickListener(null);
    llShView = null;
    llYgbView.setOnClickListener(null);
    llYgbView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    llMineInfoView.setOnClickListener(null);
    llMineInfoView = null;
    llGoAllOrderView.setOnClickListener(null);
    llGoAllOrderView = null;
    llZhYeView.setOnClickListener(null);
    llZhYeView = null;
    llMineYhqView.setOnClickListener(null);
    llMineYhqView = null;
    llMineShdzView.setOnClickListener(null);
    llMineShdzView = null;
    ivMineAuthView.setOnClickListener(null);
    ivMineAuthView = null;
    mineYqylView.setOnClickListener(null);
    mineYqylView = null;
    mineLjflView.setOnClickListener(null);
    mineLjflView = null;
    mineBzfkView.setOnClickListener(null);
    mineBzfkView = null;
    llMineKfView.setOnClickListener(null);
    llMineKfView = null;

    // Base bindings are released last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
