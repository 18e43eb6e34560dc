/*
 * Binds Coupon rows in a CommonAdapter list whose behaviour is set by a type fixed at
 * construction. Type 6 lets the user claim unclaimed coupons by posting message 100 with the
 * coupon id to the handler. Type 0 opens either HomeActivity or CouponProductListActivity on tap,
 * and other types hide the action area and use the muted backgrounds. Each row shows the spending
 * threshold, validity dates, tag, name and a discount text whose unit is drawn at a set size.
 * Reaching the last row of a list whose size is a multiple of 20 posts message 2, and
 * addCouponList appends the result.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.ui.activity.CouponProductListActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.ellanor.supply.util.MyActivityManager;

import java.util.List;

/**
 * 优惠券适配器
 */
public class CouponAdapter extends CommonAdapter<Coupon> {
    /**
     * Fixed per adapter, so every row takes the same branch in convert; type 6 rows differ among
     * themselves only by claim state.
     */
    private int type;
    private Handler handler;

    /**
     * Position of the last page request, so a repeat draw of the same last row does not post
     * again.
     */
    private int currP;

    public CouponAdapter(Context context, List list, int type, Handler handler) {
        super(context, list, R.layout.child_coupon);
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void convert(final CommonViewHolder holder, final int p, final Coupon item) {
        LinearLayout ll_left = (LinearLayout) holder.getView(R.id.ll_left);
        // A zero or lower threshold hides the text with INVISIBLE, which keeps its space so the
        // row layout does not shift.
        if (item.getAmount() > 0) {
            holder.getView(R.id.tv_coupon_amount).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_coupon_amount, "满" + BBCUtil.getDoubleFormat(item.getAmount()) + "元可用");
        } else {
            holder.getView(R.id.tv_coupon_amount).setVisibility(View.INVISIBLE);
        }
        holder.setText(R.id.tv_deadline, item.getObtainDateStr() + "-" + item.getExcLastDateStr());

        TextView tv_couponstatus = (TextView) holder.getView(R.id.tv_coupon_status);
        if (type == 6) {
            holder.getView(R.id.ll_right).setVisibility(View.VISIBLE);
            // A coupon already received gets no click listener; one left on a recycled row for
            // another item is cleared.
            if (item.getHasRevceive() == 1) {
                holder.getConvertView().setOnClickListener(null);
                tv_couponstatus.setTextColor(mContext.getResources().getColor(R.color.colorHint));
                tv_couponstatus.setText("已领取");
            } else {
                tv_couponstatus.setTextColor(mContext.getResources().getColor(R.color.colorOrg3));
                tv_couponstatus.setText("立即领取");
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coupon id is sent as a String in obj under what = 100.
                        Message message = handler.obtainMessage();
                        message.what = 100;
                        message.obj = item.getCouponId() + "";
                        handler.sendMessage(message);
                    }
                });
            }

        } else if (type == 0) {
            tv_couponstatus.setTextColor(mContext.getResources().getColor(R.color.colorOrg3));
            tv_couponstatus.setText("去使用");
            holder.getView(R.id.ll_right).setVisibility(View.VISIBLE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A useOccasion of 0 opens HomeActivity and then calls finishAllActivity on
                    // MyActivityManager. Any other value lists the products for this coupon, which
                    // is passed as the extra "coupon".
                    if (item.getUseOccasion() == 0) {
                        intent.setClass(mContext, HomeActivity.class);
                        BBCUtil.start((Activity) mContext, intent);
                        MyActivityManager.getInstance().finishAllActivity();
                    } else {
                        intent.setClass(mContext, CouponProductListActivity.class);
                        intent.putExtra("coupon", item);
                        BBCUtil.start((Activity) mContext, intent);
                    }

                }
            });
        } else {
            // Other types show no action area and set no click listener; because type is fixed, no
            // row of such an adapter ever had one.
            holder.getView(R.id.ll_right).setVisibility(View.GONE);
        }

        if (item.getIsUse() == 1) {
            holder.getView(R.id.tv_reuse).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_reuse).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_coupon_canuse, item.getCouponTag());
        holder.setText(R.id.tv_coupon_uncan, item.getDisplayName());

        TextView tv_coupon_discount = (TextView) holder.getView(R.id.tv_coupon_discount);
        // For a category other than 1, 2 or 3, the text stays a bare "¥" with no span and ll_left
        // keeps whatever background it last had.
        SpannableString spannableString = new SpannableString("¥");
        switch (item.getCouponCategory()) {
            case 1:
                spannableString = new SpannableString("¥" + BBCUtil.getDoubleFormat(item.getDiscount()));
                // The size span covers only the first character, the "¥" sign, leaving the amount
                // at the TextView's own size.
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.coupon_discount_size));
                spannableString.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (type == 6 || type == 0) {
                    ll_left.setBackgroundResource(R.mipmap.coupon_xj);
                } else {
                    ll_left.setBackgroundResource(R.mipmap.un_coupon_xj);
                }

                break;
            case 2:
                spannableString = new SpannableString("¥" + BBCUtil.getDoubleFormat(item.getDiscount()));
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.coupon_discount_size));
                spannableString.setSpan(span2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (type == 6 || type == 0) {
                    ll_left.setBackgroundResource(R.mipmap.coupon_mj);
                } else {
                    ll_left.setBackgroundResource(R.mipmap.un_coupon_mj);
                }
                break;
            case 3:
                // Category 3 shows a rate: the discount is multiplied by 10 before formatting, so
                // 0.8 becomes 8, and the span covers only the trailing unit character.
                spannableString = new SpannableString(BBCUtil.getDoubleFormat(item.getDiscount() * 10) + "折");
                AbsoluteSizeSpan span3 = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.coupon_discount_size));
                spannableString.setSpan(span3, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (type == 6 || type == 0) {
                    ll_left.setBackgroundResource(R.mipmap.coupon_zk);
                } else {
                    ll_left.setBackgroundResource(R.mipmap.un_coupon_zk);
                }
                break;
        }
        tv_coupon_discount.setText(spannableString);

        //加载分页数据
        if (getCount() % 20 == 0 && p == getCount() - 1 && p != this.currP) {
            handler.sendEmptyMessage(2);
            this.currP = p;
        }
    }

    public void addCouponList(List<Coupon> couponList) {
        // Null is ignored; otherwise the items are appended to the data held by CommonAdapter and
        // the list is redrawn.
        if (null != couponList) {
            mDatas.addAll(couponList);
            notifyDataSetChanged();
        }
    }
}
