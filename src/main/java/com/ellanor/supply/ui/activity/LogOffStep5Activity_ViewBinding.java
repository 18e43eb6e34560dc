/*
 * Connects LogOffStep5Activity to its layout. It assigns the title and back-area views to the
 * activity and wires btn_next to onViewClicked through a debounced listener. unbind clears these
 * references and may succeed only once.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class LogOffStep5Activity_ViewBinding extends BaseActivity_ViewBinding {
    private LogOffStep5Activity target;

    private View view7f090061;

    public LogOffStep5Activity_ViewBinding(LogOffStep5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogOffStep5Activity_ViewBinding(final LogOffStep5Activity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The ll_back view must be a LinearLayout, because the activity hides it right after the
        // layout is set.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view7f090061 = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        view7f090061.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LogOffStep5Activity target = this.target;
        // target is nulled on the first unbind, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvTitle = null;
        target.llBack = null;

        view7f090061.setOnClickListener(null);
        view7f090061 = null;

        super.unbind();
    }
}
