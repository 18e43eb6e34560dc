/*
 * Delete confirmation built on the handler form of ConfirmDialog; only the ok label changes, and
 * the cancel label stays as the layout sets it.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.os.Handler;

/**
 * Asks before a cloud store category is deleted. It shows itself when constructed; ok sends the
 * given what to the handler, cancel only closes it.
 */
public class ConfirmDialog4 extends ConfirmDialog {

    public ConfirmDialog4(Activity context, Handler handler, int what) {
        super(context, handler, "确定删除该分类吗？", what);
        setOkTitle("删除");
    }
}
