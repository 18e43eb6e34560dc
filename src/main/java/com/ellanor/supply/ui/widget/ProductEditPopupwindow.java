/*
 * A popup window with three text items that each send an empty message to the caller's Handler and
 * then close the window. The constructor inflates R.layout.pop_product, binds the items with
 * ButterKnife and takes the window size from dimension resources. showEditPopup toggles the
 * window, placing it centred over the anchor view and just above it. The caller's handler decides
 * what each message number means.
 */
package com.ellanor.supply.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellanor.supply.R;

public class ProductEditPopupwindow extends PopupWindow{

    public ProductEditPopupwindow(Activity activity, final Handler handler) {

        this.handler = handler;
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_product, null);
        // Binding must follow inflation so the generated binding can find the three TextViews
        // inside contentView and route their clicks to onClick.
        ButterKnife.bind(this,contentView);

        //设置窗口外部布局
        setContentView(contentView);
        setWidth((int) (this.activity.getResources().getDimension(R.dimen.product_edit_pop_width)));
        setHeight((int) (this.activity.getResources().getDimension(R.dimen.product_edit_pop_height)));
        // Not focusable, so the underlying activity keeps input focus while the popup is shown.
        setFocusable(false);
        setOutsideTouchable(true);
        update();


    }

    /**
     * 在指定视图上方居中显示编辑弹窗，已显示时则关闭
     */
    public void showEditPopup(View v) {

        //设置菜单显示的位置
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the content's natural size, which is used only for
        // placement and can differ from the fixed window size set in the constructor.
        int contentViewWidth = contentView.getMeasuredWidth();
        int contentViewHeight = contentView.getMeasuredHeight();


        if (!isShowing()) {
            int[] l = new int[2];
            v.getLocationOnScreen(l);
            // Example: anchor at x=100 with width 200 and content width 120 gives x = 100 + 100 -
            // 60 = 140, centred on the anchor. y puts the content above the anchor, shifted down
            // 40 px so it overlaps the anchor's top edge.
            showAtLocation(v, Gravity.NO_GRAVITY, l[0] + v.getWidth()/2 - contentViewWidth/2,
                    l[1] - contentViewHeight + 40);

        } else {
            // A second call while shown closes the window, so one anchor click handler can both
            // open and close it.
            dismiss();
        }
    }

    @OnClick({R.id.tv_twbj, R.id.tv_sjxg, R.id.tv_xjyd})
    public void onClick(View view) {
        // Message numbers per item: tv_twbj sends 2, tv_sjxg sends 1 and tv_xjyd sends 14. The
        // window dismisses itself after sending.
        switch (view.getId()) {
            case R.id.tv_twbj:
                handler.sendEmptyMessage(2);
                dismiss();
                break;
            case R.id.tv_sjxg:
                handler.sendEmptyMessage(1);
                dismiss();
                break;
            case R.id.tv_xjyd:
                handler.sendEmptyMessage(14);
                dismiss();
                break;
        }
    }

    private Activity activity;
    /**
     * Kept so showEditPopup can measure the inflated layout.
     */
    private View contentView;
    private Handler handler;
    /**
     * Package-private so ProductEditPopupwindow_ViewBinding can assign these fields directly.
     */
    @BindView(R.id.tv_twbj)
    TextView tvTwbj;
    @BindView(R.id.tv_sjxg)
    TextView tvSjxg;
    @BindView(R.id.tv_xjyd)
    TextView tvXjyd;
}
