/*
 * Links ModifyPasswordActivity to its layout. It fills the title, three password fields and the
 * submit button, and sends clicks on the submit button to next and on the back row to goBack.
 * Unbind detaches both handlers and clears all bound fields, and may be called only once.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.widget.CleanableEditText;

public class ModifyPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyPasswordActivity target;

  private View view2131296354;

  private View view2131296771;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the activity window's decor view as the search root for every ID.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CleanableEditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'etRePwd'", CleanableEditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPwd'", CleanableEditText.class);
    // The submit button is both the btnNext field and the click target for next. It is found once,
    // cast, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_ok, "field 'btnNext'", Button.class);
    view2131296354 = view;
    // Debounced clicks reduce duplicate password submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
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
    ModifyPasswordActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.etPassword = null;
    target.etRePwd = null;
    target.etOldPwd = null;
    target.btnNext = null;

    // Both stored views lose their listeners before being released, after which the parent binding
    // is cleared.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;

    super.unbind();
  }
}
