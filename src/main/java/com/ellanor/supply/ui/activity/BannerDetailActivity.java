/*
 * Shows the product list for one theme, reached either from a banner extra (which adds a header
 * image) or from a theme extra, and loads it twenty items per page through a POST search request.
 * The shared condition map holds pageSize, themeId and page. initBannerProductList resets page to
 * 1 and loadBannerProductList increments it, and both call getBannerProductList, whose callback
 * either builds a new adapter for page 1 or appends later pages to the existing one. Further pages
 * start when the adapter sends message 2 to the handler. Share data is fetched separately into
 * shareMap and is read only when the share icon is tapped.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.adapter.CommonProductAdapter;
import com.ellanor.supply.ui.widget.dialog.CommonShareDialog;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerDetailActivity extends BaseActivity {
	@BindView(R.id.no_result)
    LinearLayout llNoResult;
	@BindView(R.id.tv_no_data)
	TextView tvNodata;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.lv_product)
	ListView lvProduct;
	@BindView(R.id.iv_back_to_top)
	ImageView ivBackToTop;
	@BindView(R.id.iv_setting)
	ImageView iv_setting;
	
	private View foot;
	private View headView;
	
	private CommonProductAdapter adapter;
	/**
	 * Request parameters reused by every page request; after onCreate only "page" is changed.
	 */
	private Map<String,Object> condition = new HashMap<String,Object>();
	private Subject adInfo;
	/**
	 * Page number of the last request, set to 1 by initBannerProductList and raised by one in each
	 * loadBannerProductList.
	 */
	private Integer page;
	private Map<String, Object> shareMap;
	/**
	 * Value of FarmApplication.NeedRefreshTime as last seen; onResume compares it with the live
	 * value to decide whether to reload.
	 */
	private long needRefreshTime;

	private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message message) {
            // CommonProductAdapter is handed this handler and sends what == 2 to ask for the next
            // page; any other message is ignored.
            if ( message.what == 2 ) {
                loadBannerProductList();
            }

        }

    } ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needRefreshTime = FarmApplication.NeedRefreshTime;
		MyActivityManager.getInstance().pushOneActivity(this);
		setContentView(R.layout.activity_banner_detail);

		iv_setting.setImageResource(R.mipmap.share);
		iv_setting.setVisibility(View.VISIBLE);

		// BaseActivity.onTouch returns true, so touches on the empty-state view are consumed
		// rather than reaching the list beneath.
		llNoResult.setOnTouchListener(this);
		foot = LayoutInflater.from(getContext()).inflate(R.layout.child_common_foot, null);
		// With a "banner" extra the Subject also supplies a header image; otherwise the "theme"
		// extra supplies it with no header. adInfo must be set here, before themeId and the title
		// are read from it below.
		if(getIntent().getExtras().get("banner")!=null){
			adInfo = (Subject) getIntent().getExtras().get("banner");
			headView = LayoutInflater.from(this).inflate(R.layout.headview_subimg_top, null, false);
			ImageView view = headView.findViewById(R.id.iv_subimg_top);
			ImageLoader.getInstance().displayImage(adInfo.getImgUrl(),view, FarmApplication.ADV_OPTION);
			lvProduct.addHeaderView(headView);
		}else{
			adInfo = (Subject) getIntent().getExtras().get("theme");
		}
		condition.put("pageSize", 20);
		condition.put("themeId", adInfo.getThemeId());

		tvTitle.setText(adInfo.getTitle());
		
		lvProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Counts the header as a row: firstVisibleItem 6 shows the back-to-top button, 5
				// hides it.
				if (firstVisibleItem > 5) {
					ivBackToTop.setVisibility(View.VISIBLE);
				} else {
					ivBackToTop.setVisibility(View.GONE);
				}
			}
		});
		
		initBannerProductList();
		
		reqShareInfo();
	}
	
	/**
	 * The base reload button calls this once the network is back, so a retry reloads from page 1
	 * instead of only showing the loading animation.
	 */
	@Override
	public void showWebviewLoading() {
	  initBannerProductList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with this activity so their callbacks stop after the
		// screen is destroyed.
		HttpU.getInstance().cancelTag(this);
	}
	
	private void initBannerProductList(){
		showWaitDialog();
		page = 1;
		condition.put("page", page);
		getBannerProductList();
	}
	
	private void loadBannerProductList(){
		page++;
		condition.put("page", page);
		getBannerProductList();
	}
	
	private void getBannerProductList(){
		// The end footer is removed before every request and added again only by the callback, so
		// it is never attached twice.
		lvProduct.removeFooterView(foot);
		HttpU.getInstance().post(this, Constants.HOST+"/member/goods/searchGoodsByPageSeven.shtml", condition, this, new HttpCallback(){
			@Override
			public void onAfter() {
				super.onAfter();
				dismissWaitDialog();
			}

			@Override
			public void onResponse(String response) {
				try {
					if(JsonParseUtil.isSuccessResponse(response)){
						Map<String,Object> map = JsonParseUtil.parseMapValue(response, "result");
						if(map.get("list")!=null){
							List<GoodsStandard> dataList = JsonParseUtil.parseProductList3(map.get("list").toString());
							// Only a non-empty first page builds a new adapter; an empty first
							// page just shows the no-result view.
							if(page==1){
								if(dataList==null){
									dataList=new ArrayList<GoodsStandard>();
								}
								if(dataList.size()>0){
							        adapter = new CommonProductAdapter(dataList, BannerDetailActivity.this, handler);
							        lvProduct.setAdapter(adapter);
									llNoResult.setVisibility(View.GONE);
                                } else {
                                    llNoResult.setVisibility(View.VISIBLE);
                                }
							} else {
                                // Later pages are appended to the existing adapter; if there is
                                // none, those rows are dropped.
                                if (adapter != null) {
                                    adapter.addProductList(dataList);
                                }
                            }
                            // Any count other than pageSize counts as the last page: 13 rows adds
                            // the footer, exactly 20 leaves it off so another page can be
                            // requested.
                            if (dataList == null || dataList.size() != 20) {
								lvProduct.addFooterView(foot);
							}
						} else {
                            // A result that has no "list" entry is also treated as the end.
                            lvProduct.addFooterView(foot);
                        }
					} else {
						ToastUtil.show(BannerDetailActivity.this, JsonParseUtil.getMsgValue(response));
					}
				} catch (Exception e) {
					e.printStackTrace();
					tvNodata.setText("暂无数据");
					llNoResult.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Requests share content for this theme (type "1") into shareMap; an error response or a parse
	 * failure leaves shareMap unchanged.
	 */
	private void reqShareInfo() {
		if (adInfo == null) {
			return;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("type", "1");
		param.put("id", adInfo.getThemeId());
		HttpU.getInstance().post(this, Constants.HOST + "/core/share/getCoreShareByType", param, this, new HttpCallback() {
			@Override
			public void onAfter() {
				super.onAfter();
				dismissWaitDialog();
			}

			@Override
			public void onResponse(String response) {
				try {
					if (JsonParseUtil.isSuccessResponse(response)) {
						shareMap = JsonParseUtil.parseMapValue(response, "result");
					} else {
						ToastUtil.show(BannerDetailActivity.this, JsonParseUtil.getMsgValue(response));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@OnClick({R.id.ll_back,R.id.iv_back_to_top})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.ll_back:
			exitActivity();
			break;
		case R.id.iv_back_to_top:
			// Scrolls smoothly over 300 ms, then calls setSelection(0) after the same delay so the
			// list ends exactly on the first row.
			lvProduct.smoothScrollToPositionFromTop(0, 0, 300);
			lvProduct.postDelayed(new Runnable() {
				@Override
				public void run() {
					lvProduct.setSelection(0);
				}
			}, 300);
			break;
		}
	}

	@OnClick(R.id.iv_setting)
	public void clickShare() {
		// A tap before reqShareInfo has succeeded does nothing.
		if (null == shareMap) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		// Maps the response keys shareTitle, shareContent, imgUrl and shareUrl onto the title,
		// content, imgurl and linkurl keys passed to CommonShareDialog.
		map.put("title", (String) shareMap.get("shareTitle"));
		map.put("content", (String) shareMap.get("shareContent"));
		map.put("imgurl",(String) shareMap.get("imgUrl"));
		map.put("linkurl",(String) shareMap.get("shareUrl"));
        new CommonShareDialog(BannerDetailActivity.this, map);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to UMShareAPI so share flows started from the dialog receive their
		// callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 and the share info only when NeedRefreshTime has changed since this
		// screen last read it.
		if (needRefreshTime != FarmApplication.NeedRefreshTime) {
			needRefreshTime = FarmApplication.NeedRefreshTime;
			initBannerProductList();
			reqShareInfo();
		}
	}
}
