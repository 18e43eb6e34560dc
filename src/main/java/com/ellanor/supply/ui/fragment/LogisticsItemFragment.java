/*
 * Shows the courier tracking for one shipment. It reads postId and tradeNo from the arguments,
 * shows the tracking number, opens the wait dialog and posts both values to the logistics
 * endpoint. On success, the first record supplies the company name, phone number and logo, and the
 * whole list fills LogisticsAdapter before the view scrolls back to the top. Tapping tv_copy
 * copies postId and confirms with a toast.
 */
package com.ellanor.supply.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Logistics;
import com.ellanor.supply.ui.adapter.LogisticsAdapter;
import com.ellanor.supply.ui.widget.CircleImageView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递信息
 */
public class LogisticsItemFragment extends BaseFragment {

	@BindView(R.id.lv_logistics)
	ListView lvLogistics;
	@BindView(R.id.logistics_company)
	TextView logisticsCompany;

	@BindView(R.id.logistics_no)
	TextView logisticsNo;


	@BindView(R.id.tv_logistics_phone)
	TextView tv_logistics_phone;

	@BindView(R.id.civ_logo)
	CircleImageView civ_logo;

	@BindView(R.id.sv_content)
	ScrollView sv_content;

	private LogisticsAdapter logisticsAdapter;

	private String postId;
	private String tradeNo;

	private View headView;

	@Override
	public int getContentViewId() {
		return R.layout.fragment_logistics_item;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		postId = getArguments().getString("postId");
		tradeNo = getArguments().getString("tradeNo");
		logisticsNo.setText("快递单号  "+postId);
		// The dialog opened here is closed in the request's onAfter.
		showWaitDialog();
		getLogisticDetial();
	}

	public void goTop() {
		sv_content.smoothScrollTo(0, 0);
	}


	private void getLogisticDetial() {
		Map<String, Object> params = new HashMap<>();
		params.put("postId",postId);
		params.put("tradeNo",tradeNo);
		// Passes context both as the request context and as its tag.
		HttpU.getInstance().post(context,Constants.HOST+"/member/logistics/getLogisticsInfoByEight.shtml",params,context,new HttpCallback(){
			@Override
			public void onAfter() {
				super.onAfter();
				dismissWaitDialog();
			}
			@Override
			public void onResponse(String response) {
				try {
					if (JsonParseUtil.isSuccessResponse(response)) {
					    List<Logistics> logistics = JsonParseUtil.getLogisticsList(response);
						// The header is filled from index 0 only; an empty list throws here, the
						// catch below only prints the error, and the header and list stay unset.
						logisticsCompany.setText(logistics.get(0).getLogisticsName());
						tv_logistics_phone.setText("官方电话："+logistics.get(0).getTelephone());
						ImageLoader.getInstance().displayImage(logistics.get(0).getIcon(),civ_logo,FarmApplication.HEAD_IMAGE);
						logisticsAdapter = new LogisticsAdapter(getContext(),logistics,0);
						lvLogistics.setAdapter(logisticsAdapter);
						// Scrolls to the top after the adapter is set, so the view does not stay
						// at a position moved by the list's new height.
						goTop();
					}else{
						final String msg = JsonParseUtil.getMsgValue(response);
						ToastUtil.show(getContext(), msg);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	@OnClick(R.id.tv_copy)
	public void copyPostId() {
		BBCUtil.copy(postId,getContext());
		ToastUtil.show(getContext(), "复制成功");
	}


}
