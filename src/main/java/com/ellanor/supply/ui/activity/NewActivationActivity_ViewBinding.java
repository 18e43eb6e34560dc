/*
 * Binds NewActivationActivity's three views for ButterKnife. The constructor looks each view up by
 * id in the given source and assigns it to the matching field. unbind clears those fields exactly
 * once and throws if it is called again.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class NewActivationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewActivationActivity target;

  public NewActivationActivity_ViewBinding(NewActivationActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewActivationActivity_ViewBinding(NewActivationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewActivationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.iv_back = null;
    target.lvProduct = null;
    target.ivHead = null;

    super.unbind();
  }
}
