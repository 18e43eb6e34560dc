/*
 * Shows a paged list of goods for batch listing changes, with a checkbox on each row. A badge
 * marks goods that are unlisted or out of stock. Selection is kept in each GoodsStandard's check
 * flag: row and checkbox taps flip it, and the query methods read it. The caller's Handler gets
 * message 1 after every toggle, and message 2 when a full page is nearly scrolled through.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量管理上下架
 */
public class BatchManageAdapter extends CommonAdapter<GoodsStandard> {
	private Handler handler;

	public BatchManageAdapter(Context context, List<GoodsStandard> datas, int view, Handler handler) {
		super(context, datas, R.layout.child_cloud_product_down);
		this.handler = handler;
	}
	
	public void addProducts(List<GoodsStandard> datas){
		if(datas!=null&&datas.size()>0){
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 是否有选中的商品
	 * @return
	 */
	public boolean hasCheck(){
		for(GoodsStandard item:mDatas){
			if(item.isCheck()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取选中的商品
	 * @return
	 */
	public List<GoodsStandard> getCheckProducts(){
		List<GoodsStandard> products = new ArrayList<GoodsStandard>();
		for(GoodsStandard item:mDatas){
			if(item.isCheck()){
				products.add(item);
			}
		}
		return products;
	}
	
	/**
	 * 是否全选
	 * @return
	 */
	public boolean isCheckAll(){
		// An empty list counts as all checked, because no item fails the test.
		for(GoodsStandard item:mDatas){
			if(!item.isCheck()){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 删除选中数据
	 */
	public void removeCheckData(){
		// Removes every element equal to a checked item, as judged by GoodsStandard's equals.
		mDatas.removeAll(getCheckProducts());
		notifyDataSetChanged();
	}
	
	/**
	 * 全选或者全不选
	 * @param check
	 */
	public void setCheckAll(boolean check){
		for(GoodsStandard item:mDatas){
			item.setCheck(check);
		}
		notifyDataSetChanged();
	}

	@Override
	public void convert(CommonViewHolder holder, final int lastP, final GoodsStandard item) {
		CheckBox check = (CheckBox) holder.getView(R.id.rb_check);
		check.setVisibility(View.VISIBLE);
		check.setChecked(item.isCheck());

		holder.setText(R.id.tv_product_name, item.getGoodsName());
		ImageView iv = (ImageView) holder.getView(R.id.iv_product);
		ImageLoader.getInstance().displayImage(item.getImgUrl(), iv);
		ImageView ivEmpty = (ImageView) holder.getView(R.id.iv_empty);
		ivEmpty.setVisibility(View.VISIBLE);

		// A status other than 1 shows the is_down badge. Status 1 with stock of zero or less shows
		// the empty badge. Otherwise the badge is hidden.
		if (item.getStatus() != 1){
			ivEmpty.setImageResource(R.mipmap.is_down);
		}else{
			if(item.getRealStock()<=0){
				ivEmpty.setImageResource(R.mipmap.empty);
			}else{
				ivEmpty.setVisibility(View.GONE);
			}
		}
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the flag and then redrawing keeps the checkbox in step with the item,
				// whichever of the two views was tapped.
				item.setCheck(!item.isCheck());
				handler.sendEmptyMessage(1);
				notifyDataSetChanged();
			}
		});
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setCheck(!item.isCheck());
				handler.sendEmptyMessage(1);
				notifyDataSetChanged();
			}
		});
		
		// Message 2 is sent only when the count is a multiple of 20 and the second-to-last row
		// binds. The inherited lastP field stops a repeat for the same position. With 40 items,
		// binding row 38 sends it once; with 45 items it is never sent.
		if(getCount()%20==0){
			if(lastP==(getCount()-2)){
				if(lastP!=this.lastP){
					handler.sendEmptyMessage(2);
					this.lastP = lastP;
				}
			}
		}
	}
	
}
