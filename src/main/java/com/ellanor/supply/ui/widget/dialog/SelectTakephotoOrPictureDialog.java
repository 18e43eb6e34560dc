/*
 * Builds a full-width dialog at the bottom with camera, album and cancel buttons, and showDialog
 * opens it. The camera and album choices close the dialog and send the caller's what codes as
 * empty messages, so all follow-up work happens in the caller's handler. Cancel only closes the
 * dialog and sends nothing.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ellanor.supply.R;

/**
 * Bottom sheet choosing camera or album: each choice closes it and sends its what to the handler,
 * which does the permission check and opens the camera or the album. Callers show it with
 * showDialog.
 */
public class SelectTakephotoOrPictureDialog {
    private Activity context;
    private Dialog overdialog;
    private Handler handler;
    /**
     * The caller picks both codes. They must differ, or the handler cannot tell the camera choice
     * from the album choice.
     */
    private int takePhotoWhat;
    private int selectPictureWhat;

    public SelectTakephotoOrPictureDialog(Activity context, Handler handler, int takePhotoWhat, int selectPictureWhat) {
        this.context = context;
        this.handler = handler;
        this.takePhotoWhat = takePhotoWhat;
        this.selectPictureWhat = selectPictureWhat;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_select_takephoto_picture, null);
        view.findViewById(R.id.btn_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the message is sent, so the sheet is already
                // closing by the time the handler acts on the choice.
                cancelDialog();
                handler.sendEmptyMessage(takePhotoWhat);
            }
        });
        view.findViewById(R.id.btn_choose_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
                handler.sendEmptyMessage(selectPictureWhat);
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setContentView(view);
        Window window = overdialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Gravity and layout are set when the dialog is built. The layout is set again in
        // showDialog after show, with the decor padding cleared, so the sheet spans the full width
        // at the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }

}
