/*
 * Connects MineMoneyActivity to its layout: it fills four view fields and gives the recharge,
 * detail and back views click listeners that call goChongzhi, goMingxi and goBack. Each clickable
 * view is kept in its own field so unbind can remove its listener. unbind clears the fields and
 * listeners and throws if it is called a second time.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class MineMoneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineMoneyActivity target;

  private View view2131297139;

  private View view2131297144;

  private View view2131296771;

  public MineMoneyActivity_ViewBinding(MineMoneyActivity target) {
    // The window's decor view is the root searched for each view ID.
    this(target, target.getWindow().getDecorView());
  }

  public MineMoneyActivity_ViewBinding(final MineMoneyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required view must exist in the layout with the expected type, or binding fails here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mine_balance = Utils.findRequiredViewAsType(source, R.id.mine_balance, "field 'mine_balance'", TextView.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.mine_lockamount = Utils.findRequiredViewAsType(source, R.id.mine_lockamount, "field 'mine_lockamount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_mine_chongzhi, "method 'goChongzhi'");
    view2131297139 = view;
    // DebouncingOnClickListener passes the click to doClick, which calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goChongzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_mingxi, "method 'goMingxi'");
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goMingxi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    MineMoneyActivity target = this.target;
    // target is set to null first, so the second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mine_balance = null;
    target.rl_loading = null;
    target.mine_lockamount = null;

    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;

    super.unbind();
  }
}
