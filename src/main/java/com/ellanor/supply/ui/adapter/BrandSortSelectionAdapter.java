package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.SortModel;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows brands grouped by their sort letters, with a header above the first brand of each letter.
 * Brands whose sort letters are "1" form a hot-brands group. For each row, getView asks
 * getPositionForSection whether that row or the next one starts a section. From the answer it
 * chooses a header, a full divider or view_line2. A tap opens BrandProductActivity with the row's
 * brand and type "1".
 */
public class BrandSortSelectionAdapter extends BaseAdapter {

	private Activity context;
	private List<SortModel> datas;

	private ListView listView;

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public BrandSortSelectionAdapter(Activity context, List<SortModel> list) {
		this.context = context;
		if (list != null) {
			this.datas = list;
		} else {
			this.datas = new ArrayList<SortModel>();
		}
	}

	/**
	 * The list is stored, not copied, and must not be null because getCount reads its size.
	 */
	public void setData(List<SortModel> data) {
		datas = data;
		notifyDataSetChanged();
	}

	/**
	 * Builds a fresh row without a convert view and returns the first child of its root, so
	 * child_brand's root must be a ViewGroup.
	 */
	public View getPinnedSectionView(int position) {
		ViewGroup sectionView = (ViewGroup) getView(position, null, listView);
		View v = sectionView.getChildAt(0);
		return v;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public SortModel getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, final View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			view = View.inflate(context, R.layout.child_brand, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) view.findViewById(R.id.tv_brand_name);
			holder.tvClass = (TextView) view.findViewById(R.id.catalog);
			holder.llClass = (LinearLayout) view.findViewById(R.id.ll_catalog);
			holder.logo = (RoundedImageView) view.findViewById(R.id.iv_brand_logo);
			holder.line = view.findViewById(R.id.view_line);
			holder.view_line2 = view.findViewById(R.id.view_line2);
			holder.llBrand = (LinearLayout) view.findViewById(R.id.ll_brand);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Both dividers are reset first because a recycled row may still show the ones set for its
		// previous position.
		holder.view_line2.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
		final SortModel model = getItem(position);

		// Only a hot row at position 0 shows the hot-brands header; later hot rows hide it and
		// show line.
		if ("1".equals(model.getSortLetters())) {
			if (position == 0) {
				holder.llClass.setVisibility(View.VISIBLE);
			} else {
				holder.llClass.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}
			holder.tvClass.setText("热门品牌");
		} else {
			// Take sort letters 1,1,A,A,B. Row 2 is the first A, so it shows header A and line.
			// Row 3 is not first, and row 4 starts B, so row 3 gets view_line2. Each check scans
			// the whole list from the top.
			if (position == getPositionForSection(getSectionForPosition(position))) {
				holder.llClass.setVisibility(View.VISIBLE);
				holder.tvClass.setText(model.getSortLetters());
				holder.line.setVisibility(View.VISIBLE);
			} else {
				// The last row has no next row, so it always gets line.
				if (position + 1 < datas.size()) {
					if (position + 1 == getPositionForSection(getSectionForPosition(position + 1))) {
						holder.view_line2.setVisibility(View.VISIBLE);
					} else {
						holder.line.setVisibility(View.VISIBLE);
					}
				} else {
					holder.line.setVisibility(View.VISIBLE);
				}
				holder.llClass.setVisibility(View.GONE);
			}
		}

		ImageLoader.getInstance().displayImage(model.getBrandBean().getBrandLogo(), holder.logo, FarmApplication.BOUTIQUE_OPTIPON);
		holder.tvName.setText(model.getBrandBean().getBrandName());

		holder.llBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BrandProductActivity.class);
				intent.putExtra("brand", model.getBrandBean());
				intent.putExtra("type", "1");
				BBCUtil.start(context, intent);
			}
		});

		return view;
	}

	/**
	 * Returns the first sort character as a number, for example 65 for "A", or -1 when the letters
	 * are empty; the letter is not uppercased here.
	 */
	public int getSectionForPosition(int position) {
		if (BBCUtil.isEmpty(datas.get(position).getSortLetters())) {
			return -1;
		} else {
			return datas.get(position).getSortLetters().charAt(0);
		}
	}

	/**
	 * Scans from the top for the first row whose uppercased first letter equals section, so 66
	 * finds the first B row. A row with empty letters answers 0 for section -1, and no match
	 * returns -1.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = datas.get(i).getSortLetters();
			if (!BBCUtil.isEmpty(sortStr)) {
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			} else {
				if (section == -1) {
					return 0;
				}
			}
		}
		return -1;
	}

	class ViewHolder {
		TextView tvName;//品牌名称
		TextView tvClass;//类别
		LinearLayout llClass;
		RoundedImageView logo;//品牌图
		View line;
		View view_line2;
		LinearLayout llBrand;
	}

}
