/*
 * Binds flash-sale product rows, choosing the button, stock text and progress bar from the tab and
 * the stock counts. An empty tab means an upcoming sale with a limited-quantity label. A non-empty
 * tab means a running sale, which is sold out, used up, or open with a remaining count and
 * progress. Further pages are appended through addProductList. When the last row of a list whose
 * size is a multiple of 20 is bound, the handler receives message 2, once per such position.
 * Tapping a row logs an analytics event and opens the product page for its goods number.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SpecialSaleProductAdapter extends CommonAdapter<GoodsStandard> {
    private Handler handler;
    /**
     * Last position that sent message 2. It keeps repeated binds of the same last row from sending
     * it again; it starts at 0.
     */
    private int currP;
    /**
     * Empty per BBCUtil.isEmpty selects the upcoming-sale look and the specialwillproduct event
     * prefix.
     */
    private String tab;

    public SpecialSaleProductAdapter(Context context, List<GoodsStandard> mDatas, int layoutId, Handler handler, String tab) {
        super(context, mDatas, layoutId);
        this.handler = handler;
        this.tab = tab;
    }

    /**
     * Appends only a non-empty list, but refreshes in every case.
     */
    public void addProductList(List<GoodsStandard> standards) {
        if (standards != null && standards.size() > 0) {
            mDatas.addAll(standards);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder helper, final int postion, final GoodsStandard item) {

        // 图片
        ImageView imgView = helper.getView(R.id.iv_product_img);
        ImageLoader.getInstance().displayImage(item.getImgUrl(), imgView, FarmApplication.BOUTIQUE_OPTIPON);

        // 按钮
        TextView tvBtn = helper.getView(R.id.tv_btn);
        // 剩余数量
        TextView tvEmpty = helper.getView(R.id.tv_empty);
        // 进度条
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        // 库存
        TextView tvStock = helper.getView(R.id.tv_stock);

        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        TextView tv_nologin_tip = helper.getView(R.id.tv_nologin_tip);
        // The old price is hidden on every bind.
        tvOldPrice.setVisibility(View.GONE);

        TextView tv_post_type = helper.getView(R.id.tv_post_type);
        // Unknown delivery codes clear the label, so it keeps no text from a recycled row.
        switch (item.getDeliveryType()) {
            case 1:
                tv_post_type.setText("保税区邮");
                break;
            case 2:
                tv_post_type.setText("香港直邮");
                break;
            case 4:
                tv_post_type.setText("海外直邮");
                break;
            case 5:
                tv_post_type.setText("国内发货");
                break;
            default:
                tv_post_type.setText("");
                break;
        }

        // 根据到类型选择，设置文案
        if (BBCUtil.isEmpty(tab)) {
            // Upcoming sale: these defaults apply first and are overridden below when real stock
            // is gone.
            tvBtn.setBackgroundResource(R.drawable.button_special_sale_btn4);
            tvBtn.setText("即将开始");
            tvBtn.setTextColor(mContext.getResources().getColor(R.color.white));

            helper.getView(R.id.iv_empty).setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setTextColor(Color.parseColor("#3fbe36"));
            tvEmpty.setText("限量" + item.getActivityStock() + "件");
            progressBar.setVisibility(View.GONE);
            tvStock.setVisibility(View.GONE);
            // Sold out overrides the upcoming defaults; tvEmpty keeps the green color set just
            // above.
            if (item.getRealStock() <= 0) {
                // 已售完
                tvBtn.setBackgroundResource(R.drawable.button_special_sale_btn2);
                tvBtn.setText("已售完");
                tvBtn.setTextColor(mContext.getResources().getColor(R.color.light_black));

                helper.getView(R.id.iv_empty).setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText("已售完，正在补货中！");
                progressBar.setVisibility(View.GONE);
                tvStock.setVisibility(View.GONE);
            }
        } else {
            // Running sale: each branch sets every view's visibility, since row views are
            // recycled.
            tvEmpty.setTextColor(mContext.getResources().getColor(R.color.light_black));
            if (item.getRealStock() <= 0) {
                // 已售完
                tvBtn.setBackgroundResource(R.drawable.button_special_sale_btn2);
                tvBtn.setText("已售完");
                tvBtn.setTextColor(mContext.getResources().getColor(R.color.light_black));

                helper.getView(R.id.iv_empty).setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText("已售完，正在补货中！");
                progressBar.setVisibility(View.GONE);
                tvStock.setVisibility(View.GONE);
            } else {
                // Remaining sale units. With activity stock 200 and 150 bought, sum is 50; 200 or
                // more bought gives 0 or less and the used-up state.
                int sum = item.getActivityStock() - item.getActivityBuyStock();
                if (sum <= 0) {
                    // 抢完
                    tvBtn.setBackgroundResource(R.drawable.button_special_sale_btn3);
                    tvBtn.setText("去看看");
                    tvBtn.setTextColor(mContext.getResources().getColor(R.color.orgRed));

                    helper.getView(R.id.iv_empty).setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("已抢完，原价也有优惠哦！");
                    progressBar.setVisibility(View.GONE);
                    tvStock.setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_empty).setVisibility(View.GONE);
                    //剩余数量
                    tvEmpty.setVisibility(View.GONE);
                    //按钮
                    tvBtn.setBackgroundResource(R.drawable.button_special_sale_btn1);
                    tvBtn.setText("闪电抢购");
                    tvBtn.setTextColor(Color.WHITE);
                    //进度条
                    progressBar.setVisibility(View.VISIBLE);
                    //库存
                    tvStock.setVisibility(View.VISIBLE);
                    tvStock.setText("仅剩" + sum + "件");

                    // Progress is the bought share in percent, truncated, and raised to 6 when it
                    // is 5 or less. With stock 200, 8 bought is 4% and shows 6, 50 bought shows
                    // 25, and 0 bought shows 0.
                    progressBar.setMax(100);
                    //判断库存，设置进度
                    if (item.getActivityBuyStock() == 0) {
                        progressBar.setProgress(0);
                    } else {
                        // This branch is reached only when activityStock exceeds activityBuyStock.
                        // The ratio uses doubles so that small shares are not cut to 0 before the
                        // comparison.
                        if (item.getActivityBuyStock() * 100.0 / item.getActivityStock() > 5.0) {
                            progressBar.setProgress((int) (item.getActivityBuyStock() * 100.0 / item.getActivityStock()));
                        } else {
                            progressBar.setProgress(6);
                        }
                    }
                }
            }
        }

        // 商品名
        helper.setText(R.id.tv_product_name, item.getGoodsName());

        // 价格
        SpannableString price = new SpannableString("¥" + BBCUtil.getLoginPrice(mContext, item.getAppPrice(), tv_nologin_tip));
        // The span resizes only the leading "¥".
        price.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.product_info_price_size)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvPrice = helper.getView(R.id.tv_price);
        tvPrice.setText(price);

        // Paging trigger: it fires when the last row is bound and the size is a whole number of
        // 20-row pages. With 20 rows, binding row 19 sends message 2 and sets currP to 19. After
        // 20 more rows are added, row 39 sends it again. A short page, such as 35 rows in all,
        // sends nothing.
        if (getCount() % 20 == 0 && postion == getCount() - 1 && postion != currP) {
            handler.sendEmptyMessage(2);
            currP = postion;
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event id is prefixed by sale state and uses the 1-based position.
                if (BBCUtil.isEmpty(tab)) {
                    MobclickAgent.onEvent(mContext, "specialwillproduct" + (postion + 1) + "_click");
                } else {
                    MobclickAgent.onEvent(mContext, "specialproduct" + (postion + 1) + "_click");
                }
                Intent intent = new Intent(mContext, ProductInfoActivity.class);
                // The product page receives the goods number under productId.
                intent.putExtra("productId", item.getGoodsNo());
                BBCUtil.start((Activity) mContext, intent);
            }
        });
    }

}
