/*
 * Links MineNickActivity to its layout. It fills the title, nickname field and save button fields.
 * It sends clicks on the save button to editNickReq and clicks on the back row to goBack. Unbind
 * detaches those handlers and clears the fields, and may run only once.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class MineNickActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineNickActivity target;

  private View view2131297347;

  private View view2131296771;

  public MineNickActivity_ViewBinding(MineNickActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MineNickActivity_ViewBinding(final MineNickActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_common_right is both a bound field and a click target. It is looked up once, cast into
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'tv_common_right' and method 'editNickReq'");
    target.tv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'tv_common_right'", TextView.class);
    view2131297347 = view;
    // Debounced clicks call editNickReq, which helps avoid duplicate update requests from fast
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNickReq();
      }
    });
    target.ce_mine_nick = Utils.findRequiredViewAsType(source, R.id.ce_mine_nick, "field 'ce_mine_nick'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    MineNickActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_common_right = null;
    target.ce_mine_nick = null;

    // Each stored view has its listener removed before the reference is dropped.
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;

    super.unbind();
  }
}
