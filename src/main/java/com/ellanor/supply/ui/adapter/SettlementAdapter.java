/*
 * Binds settlement rows, one per SKU, and groups them visually by delivery code. Adjacent items
 * with the same code share one header and one footer. The header goes on the first row of the run
 * and shows the warehouse name. The footer goes on the last row and shows the subtotal, tax,
 * postage and amount due from the SettlementGoods with the matching delivery. Grouping only
 * compares neighbours, so mDatas must be ordered by delivery for each code to form one block; a
 * code split into two runs gets two headers and two footers with the same totals. A last step
 * marks presale items with a flag and the expected shipping time.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsSku;
import com.ellanor.supply.model.dao.SettlementGoods;
import com.ellanor.supply.model.dao.SettlementInfo;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class SettlementAdapter extends CommonAdapter<GoodsSku> {
    /**
     * Supplies per-delivery totals through getTradeGoodsList. It and that list must be non-null
     * whenever a row with a known delivery code is bound.
     */
    private SettlementInfo settlementInfo;

    public SettlementAdapter(Context context, List<GoodsSku> mDatas, SettlementInfo settlementInfo, int layoutId) {
        super(context, mDatas, R.layout.child_settlent_item);
        this.settlementInfo = settlementInfo;
    }

    @Override
    public void convert(CommonViewHolder helper, int postion, GoodsSku item) {
        ImageView iv_product = helper.getView(R.id.iv_product);
        TextView tv_product_no = helper.getView(R.id.tv_product_no);
        View view = helper.getView(R.id.view_bottom);
        TextView name = helper.getView(R.id.tv_product_name);
        ImageLoader.getInstance().displayImage(item.getSkuImgUrl(), iv_product, FarmApplication.BOUTIQUE_OPTIPON);
        helper.setText(R.id.tv_cart_price, "¥" + BBCUtil.getTaxFormat(item.getSkuPrice()));
        helper.setText(R.id.tv_cart_count, "x" + item.getCount());
        helper.setText(R.id.tv_product_name, item.getGoodsName());
        tv_product_no.setText( "规格:" + item.getSkuName());
        String deliveryName = "";// 1保税区 2香港直邮 4海外直邮 5国内发货
        // Codes other than 1, 2, 4 and 5 leave deliveryName empty, which hides both header and
        // footer below.
        switch (item.getDelivery()) {
            case 1:
                deliveryName = "保税区邮";
                break;
            case 2:
                deliveryName = "香港直邮";
                break;
            case 4:
                deliveryName = "海外直邮";
                break;
            case 5:
                deliveryName = "国内发货";
                break;
        }
        TextView totalPrice = helper.getView(R.id.total_price);// 应付
        TextView tv_product_sum_price = helper.getView(R.id.tv_product_sum_price);// 商品小计
        TextView tv_tax = helper.getView(R.id.tv_tax);// 关税
        TextView tv_postage = helper.getView(R.id.tv_postage);// 邮费

        // The divider is hidden first and shown again only together with a footer whose totals
        // were found.
        view.setVisibility(View.GONE);
        if (!BBCUtil.isEmpty(deliveryName)) {
            // Row 0 starts a group, so it shows the header. It also ends the group when the list
            // has one row or row 1 has another code.
            if (postion == 0) {
                helper.setText(R.id.tv_warehouse_name, deliveryName);
                helper.getView(R.id.ll_top).setVisibility(View.VISIBLE);
                if (getCount() > 1) {
                    // Reached only when a next row exists, so getItem(postion + 1) is in range.
                    if (getItem(postion + 1).getDelivery() == item.getDelivery()) {
                        helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
                    } else {
                        SettlementGoods goods = getSettlementGoods(item.getDelivery());
                        if (goods != null) {
                            tv_product_sum_price.setText("¥" + BBCUtil.getTaxFormat(goods.getGoodsTotal()));
                            tv_tax.setText("¥" + BBCUtil.getTaxFormat(goods.getGoodsAndFeeTaxTotal()));
                            tv_postage.setText("¥" + BBCUtil.getTaxFormat(goods.getPostageTotal()));
                            totalPrice.setText("¥" + BBCUtil.getTaxFormat(goods.getRcvTotal()));

                            helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    SettlementGoods goods = getSettlementGoods(item.getDelivery());
                    if (goods != null) {
                        helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                        tv_product_sum_price.setText("¥" + BBCUtil.getTaxFormat(goods.getGoodsTotal()));
                        tv_tax.setText("¥" + BBCUtil.getTaxFormat(goods.getGoodsAndFeeTaxTotal()));
                        tv_postage.setText("¥" + BBCUtil.getTaxFormat(goods.getPostageTotal()));
                        totalPrice.setText("¥" + BBCUtil.getTaxFormat(goods.getRcvTotal()));

                        view.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Last row of a longer list: it ends its group, so the footer goes here, and the
                // previous row decides whether it also starts one.
                if (postion == getCount() - 1) {
                    // 小计
                    SettlementGoods goods = getSettlementGoods(item.getDelivery());
                    if (goods != null) {
                        helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                        tv_product_sum_price.setText("¥" + BBCUtil.getTaxFormat(goods.getGoodsTotal()));
                        tv_tax.setText("¥" + BBCUtil.getTaxFormat(goods.getGoodsAndFeeTaxTotal()));
                        tv_postage.setText("¥" + BBCUtil.getTaxFormat(goods.getPostageTotal()));
                        totalPrice.setText("¥" + BBCUtil.getTaxFormat(goods.getRcvTotal()));

                        view.setVisibility(View.VISIBLE);
                    }

                    // postion is at least 1 here, so the previous row exists.
                    if (getItem(postion - 1).getDelivery() == item.getDelivery()) {
                        helper.getView(R.id.ll_top).setVisibility(View.GONE);
                    } else {
                        helper.setText(R.id.tv_warehouse_name, deliveryName);
                        helper.getView(R.id.ll_top).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Middle row: a different code above starts a group (header), and a different
                    // code below ends it (footer). With codes [1, 1, 2], row 0 gets only the
                    // header, row 1 only the footer, and row 2 both.
                    if (getItem(postion - 1).getDelivery() == item.getDelivery()) {
                        helper.getView(R.id.ll_top).setVisibility(View.GONE);
                    } else {
                        helper.setText(R.id.tv_warehouse_name, deliveryName);
                        helper.getView(R.id.ll_top).setVisibility(View.VISIBLE);
                    }

                    if (getItem(postion + 1).getDelivery() == item.getDelivery()) {
                        helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
                    } else {
                        SettlementGoods goods = getSettlementGoods(item.getDelivery());
                        if (goods != null) {
                            tv_product_sum_price.setText("¥" + BBCUtil.getTaxFormat(goods.getGoodsTotal()));
                            tv_tax.setText("¥" + BBCUtil.getTaxFormat(goods.getGoodsAndFeeTaxTotal()));
                            tv_postage.setText("¥" + BBCUtil.getTaxFormat(goods.getPostageTotal()));
                            totalPrice.setText("¥" + BBCUtil.getTaxFormat(goods.getRcvTotal()));

                            helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            // Unmapped code: this row gets neither header nor footer.
            helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
            helper.getView(R.id.ll_top).setVisibility(View.GONE);
        }

        TextView tv_yjfhsj = helper.getView(R.id.tv_yjfhsj);
        // Presale layout applies only with ifPreSell equal to 1 and a non-empty time; otherwise
        // the row takes the normal layout.
        if(item.getIfPreSell() == 1 && !BBCUtil.isEmpty(item.getPreSellTime())){
            tv_product_no.setPadding(0,0,0,0);
            tv_yjfhsj.setText("预计发货时间："+item.getPreSellTime());
            tv_yjfhsj.setVisibility(View.VISIBLE);

            helper.getView(R.id.tv_yushou_flag).setVisibility(View.VISIBLE);
            // Indents the name with two full-width spaces while the presale flag is visible. The
            // name is set plainly earlier on every bind, so the other branch needs no reset.
            name.setText("　　"+item.getGoodsName());
        }else{
            // Restores the spec line's top padding, which the presale branch sets to zero on what
            // may be a recycled row.
            tv_product_no.setPadding(0,(int) mContext.getResources().getDimension(R.dimen.view_toview_five),0,0);
            tv_yjfhsj.setVisibility(View.GONE);
            helper.getView(R.id.tv_yushou_flag).setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan that returns the first SettlementGoods whose delivery equals the code, or null
     * when none does; callers then skip filling the footer totals.
     */
    private SettlementGoods getSettlementGoods(int someone) {
        SettlementGoods info = null;
        for (SettlementGoods goods : settlementInfo.getTradeGoodsList()) {
            if (someone == goods.getDelivery()) {
                info = goods;
                break;
            }
        }
        return info;
    }
}
