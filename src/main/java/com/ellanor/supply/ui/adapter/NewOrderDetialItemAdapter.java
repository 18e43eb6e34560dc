/*
 * Binds each SKU row of a settlement list and groups consecutive rows that share a delivery code.
 * The first row of a run shows the header ll_top with the delivery label. The last row of a run
 * shows the footer ll_bottom, filled with the totals of the SettlementGoods entry that has the
 * same code. Each row finds its place in a run by comparing its delivery code with those of its
 * neighbours through getItem, so groups come out whole only when equal codes sit next to each
 * other. Pre-sale rows also show a flag and an expected ship time.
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

import java.util.Iterator;
import java.util.List;

public class NewOrderDetialItemAdapter extends CommonAdapter<GoodsSku> {
	/**
	 * Holds the per-delivery totals that getSettlementGoods searches, so it must be set before any
	 * row is bound.
	 */
	private SettlementInfo settlementInfo;

	public NewOrderDetialItemAdapter(Context context, List<GoodsSku> mDatas,
									 SettlementInfo settlementInfo,int itemLayoutId) {
		super(context, mDatas, R.layout.child_settlent_item);
		this.settlementInfo = settlementInfo;
	}

	@Override
	public void convert(CommonViewHolder holder, int position, GoodsSku item) {
		ImageView ivProduct = holder.getView(R.id.iv_product);
		TextView pgsName = holder.getView(R.id.tv_product_no);
		View view_bottom = holder.getView(R.id.view_bottom);
		TextView productName = holder.getView(R.id.tv_product_name);
		ImageLoader.getInstance().displayImage(item.getSkuImgUrl(),ivProduct, FarmApplication.BOUTIQUE_OPTIPON);

		holder.setText(R.id.tv_cart_price, "¥" + BBCUtil.getTaxFormat(item.getSkuPrice()));
		holder.setText(R.id.tv_cart_count, "x" + item.getCount());
		// Resets the name on every bind, so the prefix added for pre-sale rows further down never
		// piles up on recycled rows.
		holder.setText(R.id.tv_product_name, item.getGoodsName());
		pgsName.setText("规格:"+item.getSkuName());
		// Codes other than 1, 2, 4 and 5 leave the label empty, which sends the row to the final
		// else branch and hides both header and footer.
		String delivery = "";
		switch (item.getDelivery()) {
		case 1:
			delivery = "保税区邮";
			break;
		case 2:
			delivery = "香港直邮";
			break;
		case 4:
			delivery = "海外直邮";
			break;
		case 5:
			delivery = "国内发货";
			break;
		default:
			break;
		}
		TextView total_price = holder.getView(R.id.total_price);
		TextView tv_product_sum_price = holder.getView(R.id.tv_product_sum_price);
		TextView tv_tax = holder.getView(R.id.tv_tax);
		TextView tv_postage = holder.getView(R.id.tv_postage);
		// Rows are recycled, so the divider is hidden first and turned back on only where a footer
		// is filled in.
		view_bottom.setVisibility(View.GONE);
		if (!BBCUtil.isEmpty(delivery)) {

			// The first row always starts a group, so its header is shown without any check.
			if (position == 0) {
				holder.setText(R.id.tv_warehouse_name, delivery);
				holder.getView(R.id.ll_top).setVisibility(View.VISIBLE);

				// getItem(position + 1) is only valid when a next row exists. A single row is both
				// the first and the last of its group.
				if (getCount() > 1) {// 不止一件商品
					GoodsSku nextItem = getItem(position + 1);
					// Example with codes [1, 1, 5]: row 0 hides its footer here, row 1 shows the
					// totals for code 1, and row 2 shows both the header and the footer for code
					// 5.
					if (nextItem.getDelivery() == item.getDelivery()) {// 下一种商品和该商品同类型
						holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
					} else {
						SettlementGoods settlementGoods = getSettlementGoods(item.getDelivery());
						// The footer texts and divider are set only when a settlement entry
						// matches this code.
						if(null != settlementGoods){
							tv_product_sum_price.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getGoodsTotal()));
							tv_tax.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getGoodsAndFeeTaxTotal()));
							tv_postage.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getPostageTotal()));
							total_price.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getRcvTotal()));
							holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
							view_bottom.setVisibility(View.VISIBLE);
						}
					}

				} else {// 只有一件商品
					SettlementGoods settlementGoods = getSettlementGoods(item.getDelivery());
					if(null != settlementGoods){
						holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
						tv_product_sum_price.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getGoodsTotal()));
						tv_tax.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getGoodsAndFeeTaxTotal()));
						tv_postage.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getPostageTotal()));
						total_price.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getRcvTotal()));
						view_bottom.setVisibility(View.VISIBLE);
					}
				}
			} else if (position == (getCount() - 1)) {// 展示最后一项则不再判断下一个结算项
				SettlementGoods settlementGoods = getSettlementGoods(item.getDelivery());
				if(null != settlementGoods){
					holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
					tv_product_sum_price.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getGoodsTotal()));
					tv_tax.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getGoodsAndFeeTaxTotal()));
					tv_postage.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getPostageTotal()));
					total_price.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getRcvTotal()));
					view_bottom.setVisibility(View.VISIBLE);
				}
				if (getItem(position - 1).getDelivery() == item.getDelivery()) {// 上一种商品和该商品同类型
					holder.getView(R.id.ll_top).setVisibility(View.GONE);
				} else {
					holder.setText(R.id.tv_warehouse_name, delivery);
					holder.getView(R.id.ll_top).setVisibility(View.VISIBLE);
				}
			} else {
				// Middle rows have both neighbours, so header and footer each depend on one
				// comparison.
				GoodsSku nextItem = getItem(position + 1);
				if (getItem(position - 1).getDelivery() == item.getDelivery()) {// 上一种商品和该商品同类型
					holder.getView(R.id.ll_top).setVisibility(View.GONE);
				} else {
					holder.setText(R.id.tv_warehouse_name, delivery);
					holder.getView(R.id.ll_top).setVisibility(View.VISIBLE);
				}
				if (nextItem.getDelivery() == item.getDelivery()) {// 下一种商品和该商品同类型
					holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
				} else {
					SettlementGoods settlementGoods = getSettlementGoods(item.getDelivery());
					if(null != settlementGoods){
						tv_product_sum_price.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getGoodsTotal()));
						tv_tax.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getGoodsAndFeeTaxTotal()));
						tv_postage.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getPostageTotal()));
						total_price.setText("¥"+ BBCUtil.getTaxFormat(settlementGoods.getRcvTotal()));
						holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
						view_bottom.setVisibility(View.VISIBLE);
					}
				}
			}

		} else {
			// An empty label means the row belongs to no group, so neither header nor footer is
			// shown.
			holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
			holder.getView(R.id.ll_top).setVisibility(View.GONE);
		}
		TextView tv_yjfhsj = holder.getView(R.id.tv_yjfhsj);
		// A row counts as pre-sale only when the flag is 1 and the time is non-empty. The else
		// branch restores the padding and hides the flag and time, because recycled rows keep
		// whatever state they had before.
		if (item.getIfPreSell() == 1 && !BBCUtil.isEmpty(item.getPreSellTime())) {
			pgsName.setPadding(0, 0, 0, 0);
			tv_yjfhsj.setText("预计发货时间："+item.getPreSellTime());
			tv_yjfhsj.setVisibility(View.VISIBLE);
			holder.getView(R.id.tv_yushou_flag).setVisibility(View.VISIBLE);
			productName.setText("　　"+item.getGoodsName());
		}else{
			pgsName.setPadding(0, (int)mContext.getResources().getDimension(R.dimen.view_toview_five), 0, 0);
			tv_yjfhsj.setVisibility(View.GONE);
			holder.getView(R.id.tv_yushou_flag).setVisibility(View.GONE);
		}
	}

	/**
	 * A linear search that returns the first entry whose delivery equals the code, or null when
	 * none match. In that case callers leave the footer texts untouched.
	 */
	private SettlementGoods getSettlementGoods(int delivery) {
		SettlementGoods settlementGoods = null;
		Iterator<SettlementGoods> it = settlementInfo.getTradeGoodsList().iterator();
		while (it.hasNext()) {
			SettlementGoods settlementGoodsTemp = it.next();
			if (delivery == settlementGoodsTemp.getDelivery()) {
				settlementGoods = settlementGoodsTemp;
				break;
			}
		}
		return settlementGoods;
	}
}
