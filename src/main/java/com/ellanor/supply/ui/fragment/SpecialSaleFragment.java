/*
 * Shows the goods of one timed sale, with a countdown and a pull-to-refresh list. The sale is
 * either the upcoming round, when there is no "flag" argument, or the running one.
 * initAllMembersView reads the arguments, sets the countdown target in epoch seconds and registers
 * for "TIME_TASK" broadcasts; the receiver then redraws hours, minutes and seconds from
 * FarmApplication.NOW_TIME. A refresh, started automatically just after setup or by pulling,
 * reloads page 1 and replaces the adapter. The adapter asks for the next page by sending message 2
 * to handler, which appends to that same adapter. Requests are tagged with the fragment, so
 * onDestroyView can cancel them when it unregisters the receiver.
 */
package com.ellanor.supply.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.ui.adapter.SpecialSaleProductAdapter;
import com.ellanor.supply.ui.widget.LoadingHeader;
import com.ellanor.supply.ui.widget.MyListView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.TimeCalculate;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialSaleFragment extends BaseFragment {
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout rotateHeaderWebViewFrame;
    @BindView(R.id.lv_special_list)
    MyListView lvSpecialList;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time_label)
    TextView tvTimeLabel;
    @BindView(R.id.tv_time_hour)
    TextView tvHour;
    @BindView(R.id.tv_time_min)
    TextView tvMin;
    @BindView(R.id.tv_time_sec)
    TextView tvSec;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Page number sent to the server; reset to 1 on refresh and increased before each load-more
     * request, whether or not that request succeeds.
     */
    private int page = 1;

    private SpecialSaleProductAdapter adapter;
    private SpecialSale specialSale;
    /**
     * Empty or null selects the upcoming round, anything else the running one; the same test picks
     * the request flag and activity id.
     */
    private String tab;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Both arguments are needed: specialSale is dereferenced below with no null check.
        tab = getArguments().getString("flag");
        specialSale = (SpecialSale) getArguments().getSerializable("specialSale");
        if(BBCUtil.isEmpty(tab)) {//即将开始
            if(!BBCUtil.isEmpty(specialSale.getNextStartTime())) {
                llTop.setVisibility(View.VISIBLE);
                tvStatus.setText("开抢倒计时");
                tvTimeLabel.setText("距开始");

                // Dividing by 1000 drops the milliseconds so the value is in the same unit as
                // NOW_TIME, which the receiver compares to it directly; e.g. 1,700,000,000,500 ms
                // becomes 1,700,000,000.
                target = DateUtil.getDateDetailTime(specialSale.getNextStartTime()).getTime() / 1000;
            }
            else{
                llTop.setVisibility(View.GONE);
            }
        }else{//进行时
            if(!BBCUtil.isEmpty(specialSale.getEndTime())){
                tvStatus.setText("抢购进行时");
                tvTimeLabel.setText("距结束");

                target = DateUtil.getDateDetailTime(specialSale.getEndTime()).getTime() / 1000;
            }
            else{
                llTop.setVisibility(View.GONE);
            }
        }
        initPtrFrame();

        // autoRefresh is posted to run 100 ms later on the frame's queue; it opens the header and
        // fires onRefreshBegin, which loads page 1.
        rotateHeaderWebViewFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateHeaderWebViewFrame.autoRefresh();
            }
        }, 100);
        // Paired with unregisterReceiver in onDestroyView; the receiver writes to the bound
        // TextViews, so it must not outlive the view.
        getContext().registerReceiver(receiver, new IntentFilter("TIME_TASK"));
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_special_sale;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(receiver);
        HttpU.getInstance().cancelTag(this);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No start or end time was supplied, so the countdown labels are left as laid out.
            if (target == 0) {
                return;
            }
            long time = FarmApplication.NOW_TIME;
            // Both values are seconds and are scaled to milliseconds for TimeCalculate, e.g.
            // NOW_TIME 940 and target 1000 pass 940000 and 1000000, a 60-second gap returned under
            // the "hour", "min" and "sec" keys.
            if (target > time) {
                Map<String, String> map = TimeCalculate.getTimeMap(time * 1000, target * 1000);
                tvHour.setText(map.get("hour"));
                tvMin.setText(map.get("min"));
                tvSec.setText(map.get("sec"));
            } else {
                tvHour.setText("0");
                tvMin.setText("0");
                tvSec.setText("0");
            }
        }
    };
    /**
     * Countdown end in epoch seconds, set once in initAllMembersView; 0 means there is no
     * countdown.
     */
    private long target;

    /**
     * 加载框架
     */
    private void initPtrFrame() {

        LoadingHeader header = new LoadingHeader(getContext());
        rotateHeaderWebViewFrame.setHeaderView(header);
        rotateHeaderWebViewFrame.addPtrUIHandler(header);
        // Horizontal drags do not start a pull, so sideways movement in the content is not taken
        // as a refresh.
        rotateHeaderWebViewFrame.disableWhenHorizontalMove(true);
        rotateHeaderWebViewFrame.setLastUpdateTimeRelateObject(this);

        rotateHeaderWebViewFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新
                initSpecilaList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content cannot scroll further up, that is, when
                // the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });

        // Pull resistance 1.7 and a release threshold of 1.2 header heights; with pull-to-refresh
        // off, the refresh fires on release, and the header stays shown until refreshComplete.
        rotateHeaderWebViewFrame.setResistance(1.7f);
        rotateHeaderWebViewFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        rotateHeaderWebViewFrame.setDurationToClose(200);
        rotateHeaderWebViewFrame.setDurationToCloseHeader(1000);
        rotateHeaderWebViewFrame.setPullToRefresh(false);
        rotateHeaderWebViewFrame.setKeepHeaderWhenRefresh(true);

        lvSpecialList.setNestParent(rotateHeaderWebViewFrame);
    }

    /**
     * Starts over from page 1 with 20 items per page. The upcoming tab sends flag "2" with the
     * next round's id; otherwise flag "1" goes with the current id.
     */
    public void initSpecilaList() {
        page = 1;
        Map<String, Object> parameters = new HashMap<String, Object>();
        if(BBCUtil.isEmpty(tab)) {
            parameters.put("flag", "2");
            parameters.put("activityId", specialSale.getNextId());
        }
        else {
            parameters.put("flag", "1");
            parameters.put("activityId", specialSale.getId());
        }

        parameters.put("page", page);
        parameters.put("pageSize", "20");
        HttpU.getInstance().post(getActivity(), Constants.HOST+"/member/goods/searchGoodsByPageSeven.shtml", parameters, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the refresh animation started by autoRefresh or a pull.
                rotateHeaderWebViewFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        Map<String, Object> resultMap = JsonParseUtil.parseMapValue(response, "result");
                        List<GoodsStandard> productList = JsonParseUtil.parseProductList3(resultMap.get("list").toString());
                        // A new adapter replaces the old one, dropping any pages loaded before; it
                        // gets handler so it can ask for more pages.
                        adapter = new SpecialSaleProductAdapter(getContext(), productList, R.layout.child_special_sale, handler, tab);
                        lvSpecialList.setAdapter(adapter);
                    } else {
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The adapter sends what == 2 to ask for the next page; other codes are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 2){//加载更多
                loadSpecilaList();
            }
        }
    };

    /**
     * Requests page + 1 with the same activity choice as initSpecilaList and appends to the
     * existing adapter. It is reached only through handler, which only adapters created in
     * initSpecilaList hold, so adapter is set by then.
     */
    private void loadSpecilaList(){
        page ++;
        Map<String, Object> parameters = new HashMap<String, Object>();
        if(BBCUtil.isEmpty(tab)) {
            parameters.put("flag", "2");
            parameters.put("activityId", specialSale.getNextId());
        }
        else {
            parameters.put("flag", tab);
            parameters.put("activityId", specialSale.getId());
        }
        parameters.put("page", page);
        parameters.put("pageSize", "20");
        HttpU.getInstance().post(getActivity(), Constants.HOST+"/member/goods/searchGoodsByPageSeven.shtml", parameters, this, new HttpCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                rotateHeaderWebViewFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        Map<String, Object> resultMap = JsonParseUtil.parseMapValue(response, "result");
                        List<GoodsStandard> productList = JsonParseUtil.parseProductList3(resultMap.get("list").toString());
                        // Appends rather than replaces, so earlier pages stay in the list.
                        adapter.addProductList(productList);
                    } else {
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
