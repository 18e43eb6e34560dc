/*
 * Adapter that shows a product list two per row: row n maps to products 2n and 2n+1, and a final
 * odd product gets a row of its own with the right cell hidden. getCount and getItem together
 * define this pairing. getView fills a recycled ViewHolder for one or two products and wires
 * clicks that log an analytics event and open ProductInfoActivity with the goods number. The list
 * is kept by reference and grown in place by addProductList. When a full page is nearly scrolled
 * through, getView sends message 2 to the supplied Handler so its owner can load more.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.util.BBCUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RelationProductAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GoodsStandard> products;
	private Activity activity;
	/**
	 * Last row that sent the load-more message; -1 means none yet. It keeps the same row from
	 * sending again each time it is redrawn.
	 */
	private Integer currP = -1;
	private Handler handler;
	/**
	 * Square width-by-width size shared by both product images of every row.
	 */
	private FrameLayout.LayoutParams params2;
	private int width ;
	/**
	 * A null list becomes an empty one so getCount can read its size; a non-null list is kept by
	 * reference, so addProductList also grows the caller's list.
	 */
	public RelationProductAdapter(List<GoodsStandard> products, Activity activity, Handler handler) {
		this.handler = handler;
		if (products != null) {
			this.products = products;
		} else {
			this.products = new ArrayList<GoodsStandard>();
		}
		inflater = LayoutInflater.from(activity);
		this.activity=activity;
		// Screen width minus twice fab_margin, minus a 10dp gap between the cells, halved. For
		// example, a 1080px screen with a 48px margin and a 30px gap gives (1080 - 96 - 30) / 2 =
		// 477px per cell.
		float paddingT =  activity.getResources().getDimension(R.dimen.fab_margin)*2;
		int  displayWidth = (int)(BBCUtil.getDisplayWidth(activity)-paddingT);
		int inter =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				activity.getResources().getDisplayMetrics());
		width = (displayWidth-inter)/2;
		params2 = new FrameLayout.LayoutParams(width,width);
	}

	/**
	 * Swaps in the given list as it is and redraws; the row count is recomputed from its size on
	 * the next getCount.
	 */
	public void setProducts(List<GoodsStandard> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rows are the product count divided by two and rounded up: 4 products give 2 rows, 5 give
		// 3.
		if (products.size()%2==0){
			return products.size()/2;
		}else{
			return (products.size()/2)+1;
		}
	}


	/**
	 * Appends to the held list and redraws; a null list is ignored and no redraw happens.
	 */
	public void addProductList(List<GoodsStandard> plist){
		if (plist != null) {
			this.products.addAll(plist);
			notifyDataSetChanged();
		}
	}

	@Override
	public GoodsStandard[] getItem(int position) {
		GoodsStandard[] tempArray;
		position = position*2;
		// Fewer than two products remain from this index, which for a valid row means only the
		// last product is left.
		if(products.size()<position+2){
			tempArray = new GoodsStandard[1];
			tempArray[0] = products.get(products.size()-1);
		}else{
			tempArray = new GoodsStandard[2];
			tempArray[0] = products.get(position);
			tempArray[1] = products.get(position+1);
		}
		return tempArray;
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id.
		return position;
	}

	public class ViewHolder {
		@BindView(R.id.tv_product_name)
		TextView tvProductName;
		@BindView(R.id.tv_price)
		TextView tvPrice;
		@BindView(R.id.tv_stock_count)
		TextView tvStockCount;

		@BindView(R.id.tv_sale_volume)
		TextView tvSaleVolume;
		@BindView(R.id.tv_post_type)
		TextView tvPostType;
		@BindView(R.id.tv_product_name2)
		TextView tvProductName2;
		@BindView(R.id.tv_price2)
		TextView tvPrice2;
		@BindView(R.id.tv_stock_count2)
		TextView tvStockCount2;
		@BindView(R.id.tv_sale_volume2)
		TextView tvSaleVolume2;
		@BindView(R.id.tv_post_type2)
		TextView tvPostType2;
		@BindView(R.id.iv_product_img)
		ImageView ivProduct;
		@BindView(R.id.iv_product_img2)
		ImageView ivProduct2;

		@BindView(R.id.iv_qingcang_tag)
		ImageView iv_qingcang_tag;
		@BindView(R.id.iv_qingcang_tag2)
		ImageView iv_qingcang_tag2;

		@BindView(R.id.iv_new_tag)
		ImageView ivNew;
		@BindView(R.id.iv_new_tag2)
		ImageView ivNew2;

		@BindView(R.id.iv_special_sale)
		ImageView ivSpec;
		@BindView(R.id.iv_special_sale2)
		ImageView ivSpec2;
		@BindView(R.id.tv_empty)
		TextView tvEmpty;
		@BindView(R.id.tv_empty2)
		TextView tvEmpty2;
		@BindView(R.id.iv_special_price)
		ImageView ivSpecialPrice;
		@BindView(R.id.iv_special_price2)
		ImageView ivSpecialPrice2;
		@BindView(R.id.ll_product1)
		RelativeLayout rl1;
		@BindView(R.id.ll_product2)
		RelativeLayout rl2;
		@BindView(R.id.iv_ys_tag1)
		ImageView ivPreSell;
		@BindView(R.id.iv_ys_tag2)
		ImageView ivPreSell2;

		@BindView(R.id.tv_discount1)
		TextView tvDiscount1;
		@BindView(R.id.tv_discount2)
		TextView tvDiscount2;

		@BindView(R.id.tv_nologin_tip)
		TextView tv_nologin_tip;

		@BindView(R.id.tv_nologin_tip2)
		TextView tv_nologin_tip2;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The image sizes are set only on a fresh inflation, because a recycled row keeps the
		// layout params it already has.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.child_relation_product, null);
			holder = new ViewHolder(convertView);
			holder.ivProduct.setLayoutParams(params2);
			holder.ivProduct2.setLayoutParams(params2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset each time, because a recycled row may have had its right cell hidden by the
		// single-product branch.
		holder.rl2.setVisibility(View.VISIBLE);
		final GoodsStandard[] productArray = getItem(position);
		// Two products: the left cell gets productArray[0] and the right cell productArray[1],
		// each with the same set of labels.
		if(productArray.length==2){
			int i = 0;
			final GoodsStandard pro = productArray[i];
			ImageLoader.getInstance().displayImage(pro.getImgUrl(), holder.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);
			// The member-price flag wins over the promotion flag when both are "1". Comparing
			// against the constant lets a null flag fall through to the next branch.
			if ("1".equals(pro.getIfSpecOfVip())) {//专属会员价
				holder.ivSpecialPrice.setVisibility(View.VISIBLE);
				holder.ivSpec.setVisibility(View.GONE);
			} else if ("1".equals(pro.getIfSpecOfApp())) {//促销
				holder.ivSpec.setVisibility(View.VISIBLE);
				holder.ivSpecialPrice.setVisibility(View.GONE);
			} else {//不显示
				holder.ivSpecialPrice.setVisibility(View.GONE);
				holder.ivSpec.setVisibility(View.GONE);
			}
			//清仓不买是，若新品也是1，则以清仓为准
			if(pro.getIfDead() == 1){
				holder.iv_qingcang_tag.setVisibility(View.VISIBLE);
				holder.ivNew.setVisibility(View.GONE);
			}else{
				if(pro.getIfNew() == 1){
					holder.ivNew.setVisibility(View.VISIBLE);
					holder.iv_qingcang_tag.setVisibility(View.GONE);
				}else{
					holder.ivNew.setVisibility(View.GONE);
					holder.iv_qingcang_tag.setVisibility(View.GONE);
				}
			}

			// A status other than 1 shows the first label even if stock remains; otherwise stock
			// at or below zero shows the second label.
			if (pro.getStatus() != 1) {
				holder.tvEmpty.setVisibility(View.VISIBLE);
				holder.tvEmpty.setText("已下架");
			} else if (pro.getRealStock()<=0) {
				holder.tvEmpty.setVisibility(View.VISIBLE);
				holder.tvEmpty.setText("已售完");
			} else {
				holder.tvEmpty.setVisibility(View.GONE);
			}
			// Other delivery types clear the text, so a recycled row does not keep the label from
			// its previous product.
			switch (pro.getDeliveryType()) {
				case 1:                                                                          //保税区发货
					holder.tvPostType.setText("保税区邮");
					break;
				case 2:                                                                          //香港直邮
					holder.tvPostType.setText("香港直邮");
					break;
				case 4:                                                                          //海外直邮
					holder.tvPostType.setText("海外直邮");
					break;
				case 5:                                                                          //国内发货
					holder.tvPostType.setText("国内发货");
					break;
				default:
					holder.tvPostType.setText("");
					break;
			}
			// Sales and stock are shown as raw numbers after a fixed prefix.
			holder.tvSaleVolume.setText("热度 " + pro.getTotalSales());
			holder.tvStockCount.setText("库存 " + pro.getRealStock());
			holder.tvProductName.setText(pro.getGoodsName());
			// A blank app price is passed as an empty string, along with the left cell's no-login
			// tip view, to BBCUtil.getLoginPrice, which builds the text after the currency sign.
			holder.tvPrice.setText("¥ " + BBCUtil.getLoginPrice(activity,BBCUtil.isEmpty(pro.getAppPrice())?"":pro.getAppPrice(),holder.tv_nologin_tip));
			holder.rl1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The event name uses the product's 1-based place in the whole list: row 3
					// logs 7 for the left cell and 8 for the right.
					MobclickAgent.onEvent(activity, "selectedproduct" + (position*2 + 1) + "_click");
					Intent intent = new Intent(activity, ProductInfoActivity.class);
					intent.putExtra("productId", pro.getGoodsNo());
					BBCUtil.start(activity, intent);
				}
			});
			if(pro.getIfPreSell()==1){
				holder.ivPreSell.setVisibility(View.VISIBLE);
			}else{
				holder.ivPreSell.setVisibility(View.GONE);
			}
			// Shown only for a discount strictly between 0 and 1. The value is scaled by 10 before
			// formatting, so 0.85 becomes 8.5 (0.85 * 10000 / 1000).
			if(pro.getNewDiscount()>0&&pro.getNewDiscount()<1){
				holder.tvDiscount1.setVisibility(View.VISIBLE);

				holder.tvDiscount1.setText("新店专享"+BBCUtil.getDoubleFormat(pro.getNewDiscount()*10000/1000)+"折");
			}else{
				holder.tvDiscount1.setVisibility(View.GONE);
			}
			int j = 1;
			// The right cell repeats the left cell's steps on its own views.
			final  GoodsStandard pro2 = productArray[j];
			ImageLoader.getInstance().displayImage(pro2.getImgUrl(), holder.ivProduct2, FarmApplication.BOUTIQUE_OPTIPON);
			if ("1".equals(pro2.getIfSpecOfVip())) {//专属会员价
				holder.ivSpecialPrice2.setVisibility(View.VISIBLE);
				holder.ivSpec2.setVisibility(View.GONE);
			} else if ("1".equals(pro2.getIfSpecOfApp())) {//促销
				holder.ivSpec2.setVisibility(View.VISIBLE);
				holder.ivSpecialPrice2.setVisibility(View.GONE);
			} else {//不显示
				holder.ivSpecialPrice2.setVisibility(View.GONE);
				holder.ivSpec2.setVisibility(View.GONE);
			}
			//清仓不买是，若新品也是1，则以清仓为准
			if(pro2.getIfDead() == 1){
				holder.iv_qingcang_tag2.setVisibility(View.VISIBLE);
				holder.ivNew2.setVisibility(View.GONE);
			}else{
				if(pro2.getIfNew() == 1){
					holder.ivNew2.setVisibility(View.VISIBLE);
					holder.iv_qingcang_tag2.setVisibility(View.GONE);
				}else{
					holder.ivNew2.setVisibility(View.GONE);
					holder.iv_qingcang_tag2.setVisibility(View.GONE);
				}
			}
			if (pro2.getStatus() != 1) {
				holder.tvEmpty2.setVisibility(View.VISIBLE);
				holder.tvEmpty2.setText("已下架");
			} else if (pro2.getRealStock()<=0) {
				holder.tvEmpty2.setVisibility(View.VISIBLE);
				holder.tvEmpty2.setText("已售完");
			} else {
				holder.tvEmpty2.setVisibility(View.GONE);
			}
			switch (pro2.getDeliveryType()) {
				case 1:                                                                          //保税区发货
					holder.tvPostType2.setText("保税区邮");
					break;
				case 2:                                                                          //香港直邮
					holder.tvPostType2.setText("香港直邮");
					break;
				case 4:                                                                          //海外直邮
					holder.tvPostType2.setText("海外直邮");
					break;
				case 5:                                                                          //国内发货
					holder.tvPostType2.setText("国内发货");
					break;
				default:
					holder.tvPostType2.setText("");
					break;
			}
			holder.tvSaleVolume2.setText("热度 " + pro2.getTotalSales());
			holder.tvStockCount2.setText("库存 " + pro2.getRealStock());
			holder.tvProductName2.setText(pro2.getGoodsName());
			// The condition is written the other way round from the left cell, but a blank price
			// still becomes an empty string.
			holder.tvPrice2.setText("¥ " + BBCUtil.getLoginPrice(activity,!BBCUtil.isEmpty(pro2.getAppPrice())?pro2.getAppPrice():"",holder.tv_nologin_tip2));
			holder.rl2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(activity, "selectedproduct" + (position*2 + 2) + "_click");
					Intent intent = new Intent(activity, ProductInfoActivity.class);
					intent.putExtra("productId", pro2.getGoodsNo());
					BBCUtil.start(activity, intent);
				}
			});
			// Fires when the row count is a multiple of 10 (a full page) and this is the
			// second-to-last row. With 20 products there are 10 rows, so drawing row 8 sends
			// message 2 once; currP stops repeats until a different row qualifies.
			if (getCount()%10==0&&position==getCount()-2){
				if(position!=currP){
					handler.sendEmptyMessage(2);
					currP = position;
				}
			}
			if(pro2.getIfPreSell()==1){
				holder.ivPreSell2.setVisibility(View.VISIBLE);
			}else{
				holder.ivPreSell2.setVisibility(View.GONE);
			}
			if(pro2.getNewDiscount()>0&&pro2.getNewDiscount()<1){
				holder.tvDiscount2.setVisibility(View.VISIBLE);

					holder.tvDiscount2.setText("新店专享"+BBCUtil.getDoubleFormat(pro2.getNewDiscount()*10000/1000)+"折");
			}else{
				holder.tvDiscount2.setVisibility(View.GONE);
			}
		}else if(productArray.length==1){
			ImageLoader.getInstance().displayImage(productArray[0].getImgUrl(), holder.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);
			// INVISIBLE rather than GONE keeps the right cell's space in the row's layout.
			holder.rl2.setVisibility(View.INVISIBLE);
			if ("1".equals(productArray[0].getIfSpecOfVip())) {//专属会员价
				holder.ivSpecialPrice.setVisibility(View.VISIBLE);
				holder.ivSpec.setVisibility(View.GONE);
			} else if ("1".equals(productArray[0].getIfSpecOfApp())) {//促销
				holder.ivSpec.setVisibility(View.VISIBLE);
				holder.ivSpecialPrice.setVisibility(View.GONE);
			} else {//不显示
				holder.ivSpecialPrice.setVisibility(View.GONE);
				holder.ivSpec.setVisibility(View.GONE);
			}
			//清仓不买是，若新品也是1，则以清仓为准
			if(productArray[0].getIfDead() == 1){
				holder.iv_qingcang_tag.setVisibility(View.VISIBLE);
				holder.ivNew.setVisibility(View.GONE);
			}else{
				if(productArray[0].getIfNew() == 1){
					holder.ivNew.setVisibility(View.VISIBLE);
					holder.iv_qingcang_tag.setVisibility(View.GONE);
				}else{
					holder.ivNew.setVisibility(View.GONE);
					holder.iv_qingcang_tag.setVisibility(View.GONE);
				}
			}
			if (productArray[0].getStatus() != 1) {
				holder.tvEmpty.setVisibility(View.VISIBLE);
				holder.tvEmpty.setText("已下架");
			} else if (productArray[0].getRealStock()<=0) {
				holder.tvEmpty.setVisibility(View.VISIBLE);
				holder.tvEmpty.setText("已售完");
			} else {
				holder.tvEmpty.setVisibility(View.GONE);
			}
			switch (productArray[0].getDeliveryType()) {
				case 1:                                                                          //保税区发货
					holder.tvPostType.setText("保税区邮");
					break;
				case 2:                                                                          //香港直邮
					holder.tvPostType.setText("香港直邮");
					break;
				case 4:                                                                          //海外直邮
					holder.tvPostType.setText("海外直邮");
					break;
				case 5:                                                                          //国内发货
					holder.tvPostType.setText("国内发货");
					break;
				default:
					holder.tvPostType.setText("");
					break;
			}
			holder.tvSaleVolume.setText("热度 " + productArray[0].getTotalSales());
			holder.tvStockCount.setText("库存 " + productArray[0].getRealStock());
			holder.tvProductName.setText(productArray[0].getGoodsName());
			// Same price rule as the two-product branch, using the left cell's tip view.
			holder.tvPrice.setText("¥ " + BBCUtil.getLoginPrice(activity,BBCUtil.isEmpty(productArray[0].getAppPrice())?"":productArray[0].getAppPrice(),holder.tv_nologin_tip));
			holder.rl1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A lone product is always in the left cell, so its index is position*2 + 1.
					MobclickAgent.onEvent(activity, "selectedproduct" + (position*2 + 1) + "_click");
					Intent intent = new Intent(activity, ProductInfoActivity.class);
					intent.putExtra("productId", productArray[0].getGoodsNo());
					BBCUtil.start(activity, intent);
				}
			});
			if(productArray[0].getIfPreSell()==1){
				holder.ivPreSell.setVisibility(View.VISIBLE);
			}else{
				holder.ivPreSell.setVisibility(View.GONE);
			}
			// Same 0 to 1 discount check and times-10 scaling as for the paired cells.
			if(productArray[0].getNewDiscount()>0&&productArray[0].getNewDiscount()<1){
				holder.tvDiscount1.setVisibility(View.VISIBLE);

					holder.tvDiscount1.setText("新店专享"+BBCUtil.getDoubleFormat(productArray[0].getNewDiscount()*10000/1000)+"折");
			}else{
				holder.tvDiscount1.setVisibility(View.GONE);
			}
		}
		// The same view is returned whether it was freshly inflated or recycled; its holder stays
		// attached as the tag.
		return convertView;
	}
}
