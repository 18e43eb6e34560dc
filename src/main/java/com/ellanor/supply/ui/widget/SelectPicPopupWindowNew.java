/*
 * A full-width popup with camera, gallery and cancel buttons. The camera and gallery buttons pass
 * their request code from the constructor, the activity and the PhotoUtil.PhotoCallback to
 * PhotoUtil's singleton execute, then close the window. Releasing a touch above the pop_layout
 * view also closes it, treating the dimmed area as outside the content.
 */
package com.ellanor.supply.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.util.PhotoUtil;

public class SelectPicPopupWindowNew extends PopupWindow {
    private int takePhoto;
    private int selectPicture;
    private PhotoUtil.PhotoCallback callback;

    public SelectPicPopupWindowNew(Activity context, int takePhoto, int selectPicture,PhotoUtil.PhotoCallback callback) {
        super(context);
        this.activity = context;
        this.callback = callback;

        this.takePhoto = takePhoto;
        this.selectPicture = selectPicture;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.dialog_select_takephoto_picture, null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);    //宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //高
        // Focusable, so the popup takes input focus and the back key can close it.
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));    //背景色为半透明黑色
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Example: if pop_layout's top is 600 inside the menu view, ACTION_UP at y=300
                // dismisses the window and at y=700 it does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // 点击弹窗内容区域以外时关闭
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch on the root view is consumed, whether or not it closes the window.
                return true;
            }
        });

        // Connects the three buttons to the @OnClick methods below through
        // SelectPicPopupWindowNew_ViewBinding.
        ButterKnife.bind(this, mMenuView);
    }

    @OnClick(R.id.btn_open_camera)
    public void takePhoto() {
        // The stored request code decides which PhotoUtil action runs. The window closes only
        // after execute returns.
        PhotoUtil.getInstance().execute(activity, takePhoto, callback);
        dismiss();
    }

    @OnClick(R.id.btn_choose_img)
    public void showPicture() {
        PhotoUtil.getInstance().execute(activity, selectPicture, callback);
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        this.dismiss();
    }

    private Activity activity;

    private View mMenuView;
}
