/*
 * Binds coupon rows on a coupon-picking screen and returns the chosen coupon to the calling
 * activity. Each bind sets the check mark, the reuse tag, the spend threshold and validity texts,
 * and a category-specific discount label and background. The shared pos field decides which single
 * row shows the ll_title header. Tapping a usable coupon makes it the only checked item in mDatas,
 * rebinds the list and finishes with result code 200, carrying both the coupon and the whole list.
 * The context must be an Activity, since the click handler casts it.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.io.Serializable;
import java.util.List;

public class SelectCouponAdapter extends CommonAdapter<Coupon> {
    /**
     * Position of the row that owns the ll_title header, or -1 until a row claims it. Nothing here
     * resets it, so once it is set only that position shows the header.
     */
    private int pos = -1;

    public SelectCouponAdapter(Context context, List<Coupon> mDatas, int layoutId) {
        super(context, mDatas, R.layout.child_select_coupon);
    }

    @Override
    public void convert(final CommonViewHolder helper, final int postion, final Coupon item) {
        // A row shows the header when it already owns it, or when no row owns it yet and its
        // coupon is unusable; that row then claims it. For coupons [usable, usable, unusable,
        // unusable] bound in order, rows 0 and 1 hide it, row 2 shows it and sets pos to 2, and
        // row 3 hides it.
        if (postion != pos && (pos != -1 || item.isIfCanUserCoupon())) {
            helper.getView(R.id.ll_title).setVisibility(View.GONE);
        } else {
            pos = postion;
            helper.getView(R.id.ll_title).setVisibility(View.VISIBLE);
        }
        // Visibility is set both ways because row views are recycled; INVISIBLE keeps the check
        // mark's space in the layout.
        if (item.isCheck()) {
            helper.getView(R.id.rb_check).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.rb_check).setVisibility(View.INVISIBLE);
        }
        if (item.getIsUse() ==1) {
            helper.getView(R.id.tv_reuse).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_reuse).setVisibility(View.GONE);
        }
        LinearLayout ll_left = helper.getView(R.id.ll_left);
        helper.setText(R.id.tv_coupon_amount, "满" + BBCUtil.getDoubleFormat(item.getAmount()) + "元可用");
        helper.setText(R.id.tv_deadline, item.getObtainDateStr() + "-" + item.getExcLastDateStr());
        helper.setText(R.id.tv_coupon_canuse, item.getCouponTag());
        helper.setText(R.id.tv_coupon_uncan, item.getDisplayName());
        TextView tv_coupon_discount = helper.getView(R.id.tv_coupon_discount);
        // Starts as a bare "¥". A category other than 1, 2 or 3 keeps this text and sets no
        // background.
        SpannableString sp = new SpannableString("¥");
        switch (item.getCouponCategory()) {
            case 1:
                sp = new SpannableString("¥" + BBCUtil.getDoubleFormat(item.getDiscount()));
                // Span 0..1 resizes only the leading "¥" sign to coupon_discount_size.
                sp.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.coupon_discount_size)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (item.isIfCanUserCoupon()) {
                    ll_left.setBackgroundResource(R.mipmap.coupon_xj);
                } else {
                    ll_left.setBackgroundResource(R.mipmap.un_coupon_xj);
                }
                break;
            case 2:
                sp = new SpannableString("¥" + BBCUtil.getDoubleFormat(item.getDiscount()));
                sp.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.coupon_discount_size)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (item.isIfCanUserCoupon()) {
                    ll_left.setBackgroundResource(R.mipmap.coupon_mj);
                } else {
                    ll_left.setBackgroundResource(R.mipmap.un_coupon_mj);
                }
                break;
            case 3:
                // Category 3 is a rate: the discount is multiplied by 10, so 0.85 becomes 8.5
                // before formatting, and the span resizes only the trailing "折".
                sp = new SpannableString(BBCUtil.getDoubleFormat(item.getDiscount() * 10) + "折");
                sp.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.coupon_discount_size)), sp.length() - 1, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (item.isIfCanUserCoupon()) {
                    ll_left.setBackgroundResource(R.mipmap.coupon_zk);
                } else {
                    ll_left.setBackgroundResource(R.mipmap.un_coupon_zk);
                }
                break;
        }

        tv_coupon_discount.setText(sp);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unusable coupons ignore taps. The loop keeps the choice single: every coupon is
                // unchecked, then this one is checked and the list is rebound.
                if(item.isIfCanUserCoupon()){
                    for (Coupon data : mDatas) {
                        data.setCheck(false);
                    }
                    item.setCheck(true);
                    notifyDataSetChanged();

                    // Shows the mark on this row at once, ahead of the rebind.
                    helper.getView(R.id.rb_check).setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The list is passed as a Serializable, so its runtime class must implement
                    // Serializable or the cast throws ClassCastException; the receiver sees the
                    // checked flags as just set.
                    bundle.putSerializable("couponList", (Serializable) mDatas);
                    intent.putExtras(bundle);
                    intent.putExtra("coupon", item);
                    // Hands the intent back to the caller with result code 200.
                    BBCUtil.exitResult((Activity) mContext,intent,200);
                }
            }
        });
    }
}
