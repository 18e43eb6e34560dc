/*
 * Connects LogOffStep3Activity to its inflated layout. The constructor looks up the title, WebView
 * and bottom view by id and assigns them to the activity's fields. It also attaches debounced
 * click listeners that call onViewClicked for btn_next and exit for ll_back. unbind undoes all of
 * this and may succeed only once per binding.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellanor.supply.R;

public class LogOffStep3Activity_ViewBinding extends BaseActivity_ViewBinding {
    private LogOffStep3Activity target;

    private View view7f090061;
    private View view7f090203;

    public LogOffStep3Activity_ViewBinding(LogOffStep3Activity target) {
        // Uses the window's decor view as the root for every lookup, so all ids must be somewhere
        // in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public LogOffStep3Activity_ViewBinding(final LogOffStep3Activity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type. The quoted
        // description names the field or method in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        view7f090061 = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        // The debouncing listener filters rapid repeated taps, so a double tap on next starts step
        // 4 just once.
        view7f090061.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        view7f090203 = Utils.findRequiredView(source, R.id.ll_back, "method 'exit'");
        view7f090203.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
    }

    @Override
    public void unbind() {
        LogOffStep3Activity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvTitle = null;
        target.wvContent = null;
        target.viewBottom = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // callbacks that capture the activity.
        view7f090061.setOnClickListener(null);
        view7f090061 = null;
        view7f090203.setOnClickListener(null);
        view7f090203 = null;

        super.unbind();
    }
}
