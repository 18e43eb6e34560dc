/*
 * Shows a two-page flash-sale screen built from the SpecialSale passed in the launching intent:
 * page 0 holds the current session and page 1 the next one, each a SpecialSaleFragment. Tab taps
 * and page swipes both set the same header colours, and a tab or page whose session time is empty
 * cannot be opened. onResume compares a snapshot of FarmApplication.NeedRefreshTime with the
 * global value and reloads both fragments' lists when it has changed. Share info is fetched once
 * in onCreate into shareMap, which decides whether the share icon is visible and supplies what
 * clickShare sends to the share dialog.
 */
package com.ellanor.supply.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.ui.adapter.MyFragmentPagerAdapter;
import com.ellanor.supply.ui.fragment.SpecialSaleFragment;
import com.ellanor.supply.ui.widget.Indicator;
import com.ellanor.supply.ui.widget.MyViewPager;
import com.ellanor.supply.ui.widget.dialog.CommonShareDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

public class SpecialSaleActivity extends BaseFragmentActivity {
    /**
     * Snapshot of FarmApplication.NeedRefreshTime taken in onCreate; when onResume finds the
     * global value differs, it reloads the pages and takes a new snapshot.
     */
    private long needRefreshTime;
    
    private SpecialSale specialSale;
    /**
     * Stays null when the intent carries no specialSale, which is why onResume checks it before
     * use.
     */
    private Fragment[] fragments;
	@BindView(R.id.container)
	MyViewPager mContainer;
	@BindView(R.id.indicator)
	Indicator mIndicator;
	@BindView(R.id.tv_tab1)
	TextView tvTab1;
	@BindView(R.id.tv_tab2_1)
	TextView tvTab21;
	@BindView(R.id.tv_tab2_2)
	TextView tvTab22;
	@BindView(R.id.ll_tab1)
	LinearLayout llTab1;
	@BindView(R.id.ll_tab2)
	LinearLayout llTab2;
	
	/**
	 * Which page opens first: 2 selects the next-session page, and any other value, including the
	 * default 1, selects the current one.
	 */
	private int flag;
	@BindView(R.id.iv_setting)
	ImageView iv_setting;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	/**
	 * Null until reqShareInfo gets a successful response; clickShare does nothing while it is
	 * null.
	 */
	private Map<String,Object> shareMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needRefreshTime = FarmApplication.NeedRefreshTime;
		MyActivityManager.getInstance().pushOneActivity(this);
		// The bound views are only touched after this layout is set.
		setContentView(R.layout.activity_special_sale);
		setStatusBar(1);
		iv_setting.setImageResource(R.mipmap.share);
		tvTitle.setText("限时抢购");
		// Without a specialSale extra no pages or adapter are created, but share info is still
		// requested below.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("specialSale") != null){
			specialSale = (SpecialSale) getIntent().getExtras()
					.get("specialSale");
			flag = getIntent().getIntExtra("flag", 1);
			fragments = new Fragment[2];
			fragments[0] = new SpecialSaleFragment();
			Bundle bundle1 = new Bundle();
			// Only the first page gets flag "1"; the second bundle has no flag, and that is the
			// only difference between the two SpecialSaleFragment arguments.
			bundle1.putString("flag", "1");
			bundle1.putSerializable("specialSale", specialSale);
			fragments[0].setArguments(bundle1);
	
			fragments[1] = new SpecialSaleFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("specialSale", specialSale);
			fragments[1].setArguments(bundle2);
			// Swiping starts enabled and is turned off below if either session time is empty, so
			// an empty page cannot be reached by swiping.
			mContainer.setScrollble(true);
			if(!BBCUtil.isEmpty(specialSale.getEndTime())){
				tvTab1.setText("本场抢购中");
			}else{
				tvTab1.setText("暂无场次");
				mContainer.setScrollble(false);
			}
			if(!BBCUtil.isEmpty(specialSale.getNextStartTime())){
				tvTab21.setText("下一场预告");
				// The second header line appears only when a next start time exists.
				tvTab22.setVisibility(View.VISIBLE);
			}else{
				tvTab21.setText("暂无场次");
				tvTab22.setVisibility(View.GONE);
				mContainer.setScrollble(false);
			}
			// Pattern letters give an unpadded month, a two-digit day, an unpadded hour and
			// two-digit minutes inside the fixed text.
			String updataTime = DateUtil.datetime(DateUtil.getDateDetailTime(specialSale.getNextStartTime()), "将于M月dd日H:mm开始");
			tvTab22.setText(updataTime);
			mContainer.setAdapter(new MyFragmentPagerAdapter(
					getSupportFragmentManager(), fragments));
			mContainer.addOnPageChangeListener(new MyPagerOnPageChangeListener());
			// With only two pages, a limit of 1 keeps both fragments alive while either is shown.
			mContainer.setOffscreenPageLimit(1);
			// performClick goes through onClick, so the opening page and header colours are set
			// exactly as a user tap would; if that tab's time is empty, onClick returns early and
			// the colours keep their layout values.
			if(flag == 2){
				llTab2.performClick();
			}else{
				llTab1.performClick();
			}	
		}
		
		reqShareInfo();
	}
	@OnClick({R.id.ll_back,R.id.ll_tab1,R.id.ll_tab2})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			exitActivity();
			break;
		case R.id.ll_tab1:
			MobclickAgent.onEvent(this,"flashsale_now_click");
			// A tap on a tab with no session still logs the analytics event, then changes nothing.
			if(BBCUtil.isEmpty(specialSale.getEndTime()))return;
			tvTab1.setTextColor(Color.WHITE);
			tvTab21.setTextColor(Color.parseColor("#333333"));
			tvTab22.setTextColor(Color.parseColor("#333333"));
			mContainer.setCurrentItem(0);
			break;
		case R.id.ll_tab2:
			MobclickAgent.onEvent(this,"flashsale_next_click");
			if(BBCUtil.isEmpty(specialSale.getNextStartTime()))return;
			mContainer.setCurrentItem(1);
			tvTab1.setTextColor(Color.parseColor("#333333"));
			tvTab21.setTextColor(Color.WHITE);
			tvTab22.setTextColor(Color.WHITE);
			break;

		default:
			break;
		}
	}
	/**
	 * Keeps the indicator and header colours in step with swipes as well as with programmatic page
	 * changes.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// The indicator follows position plus offset, e.g. halfway from page 0 to page 1 gives
			// scroll(0, 0.5f).
			mIndicator.scroll(arg0, arg1);
		}
		@Override
		public void onPageSelected(int arg0) {
			Log.i("zj", "position="+arg0);
			// Header colours are updated for the selected page whether or not its session time is
			// empty.
			if(arg0 == 0){
				if(!BBCUtil.isEmpty(specialSale.getEndTime())){
					mContainer.setCurrentItem(arg0);
				}
				tvTab1.setTextColor(Color.WHITE);
				tvTab21.setTextColor(Color.parseColor("#333333"));
				tvTab22.setTextColor(Color.parseColor("#333333"));
			}else{
				if(!BBCUtil.isEmpty(specialSale.getNextStartTime())){
					mContainer.setCurrentItem(arg0);
				}
				tvTab1.setTextColor(Color.parseColor("#333333"));
				tvTab21.setTextColor(Color.WHITE);
				tvTab22.setTextColor(Color.WHITE);
				
			}
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		getVersion(this);
		// Both fragments reload only when the global refresh stamp has changed since the last
		// snapshot.
		if(needRefreshTime != FarmApplication.NeedRefreshTime){
			needRefreshTime = FarmApplication.NeedRefreshTime;
			//刷新数据
			if(fragments != null){
				if(fragments.length>0 && fragments[0]!=null){
					((SpecialSaleFragment)fragments[0]).initSpecilaList();
				}
				if(fragments.length>1 && fragments[1]!=null){
					((SpecialSaleFragment)fragments[1]).initSpecilaList();
				}
			}
		}
	}
	/**
	 * Posts type "2" to the version endpoint on every resume; the callback does nothing with the
	 * response.
	 */
	public void getVersion(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		HttpU.getInstance().post(
				context,
				Constants.HOST + "/version/getVersionSix.shtml", params,
				context, new HttpCallback() {
					@Override
					public void onAfter() {
						super.onAfter();

					}

					@Override
					public void onResponse(String data) {

					}

				});
	}
	/**
	 * Posts type "2" to the share endpoint; on success the "result" map becomes shareMap,
	 * otherwise the server message is shown as a toast, and onAfter closes the wait dialog either
	 * way.
	 */
	private void reqShareInfo(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		HttpU.getInstance().post(
				this,
				Constants.HOST + "/core/share/getCoreShareByType", params,
				this, new HttpCallback() {
					@Override
					public void onAfter() {
						super.onAfter();
						dismissWaitDialog();
					}

					@Override
					public void onResponse(String data) {
						try {
							if(JsonParseUtil.isSuccessResponse(data)){
								shareMap = JsonParseUtil.parseMapValue(data, "result");
								// The icon shows only when the map exists and isHideShare is
								// false; if that value is missing or not a Boolean the exception
								// is caught below, leaving shareMap set but the icon unchanged.
								if(shareMap != null && !(Boolean) shareMap.get("isHideShare")){
									iv_setting.setVisibility(View.VISIBLE);
								}else{
									iv_setting.setVisibility(View.GONE);
								}
							}else{
								ToastUtil.show(SpecialSaleActivity.this, JsonParseUtil.getMsgValue(data));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	@OnClick({R.id.iv_setting})
	public void clickShare(){
		if(shareMap == null)return;
		// Server keys are renamed for the dialog: shareTitle to title, shareContent to content,
		// imgUrl to imgurl, shareUrl to linkurl.
		Map<String, String> shareData = new HashMap<String, String>();
		shareData.put("title", (String)shareMap.get("shareTitle"));
		shareData.put("content", (String)shareMap.get("shareContent"));
		shareData.put("imgurl", (String)shareMap.get("imgUrl"));
		shareData.put("linkurl", (String)shareMap.get("shareUrl"));
		new CommonShareDialog(this,shareData);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the share SDK so share flows started from CommonShareDialog can
		// complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
