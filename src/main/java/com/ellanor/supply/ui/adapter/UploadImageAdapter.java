/*
 * Backs an image-upload grid of up to nine slots with a list of Contract entries. An entry with an
 * empty image URL is the "add" tile; it is kept last and disappears once nine images are present.
 * The add and remove methods keep that rule by inserting before the tile or replacing it. Tapping
 * the tile sends message 1 to the handler, and tapping an image sends message 2 with its position.
 * Batch removal is done in two steps: collect entries with addToRemove, then call remove().
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Contract;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片适配器
 *
 */
public class UploadImageAdapter extends BaseAdapter {

	private Handler handler;
	private List<Contract> contractList;

	private int width = 0;

	private Activity activity;
	
	/**
	 * Holds the entries queued by addToRemove until remove() drops them.
	 */
	private List<Contract> tmpList = new ArrayList<Contract>();
	
	/**
	 * The list starts with one empty Contract, so a new grid shows only the add tile.
	 */
	public UploadImageAdapter(Activity activity, Handler handler) {
		this.handler = handler;
		this.contractList = new ArrayList<>();
		Contract contract = new Contract();
		contractList.add(contract);
		this.activity = activity;
		width = BBCUtil.getDisplayWidth(activity);
	}
	
	/**
	 * removeAll drops every entry equal to a queued one, then the add tile is restored if needed.
	 */
	public void remove(){
		contractList.removeAll(tmpList);
		// The add tile is put back whenever the list is empty or a slot is free and none is shown.
		if(contractList.size() == 0 || (contractList.size() < 9
				&& !BBCUtil.isEmpty(contractList.get(contractList.size() - 1).getImageUrl()))){
			Contract contract = new Contract();
			contractList.add(contract);
		}
		notifyDataSetChanged();
	}
	
	public void removeAll(){
		contractList.clear();
	}

	/**
	 * index must be valid for the current list. The trailing add tile is appended before the
	 * removal, so the index still points at the same entry.
	 */
	public void remove(int index){
		if(contractList != null && contractList.size() > 0){
			if(contractList.size()==9){
				//列表已满时重新加入空的添加项
				if(!BBCUtil.isEmpty(contractList.get(8).getImageUrl()))
					contractList.add(new Contract());
			}
			contractList.remove(index);
			notifyDataSetChanged();
		}
	}

	public void addToRemove(Contract contract){
		tmpList.add(contract);
	}

	/**
	 * 增加上传的图片
	 * @param contract
	 */
	public void addImage(Contract contract){
		// A size of 9 here means eight images plus the tile, so the tile is replaced and nine
		// images remain.
		if(contractList.size() == 9){
			contractList.remove(contractList.size()-1);
			contractList.add(contract);
		}else{
			// Otherwise the image goes just before the tile. For example, with two images plus the
			// tile (size 3), it is inserted at index 2.
			contractList.add(contractList.size() - 1, contract);
		}
		
		notifyDataSetChanged();
	}
	
	public void addImages(List<Contract> list){
		// A total of 10 means the batch exactly fills the nine image slots. For example, 3 images
		// + tile (size 4) plus 6 new images: the tile is dropped and 9 images remain.
		if((contractList.size() + list.size()) == 10){
			contractList.remove(contractList.size()-1);
			contractList.addAll(list);
		}else{
			contractList.addAll(contractList.size() - 1, list);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return contractList.size();
	}

	@Override
	public Contract getItem(int position) {
		return contractList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.child_upload_contract, null);
			viewHolder = new ViewHolder(convertView);
			int margin = (int) activity.getResources().getDimension(R.dimen.upload_contract_space2);
			int margin1 = (int) activity.getResources().getDimension(R.dimen.fab_margin);
			// The tile size fits four columns: screen width minus three gaps and two side margins,
			// divided by 4. For example, (1080 − 3·10 − 2·16) / 4 = 254px.
			int size = (width - margin * 3 - margin1 * 2) / 4 ;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
			viewHolder.image.setLayoutParams(lp);
			viewHolder.ivAdd.setLayoutParams(lp);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Contract contract = getItem(position);

		// Each row shows either the add icon or the loaded image, never both, depending on whether
		// the URL is empty.
		if (BBCUtil.isEmpty(contract.getImageUrl())) {
			viewHolder.ivAdd.setVisibility(View.VISIBLE);
			viewHolder.image.setVisibility(View.GONE);
		} else {
			viewHolder.image.setVisibility(View.VISIBLE);
			viewHolder.ivAdd.setVisibility(View.GONE);
			
			ImageLoader.getInstance().displayImage(contract.getImageUrl(), 
					viewHolder.image, FarmApplication.BOUTIQUE_OPTIPON);
		}

		viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1);
			}
		});

		viewHolder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.arg1 = position; 
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Returns the live list, including the trailing empty add tile when it is present.
	 */
	public List<Contract> getContractList() {
		return contractList;
	}

	class ViewHolder {
		@BindView(R.id.iv_contract_image)
		ImageView image;
		@BindView(R.id.iv_add_image)
		ImageView ivAdd;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
