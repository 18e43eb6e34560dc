/*
 * Binds CouponPolicyNyso rebate policies in a CommonAdapter list. A fixed type decides whether
 * each row's button opens the policy page in WebViewActivity (type 1) or shows an ended state on a
 * grey background. Each row also shows the name, date range, rules split from the description, the
 * cash coupon on offer and the threshold with its unit. Paging follows the same last-row rule,
 * feeding addRebateList.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CouponPolicyNyso;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.ellanor.supply.util.DateUtil;

import java.util.List;

/**
 * 累计返利适配器
 */
public class CumulativeRebateAdapter extends CommonAdapter<CouponPolicyNyso> {
    private int type;
    private Handler handler;

    private int currP;

    public CumulativeRebateAdapter(Context context, List<CouponPolicyNyso> list, int type, Handler handler) {
        super(context, list, R.layout.child_cumulative_rebate);
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void convert(CommonViewHolder holder, final int p, final CouponPolicyNyso item) {
        Button btnActive = (Button) holder.getView(R.id.btn_goactive);
        // Type is fixed per adapter, so only type 1 rows ever get a click listener and other rows
        // never inherit one.
        if (type == 1) {
            btnActive.setText("查看活动");
            btnActive.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
            holder.getView(R.id.btn_goactive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getCouponPolicyName());
                    BBCUtil.start((Activity) mContext, intent);
                }
            });
        } else {
            btnActive.setText("活动结束");
            btnActive.setBackgroundResource(R.drawable.bg_rect_grey_20dp);

        }
        holder.setText(R.id.tv_title, item.getCouponPolicyName());
        holder.setText(R.id.tv_date, "2.活动时间：" + DateUtil.date2String2(item.getStartTime()) + "-" + DateUtil.date2String2(item.getEndTime()));

        if (!BBCUtil.isEmpty(item.getCouponPolicyDesc())) {
            // Rules are stored "#"-separated and shown one per line, so "a#b#c" shows a, b and c
            // on three lines. With an empty description, the row's rule text is left untouched.
            String[] roles = item.getCouponPolicyDesc().split("#");
            String rolestext = "";
            for (int i = 0; i < roles.length - 1; i++) {
                rolestext += (roles[i] + "\n");
            }
            rolestext += roles[roles.length - 1];
            holder.setText(R.id.tv_rebate_role, rolestext);
        }
        holder.setText(R.id.tv_rebate_price, "可领取" + BBCUtil.getDoubleFormat(item.getDiscount()) + "元现金券");
        TextView tv_count = (TextView) holder.getView(R.id.tv_rebate_count);
        SpannableString spannableString = new SpannableString("");
        // Policy type 1 counts pieces and any other type counts money. Five pieces yields "5件",
        // and the span below sizes only the final unit character, here index 1 to 2.
        if (item.getCouponPolicyType() == 1) {
            spannableString = new SpannableString(item.getStateQuantity() + "件");
        } else {
            spannableString = new SpannableString(BBCUtil.getDoubleFormat(item.getStatMoney()) + "元");
        }

        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.text_size));
        spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(spannableString);

        //加载分页数据
        if (getCount() % 20 == 0 && p == getCount() - 1 && p != this.currP) {
            handler.sendEmptyMessage(2);
            this.currP = p;
        }
    }

    public void addRebateList(List<CouponPolicyNyso> rebateList) {
        // Null is ignored; otherwise the items are appended and the list is redrawn.
        if (null != rebateList) {
            mDatas.addAll(rebateList);
            notifyDataSetChanged();
        }
    }
}
