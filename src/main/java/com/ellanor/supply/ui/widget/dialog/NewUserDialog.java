/*
 * Builds a centred dialog from a layout, loads the subject's picture into it, and shows it at 80%
 * of the screen width right from the constructor. Tapping the picture starts the new-user goods
 * list activity with the subject as an extra and then closes the dialog. The close button only
 * closes it.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.util.BBCUtil;

/**
 * New-shop offer shown on the home page to newly registered users: the subject's picture opens
 * the new-user goods list with the subject, the close button only closes. It shows itself when
 * constructed.
 */
public class NewUserDialog {
    private Activity context;
    private Dialog overdialog;
    private Subject subject;

    public NewUserDialog(Activity context, Subject subject) {
        this.context = context;
        this.subject = subject;
        // subject must be non-null because initView reads its picture url at once.
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_new_user, null);
        ImageView ivNewUser = (ImageView) view.findViewById(R.id.iv_new_user);
        ImageLoader.getInstance().displayImage(subject.getImgUrl(), ivNewUser,
                FarmApplication.ADV_OPTION);
        ivNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target activity is named by a string, so renaming or moving that class means
                // this string must change too.
                intent.setClassName(context, "com.ellanor.supply.ui.activity.NewUserProductListActivity");
                // The whole Subject object travels in the intent under the key subject.
                intent.putExtra("subject", subject);
                BBCUtil.start(context, intent);
                cancelDialog();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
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
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Example: a display 1080 pixels wide gives a dialog 864 pixels wide. The int cast
            // drops any fraction.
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
