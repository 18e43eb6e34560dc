/*
 * Opens, from its constructor, a centred dialog at 80% of the screen width with a fixed message
 * saying no goods of the order can be bought again. Its single button only closes the dialog, and
 * nothing is reported back to the caller.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellanor.supply.R;

/**
 * 再次购买: every good of the order is off sale or sold out, so there is nothing to buy again.
 * A notice with one button; it shows itself when constructed.
 */
public class OrderDownProductDialog2 {
    private Activity context;
    private Dialog overdialog;

    public OrderDownProductDialog2(Activity context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_order_down_product2, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_order_down_tip);
        Button btnOk = (Button) view.findViewById(R.id.dialog_ok_btn);
        // The text is set in code and replaces whatever the layout holds for this view.
        tvTip.setText("订单中的商品均已下架或售罄，无法再次购买");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        showDialog();
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            Display display = context.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Example: a display 720 pixels wide gives a dialog 576 pixels wide, with the decor
            // padding cleared first so the content fills that width.
            lp.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(lp);
        }
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }
}
