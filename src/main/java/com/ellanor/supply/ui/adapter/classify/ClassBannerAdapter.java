/*
 * Feeds a list widget with ranked product rows built from GoodsStandard items. getView reuses a
 * row and its ViewHolder through the view tag. It fills in delivery label, name, image, heat,
 * stock, price and an availability badge, and marks rank and the top spacer by position. Each row
 * opens the product detail screen when clicked. When rows near the end of a full page are drawn,
 * getView sends message 2 to the given handler, and currP records the last position that did so.
 */
package com.ellanor.supply.ui.adapter.classify;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassBannerAdapter extends BaseAdapter {
	private List<GoodsStandard> products;
	private Activity activity;
	private LayoutInflater inflater;
	private Handler handler;
	/**
	 * Last position that sent the load-more message; -1 matches no position, so the first
	 * qualifying row always sends.
	 */
	private int currP=-1;
	public ClassBannerAdapter(List<GoodsStandard> products, Activity activity,Handler handler) {
		super();
		this.handler=handler;
		// A null list becomes an empty one, so getCount and getItem never read a null field.
		if (products != null) {
			this.products = products;
		} else {
			this.products = new ArrayList<>();
		}
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			// A recycled row already carries the holder stored in its tag when it was first
			// inflated below.
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.child_classbanner_product, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		final GoodsStandard item = getItem(position);
		// Delivery types other than 5, 1, 4 and 2 clear the text, so a recycled row does not keep
		// the previous item's label.
		switch (item.getDeliveryType()) {
			case 5:
				viewHolder.tv_post_tip.setText("国内发货");
				break;
			case 1:
				viewHolder.tv_post_tip.setText("保税区邮");
				break;
			case 4://国外发货
				viewHolder.tv_post_tip.setText("海外直邮");
				break;
			case 2://香港发货
				viewHolder.tv_post_tip.setText("香港直邮");
				break;
			default:
				viewHolder.tv_post_tip.setText("");
				break;
		}
		viewHolder.tv_product_name.setText(item.getGoodsName());
		ImageLoader.getInstance().displayImage(item.getImgUrl(), viewHolder.iv_product, FarmApplication.BOUTIQUE_OPTIPON);
		viewHolder.tv_sale_volume.setText("热度 " + item.getTotalSales());
		viewHolder.tv_stock_count.setText("库存 " + item.getRealStock());
		// The price text comes from BBCUtil.getLoginPrice, which is also handed the no-login tip
		// view of this row.
		viewHolder.tv_price.setText("¥" + BBCUtil.getLoginPrice(activity, item.getAppPrice(), viewHolder.tv_nologin_tip));
		// The badge is made visible first because a recycled row may have hidden it. Any status
		// other than 1 shows the off-shelf image; otherwise real stock of 0 or less shows the
		// sold-out image; it is hidden only for status 1 with stock above 0.
		viewHolder.iv_empty.setVisibility(View.VISIBLE);
		if (item.getStatus() != 1) {
			viewHolder.iv_empty.setImageResource(R.mipmap.is_down);
		} else if (item.getRealStock() <= 0) {
			viewHolder.iv_empty.setImageResource(R.mipmap.empty);
		} else {
			viewHolder.iv_empty.setVisibility(View.GONE);
		}
		// The rank is 1-based: position 0 shows "TOP 1". Positions 0 to 3 get the yellow
		// background and all later positions the grey one.
		viewHolder.tv_top_text.setText("TOP "+(position+1));
		if(position<4){
			viewHolder.tv_top_text.setBackgroundResource(R.mipmap.icon_class_top_yellow);
		}else{
			viewHolder.tv_top_text.setBackgroundResource(R.mipmap.icon_class_top_grey);
		}
		// The top spacer is shown only on the first row and explicitly hidden on reused rows.
		if(position==0){
			viewHolder.view_top.setVisibility(View.VISIBLE);
		}else{
			viewHolder.view_top.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind so a click uses this position's item; its goods
		// number travels as the "productId" extra.
		viewHolder.rl_good_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,ProductInfoActivity.class);
				intent.putExtra("productId",item.getGoodsNo());
				BBCUtil.start(activity,intent);
			}
		});
		// near the end of a full page, ask for the next page once per position
		if (handler != null && getCount()%10 == 0 && position == getCount()-2&&position!=currP) {
			handler.sendEmptyMessage(2);
			currP=position;
		}
		return convertView;
	}

	@Override
	public GoodsStandard getItem(int position) {
		return products.get(position);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	public class ViewHolder {
		@BindView(R.id.rl_good_content)
		RelativeLayout rl_good_content;
		@BindView(R.id.tv_product_name)
		TextView tv_product_name;
		@BindView(R.id.iv_product)
		RoundedImageView iv_product;
		@BindView(R.id.iv_empty)
		ImageView iv_empty;
		@BindView(R.id.tv_post_tip)
		TextView tv_post_tip;
		@BindView(R.id.tv_sale_volume)
		TextView tv_sale_volume;
		@BindView(R.id.tv_price)
		TextView tv_price;
		@BindView(R.id.tv_stock_count)
		TextView tv_stock_count;
		@BindView(R.id.view_top)
		View view_top;
		@BindView(R.id.tv_top_text)
		TextView tv_top_text;
		@BindView(R.id.tv_nologin_tip)
		TextView tv_nologin_tip;

		public ViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
		}
	}

}
