/*
 * Builds a dialog pinned to the top at full width that holds three text choices, and showDialog
 * opens it. The constructor highlights the current type and wires each choice. A choice closes the
 * dialog and sends an empty message whose what is the chosen type, so the caller's handler
 * receives 0, 1 or 2.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellanor.supply.R;

/**
 * Drop-down under the order list title choosing the order type: 0 all, 1 purchase, 2 cloud store.
 * The current type is highlighted; a choice closes it and is sent to the handler as what.
 * Callers show it with showDialog.
 */
public class SelectOrderTypeDialog {
    private Activity context;
    private Dialog overdialog;
    private int type;
    private Handler handler;

    public SelectOrderTypeDialog(Activity context, int type, Handler handler) {
        this.context = context;
        this.type = type;
        this.handler = handler;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_select_order_type, null);
        // The array index is the type value that gets sent, so the order all, purchase, cloud must
        // stay 0, 1, 2.
        TextView[] items = {
                (TextView) view.findViewById(R.id.tv_order_type_all),
                (TextView) view.findViewById(R.id.tv_order_type_purchase),
                (TextView) view.findViewById(R.id.tv_order_type_cloud)};
        for (int i = 0; i < items.length; i++) {
            final int itemType = i;
            // Only the matching item is recoloured, and the others keep the layout's colour. A
            // type outside 0 to 2 highlights none. Example: type 1 turns the purchase item yellow.
            if (itemType == type) {
                items[i].setTextColor(context.getResources().getColor(R.color.color_yellow_main));
            }
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A choice equal to the current type is still sent, so the caller decides
                    // whether to reload.
                    cancelDialog();
                    handler.sendEmptyMessage(itemType);
                }
            });
        }
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        Window window = overdialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            // The layout is set again after show, with the decor padding cleared, so the full
            // width holds on the shown window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
