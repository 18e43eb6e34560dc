/*
 * Builds and shows, in one step from the constructor, a dialog holding a single ImageView loaded
 * from a url through ImageLoader. Tapping the picture dismisses the dialog.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;

/**
 * Shows one picture by its url over the screen (the sample picture of a shop type); a tap closes
 * it. It shows itself when constructed.
 */
public class LookPicDialog {
    private Activity context;
    private Dialog overdialog;
    private String imgUrl;

    public LookPicDialog(Activity context, String imgUrl) {
        this.context = context;
        this.imgUrl = imgUrl;
        initView();
    }

    private void initView() {
        ImageView ivPic = new ImageView(context);
        // Adjusted bounds with FIT_CENTER let the view's height follow the picture's aspect ratio,
        // and the WRAP_CONTENT window height then takes on that height.
        ivPic.setAdjustViewBounds(true);
        ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage(imgUrl, ivPic, FarmApplication.ADV_OPTION);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(ivPic);
        overdialog.show();
        Window window = overdialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The layout is set after show so that it applies to the shown window. The width spans the
        // screen because the decor padding is removed.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
