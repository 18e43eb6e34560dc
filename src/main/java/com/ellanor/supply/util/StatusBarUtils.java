/*
 * Static helpers that change an activity's status bar through window flags and system UI
 * visibility. Each one checks the API level and does nothing below it: Lollipop for colour and
 * transparency, Marshmallow for icon colour. translateStatusBar lets content draw under the bar,
 * and screens offset that content by getStatusHeight.
 */
package com.ellanor.supply.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具: transparent status bar with the content drawn under it, its height, its colour and
 * the colour of its icons.
 */
public class StatusBarUtils {

    /**
     * 状态栏高度 in pixels, from the system dimen "status_bar_height" (0 if there is none).
     */
    public static int getStatusHeight(Context context) {
        // Looked up by name in the android package; a resource id of 0 means the dimen was not
        // found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * 沉浸式状态栏: the bar becomes transparent and the layout starts under it, so a screen pads
     * its top by getStatusHeight.
     */
    public static void translateStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared because, while it is set, the system draws its own
            // tint and setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // The existing visibility flags are ORed in, so a light-bar flag set earlier survives.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 状态栏文字颜色: dark icons and text when dark is true (for a light bar), light ones otherwise.
     */
    public static void setTextColorStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Only the light-bar bit changes; other flags, such as those set by
            // translateStatusBar, stay.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 状态栏背景色, given as a colour resource id.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorResId must be a colour resource id, not a colour value, because it is resolved
            // through the resources.
            window.setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }
}
