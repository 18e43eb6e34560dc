/*
 * One-button notice with a title and a message. The constructor fills both text views, makes the
 * button close the dialog and shows it at 80% of the screen width. Nothing is reported back to the
 * caller when the dialog closes.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellanor.supply.R;

/**
 * Notice with a title, a message and one button that closes it. It shows itself when
 * constructed.
 */
public class ConfirmDialog5 {
    private Activity context;
    private Dialog overdialog;
    private String title;
    private String content;

    public ConfirmDialog5(Activity context, String title, String content) {
        this.context = context;
        this.title = title;
        this.content = content;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_confirm5, null);
        ((TextView) view.findViewById(R.id.TextTitle)).setText(title);
        ((TextView) view.findViewById(R.id.TextTip)).setText(content);
        view.findViewById(R.id.dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        // showDialog is called last, after setContentView, because it sizes the window of the
        // dialog it shows.
        showDialog();
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            // On a display 720 px wide the dialog becomes 576 px wide.
            lp.width = (int) (display.getWidth() * 0.8);
            window.setAttributes(lp);
        }
    }

    public void cancelDialog() {
        // The null check only covers a dialog that was never built; on an already closed dialog,
        // dismiss is simply called again.
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
