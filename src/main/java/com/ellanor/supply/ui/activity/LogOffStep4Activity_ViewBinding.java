/*
 * Connects LogOffStep4Activity to its layout. It looks up the title, phone label, resend label,
 * PhoneCode input, tip and next button by id and assigns them to the activity's fields.
 * tv_send_msg, btn_next and ll_back each get a debounced listener that forwards the clicked view
 * to onViewClicked, which switches on its id. unbind clears the fields and listeners and may
 * succeed only once.
 */
package com.ellanor.supply.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.longer.verifyedittext.PhoneCode;
import com.ellanor.supply.R;

public class LogOffStep4Activity_ViewBinding extends BaseActivity_ViewBinding {
    private LogOffStep4Activity target;

    private View view7f09052b;
    private View view7f090061;
    private View view7f090203;

    public LogOffStep4Activity_ViewBinding(LogOffStep4Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogOffStep4Activity_ViewBinding(final LogOffStep4Activity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // tv_send_msg is both a field and a click target. It is found as a plain View, cast to
        // TextView with castView, and then given its listener.
        view7f09052b = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
        target.tvSendMsg = Utils.castView(view7f09052b, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
        view7f09052b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 through lets the single onViewClicked method tell the three views
                // apart by id.
                target.onViewClicked(p0);
            }
        });

        // The lookup throws unless the view at vt_phone_code is a PhoneCode, which the activity
        // needs for hideKeyboard and its editText.
        target.phonecode = Utils.findRequiredViewAsType(source, R.id.vt_phone_code, "field 'phonecode'", PhoneCode.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        view7f090061 = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
        target.btn_next = Utils.castView(view7f090061, R.id.btn_next, "field 'btn_next'", TextView.class);
        view7f090061.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view7f090203 = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view7f090203.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LogOffStep4Activity target = this.target;
        // A second unbind throws, because target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvTitle = null;
        target.tvPhone = null;
        // Once tvSendMsg is null, the activity's handler ignores any countdown messages still
        // arriving.
        target.tvSendMsg = null;
        target.phonecode = null;
        target.tv_tip = null;
        target.btn_next = null;

        // Each of the three listeners is detached before its view reference is dropped.
        view7f09052b.setOnClickListener(null);
        view7f09052b = null;
        view7f090061.setOnClickListener(null);
        view7f090061 = null;
        view7f090203.setOnClickListener(null);
        view7f090203 = null;

        super.unbind();
    }
}
