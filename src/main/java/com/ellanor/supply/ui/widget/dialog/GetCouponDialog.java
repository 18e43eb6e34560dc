/*
 * Lists one product's coupons in a bottom sheet and claims one on request. The constructor
 * inflates the layout, binds the coupon list to a CouponAdapter together with this class's
 * handler, and builds the dialog. showDialog later opens the dialog at the bottom at full width.
 * When the adapter posts message 100 with a coupon id, getCoupon posts that id to the server with
 * the dialog as request tag, marks the matching coupons as received, refreshes the list and
 * broadcasts an update. Dismissing the dialog cancels requests made with that tag.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.adapter.CouponAdapter;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领券: the coupons of one product (its couponNysoList) in the receivable style of CouponAdapter
 * (type 6). It is built once and opened with showDialog.
 */
public class GetCouponDialog {
    private Activity context;
    private GoodsStandard product;
    private Dialog overdialog;
    private List<Coupon> couponList;
    private CouponAdapter adapter;

    public GetCouponDialog(Activity context, GoodsStandard product) {
        this.context = context;
        this.product = product;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_get_coupon, null);
        ListView lvCoupon = (ListView) view.findViewById(R.id.lv_get_coupon);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);

        // Either the product's own coupon list or, when that is null, a new empty list, so neither
        // the adapter nor the loop in getCoupon ever gets null; with an empty list the sheet opens
        // with no rows.
        couponList = product.getCouponNysoList() != null ? product.getCouponNysoList() : new ArrayList<Coupon>();
        // The handler field is already set here because field initializers run before the
        // constructor body that calls initView.
        adapter = new CouponAdapter(context, couponList, 6, handler);
        lvCoupon.setAdapter(adapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels by the dialog object, the same tag getCoupon passes to post, so claims
                // started from this sheet are cancelled by that tag once it closes.
                HttpU.getInstance().cancelTag(overdialog);
            }
        });
        overdialog.setContentView(view);
    }

    /**
     * CouponAdapter sends 100 with the coupon id to receive it; its paging message 2 has no use
     * here, the product's coupons come in one list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler built with no Looper binds to the thread that creates this object, so the
            // dialog must be constructed on a thread with a Looper, normally the UI thread; what
            // values other than 100 are ignored.
            switch (msg.what) {
                case 100:
                    getCoupon((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * 领取优惠券
     */
    private void getCoupon(final String couponIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponIds", couponIds);
        HttpU.getInstance().post(context, Constants.HOST + "/member/couponNyso/reveiveCoupon.shtml", params, overdialog, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        for (Coupon coupon : couponList) {
                            // Matches by the id's string form: a coupon with id 35 matches only
                            // when couponIds is exactly "35". Each match gets flag 1 so the
                            // adapter redraws it as received.
                            if (String.valueOf(coupon.getCouponId()).equals(couponIds)) {
                                coupon.setHasRevceive(1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtil.show(context, "领取成功");
                        // The coupon screen's 未使用 tab reloads on this broadcast.
                        context.sendBroadcast(new Intent("UPDATE_COUPON_LIST"));
                    } else {
                        // On a failure response the server's message is shown and the list is left
                        // unchanged.
                        ToastUtil.show(context, JsonParseUtil.getMsgValue(result));
                    }
                } catch (Exception e) {
                    // A parse error is only logged: there is no toast and no change to the list.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从底部显示dialog
     */
    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window window = overdialog.getWindow();
            // show comes first because the window attributes are changed after it. The decor
            // padding is cleared so the MATCH_PARENT width reaches the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    public void cancelDialog() {
        if (overdialog != null) {
            overdialog.dismiss();
        }
    }
}
