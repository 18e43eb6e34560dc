/*
 * Lists the products of one theme, the Subject passed under the "subject" extra, grouped by the
 * types in typeList. getNewSubjectProductList posts the themeId, stores typeList and goodsMap,
 * fills both tab adapters and loads type 0 via changeData. The list carries an image header and a
 * scrolling tab row, newTab2, while the layout's newTab1 shows only after scrolling. Tab picks
 * arrive as handler message 1, which syncs both tab rows and swaps goodsList. reqShareInfo feeds
 * clickShare, and onResume repeats both requests when FarmApplication.NeedRefreshTime has changed.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.adapter.NewUserProductAdapter;
import com.ellanor.supply.ui.adapter.tab.TabSubjectAdapter;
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

import okhttp3.Request;

public class NewSubjectProductListActivity extends BaseActivity {

    @BindView(R.id.no_result)
    LinearLayout llNoResult;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    // 没有滑动真正的tab
    @BindView(R.id.tab)
    TabLayout newTab1;

    /**
     * Inflated in code and added as a list header so it scrolls with the content; newTab1 is the
     * layout copy shown over the list once the header scrolls away.
     */
    private TabLayout newTab2;

    @BindView(R.id.iv_back_to_top)
    ImageView ivBackToTop;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    private NewUserProductAdapter goodAdapter;// 商品选择Adapter
    private TabSubjectAdapter tabSubjectAdapter1;// 时间分类adapter
    /**
     * Drives newTab2; it shares the handler with tabSubjectAdapter1, so a selection in either row
     * reaches the same code.
     */
    private TabSubjectAdapter tabSubjectAdapter2;
    private Subject subject;

    // 时间分类list
    private List<String> typeList;
    // 商品list
    private List<GoodsStandard> goodsList = new ArrayList<>();
    // 商品出现位置
    private int[] tabTagPostion;
    /**
     * Maps each typeList entry to its goods; changeData looks types up by that string.
     */
    private Map<String, List<GoodsStandard>> goodsMap;
    /**
     * Height for the newTab2 header row, read from the sidebar_top_margin dimen.
     */
    private int tabHeight;
    private Map<String, Object> shareMap;
    /**
     * Snapshot of FarmApplication.NeedRefreshTime; onResume reloads only when the global value
     * differs from it.
     */
    private long needRefreshTime;
    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the first load, so that load does not trigger a second one on the first
        // onResume.
        needRefreshTime = FarmApplication.NeedRefreshTime;
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_new_subject_product_list);
        iv_setting.setImageResource(R.mipmap.share);
        iv_setting.setVisibility(View.VISIBLE);
        setStatusBar(1);

        // The launching intent must carry a Subject under "subject"; subject is used unguarded
        // here and in both requests.
        subject = (Subject) getIntent().getExtras().get("subject");

        headView = LayoutInflater.from(this).inflate(R.layout.headview_subimg_top, null, false);
        tabHeight = (int) getResources().getDimension(R.dimen.sidebar_top_margin);
        ImageView ivTop = (ImageView) headView.findViewById(R.id.iv_subimg_top);
        ImageLoader.getInstance().displayImage(subject.getImgUrl(), ivTop, FarmApplication.BOUTIQUE_OPTIPON);

        newTab2 = (TabLayout) LayoutInflater.from(this).inflate(R.layout.head_tab_subject, null);
        // AbsListView params are used because newTab2 becomes a ListView header child.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, tabHeight);
        newTab2.setLayoutParams(params);

        // Stays hidden until onScroll finds the first header scrolled off.
        newTab1.setVisibility(View.GONE);

        tvTitle.setText(subject.getTitle());

        // Any touch on the list clears isClick; returning false leaves scrolling and item clicks
        // to the ListView.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClick = false;
                return false;
            }
        });

        tabSubjectAdapter1 = new TabSubjectAdapter(this, newTab1, handler);
        tabSubjectAdapter2 = new TabSubjectAdapter(this, newTab2, handler);
        getNewSubjectProductList();
        reqShareInfo();
    }

    /**
     * Reuses the product request as this activity's showWebviewLoading action.
     */
    @Override
    public void showWebviewLoading() {
        getNewSubjectProductList();
    }

    private void getNewSubjectProductList() {
        Map params_map = new HashMap<>();
        params_map.put("themeId", subject.getThemeId());
        HttpU.getInstance()
                .post(this, Constants.HOST + "/theme/getGoodsByThemeId.shtml", params_map,
                        this, new HttpCallback() {
                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                showWaitDialog();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                dismissWaitDialog();
                            }

                            @Override
                            public void onResponse(String responseStr) {
                                try {
                                    if (JsonParseUtil.isSuccessResponse(responseStr)) {
                                        // typeList and goodsMap both come from the "result" JSON,
                                        // under the keys "typeList" and "goodsMap".
                                        typeList = JsonParseUtil.getStringList(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(responseStr), "typeList"));
                                        goodsMap = JsonParseUtil.parseGsonMap2(JsonParseUtil.getStringValue(JsonParseUtil.getResultJson(responseStr), "goodsMap"));
                                        tabSubjectAdapter1.creatTimeTab(typeList);
                                        tabSubjectAdapter1.refreshTimeTab();

                                        tabSubjectAdapter2.creatTimeTab(typeList);
                                        tabSubjectAdapter2.refreshTimeTab();
                                        // Sized to the new typeList on each success, one slot per
                                        // type.
                                        tabTagPostion = new int[typeList.size()];
                                        // With an empty typeList, tabTagPostion[0] throws and the
                                        // catch below shows the no-data view.
                                        changeData(0);

                                        // Headers are added only on the first success, so later
                                        // reloads do not stack duplicates.
                                        if (listview.getHeaderViewsCount() == 0) {
                                            listview.addHeaderView(headView);
                                            listview.addHeaderView(newTab2);
                                        }
                                        // The first success creates the adapter. Later reloads
                                        // reset both tab rows to index 0 to match changeData(0)
                                        // and only notify.
                                        if (goodAdapter == null) {
                                            goodAdapter = new NewUserProductAdapter(goodsList, tabTagPostion, typeList, NewSubjectProductListActivity.this, false, handler);
                                            listview.setAdapter(goodAdapter);
                                        } else {
                                            tabSubjectAdapter1.setSelectPostition(0);
                                            tabSubjectAdapter2.setSelectPostition(0);
                                            goodAdapter.notifyDataSetChanged();
                                        }

                                        // Set on every success, each time replacing the previous
                                        // listener.
                                        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                            }

                                            @Override
                                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                                // Item 0 is headView; once it scrolls past the top
                                                // the pinned newTab1 appears, and it hides again
                                                // when the header returns.
                                                if (firstVisibleItem > 0) {
                                                    newTab1.setVisibility(View.VISIBLE);
                                                } else {
                                                    newTab1.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    } else {
                                        ToastUtil.show(NewSubjectProductListActivity.this, JsonParseUtil.getMsgValue(responseStr));
                                    }
                                } catch (Exception e) {
                                    // Any exception, such as an empty typeList or a type missing
                                    // from goodsMap, ends in the no-data view.
                                    e.printStackTrace();
                                    tvNodata.setText("暂无数据");
                                    llNoResult.setVisibility(View.VISIBLE);
                                }
                            }
                        });
    }

    /**
     * Set true by the back-to-top button and by tab messages, and false by any touch on the list.
     */
    private boolean isClick = false;

    /**
     * Replaces goodsList with the goods of type i and pads an odd count with one empty
     * GoodsStandard, so 5 goods give 6 entries. tabTagPostion[i] is computed after the clear, so
     * it is always 0. A type with no entry in goodsMap makes addAll throw.
     */
    private void changeData(int i) {
        goodsList.clear();
        tabTagPostion[i] = goodsList.size() / 2;
        List<GoodsStandard> list = goodsMap.get(typeList.get(i));
        goodsList.addAll(list);
        if (list.size() % 2 != 0) {
            GoodsStandard good = new GoodsStandard();
            goodsList.add(good);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_back, R.id.iv_back_to_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.iv_back_to_top:
                isClick = true;
                // Smooth-scrolls to the top over 300 ms, then setSelection(0) after the same delay
                // lands exactly on item 0 even if the smooth scroll stopped short.
                listview.smoothScrollToPositionFromTop(0, 0, 300);
                listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listview.setSelection(0);
                    }
                }, 300);
                break;
        }
    }

    @OnClick({R.id.iv_setting})
    public void clickShare() {
        // Works only after reqShareInfo has succeeded; before that a tap does nothing. The values
        // are cast to String, so a non-string value throws ClassCastException.
        if (null != shareMap) {
            Map<String, String> shareMap_input = new HashMap<String, String>();
            shareMap_input.put("title", (String) shareMap.get("shareTitle"));
            shareMap_input.put("content", (String) shareMap.get("shareContent"));
            shareMap_input.put("imgurl", (String) shareMap.get("imgUrl"));
            shareMap_input.put("linkurl", (String) shareMap.get("shareUrl"));
            CommonShareDialog shareDialog = new CommonShareDialog(this, shareMap_input);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share flows launched from the share dialog get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler uses the
     * main looper and may touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // isClick is set just before the test, so a message with what 1 always updates
                    // both tab rows and the goods.
                    isClick = true;
                    // arg1 carries the selected tab index, which is also the index into typeList.
                    int postion = msg.arg1;
                    if (isClick) {
                        tabSubjectAdapter1.setSelectPostition(postion);
                        tabSubjectAdapter2.setSelectPostition(postion);
                        changeData(postion);
                        if (goodAdapter != null) {
                            goodAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    private void reqShareInfo() {
        Map shareMap_input = new HashMap<>();
        // Share data is requested with type "1" and the theme id.
        shareMap_input.put("type", "1");
        shareMap_input.put("id", subject.getThemeId());
        HttpU.getInstance()
                .post(this, Constants.HOST + "/core/share/getCoreShareByType",
                        shareMap_input, NewSubjectProductListActivity.this,
                        new HttpCallback() {
                            @Override
                            public void onAfter() {
                                super.onAfter();
                            }

                            @Override
                            public void onResponse(String responseStr) {
                                try {
                                    if (JsonParseUtil.isSuccessResponse(responseStr)) {
                                        // Stores the "result" map; clickShare reads shareTitle,
                                        // shareContent, imgUrl and shareUrl from it.
                                        shareMap = JsonParseUtil.parseMapValue(responseStr, "result");
                                    } else {
                                        ToastUtil.show(NewSubjectProductListActivity.this, JsonParseUtil.getMsgValue(responseStr));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updating the snapshot first means one change in the global value causes exactly one
        // reload of products and share data.
        if (needRefreshTime != FarmApplication.NeedRefreshTime) {
            needRefreshTime = FarmApplication.NeedRefreshTime;
            // 更新专题商品数据
            getNewSubjectProductList();
            reqShareInfo();
        }
    }
}
