package com.ellanor.supply.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.util.StatusBarUtils;

/**
 * Says at the top of the screen why a permission is being asked for, while the system's permission
 * dialog is up. It takes no focus and no touches, so the dialog stays usable; the screen dismisses
 * it once the request has an answer.
 */
public class PermissionTipPopupWindow extends PopupWindow {

    private final Activity activity;

    public PermissionTipPopupWindow(Activity activity, String tip) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_permission_tip, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        TextView tvTip = (TextView) getContentView().findViewById(R.id.tv_permission_tip);
        tvTip.setText(tip);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(false);
    }

    /**
     * Shows the tip at the top of the window that holds parent, below the status bar.
     */
    public void showTip(View parent) {
        // The callers show it 600 ms late; by then the user may have left the screen, or it may
        // have lost its window.
        if (parent.getWindowToken() == null || activity.isFinishing()) {
            return;
        }
        showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                StatusBarUtils.getStatusHeight(activity));
    }
}
