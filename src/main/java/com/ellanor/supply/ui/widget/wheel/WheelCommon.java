package com.ellanor.supply.ui.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.ellanor.supply.R;

/**
 * One-column picker at the bottom of the screen; 确定 hands the picked text and its index to the
 * WheelCommonI.
 */
public class WheelCommon extends Dialog {

    private NumberPicker picker;
    private String[] data;
    private WheelCommonI listener;

    public WheelCommon(Context context, String[] data, WheelCommonI listener) {
        super(context, R.style.dialog_lhp);
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_common, null);
        picker = (NumberPicker) view.findViewById(R.id.np_wheel_common);
        // Blocks the picker's text field, so a tap scrolls instead of opening the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setData(data);

        view.findViewById(R.id.btn_wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_wheel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = picker.getValue();
                WheelCommon.this.listener.selectStr(WheelCommon.this.data[index], index);
                dismiss();
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Replaces the entries and moves the wheel back to the first one.
     */
    public void setData(String[] data) {
        this.data = data;
        // The old names are dropped first, because a shorter list than the shown one is refused.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(data.length - 1);
        picker.setDisplayedValues(data);
        picker.setValue(0);
    }

    /**
     * Shows the dialog full width at the bottom.
     */
    public void showDialog() {
        show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }
}
