/*
 * Shows a paged list of rebate policies for one type, with an empty-state panel.
 * initAllMembersView sets the empty text, reads the type and loads the first page into a new
 * adapter. The adapter gets the handler and posts message 2 to it, which fetches the next page and
 * adds it to the same adapter. The fields page, rebeteList and adapter are shared across these
 * requests.
 */
package com.ellanor.supply.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CouponPolicyNyso;
import com.ellanor.supply.ui.adapter.CumulativeRebateAdapter;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CumulativeRebateFragment extends BaseFragment {

    @BindView(R.id.lv_active)
    ListView lvActive;
    @BindView(R.id.tv_notdata)
    TextView tvNotdata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Sent to the server as "type", not "status", and also passed to the adapter.
     */
    private int type;
    /**
     * Starts at 1 and is never reset; getRebateList sends its current value, and loadRebateList
     * raises it first.
     */
    private int page=1;
    private List<CouponPolicyNyso> rebeteList;
    private CumulativeRebateAdapter adapter;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
         tvNotdata.setText("暂无相关活动");
        // Needs an arguments Bundle. A missing "type" key reads as 0.
        type= getArguments().getInt("type");
        getRebateList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_cumulative_rebate;
    }


    private void getRebateList(){
        Map<String,Object> parms=new HashMap<>();
        parms.put("type",type);
        parms.put("page", page);
        parms.put("pageSize", "20");
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/couponPolicyNyso/queryCouponRebateList.shtml", parms, this, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        // The list is parsed from the result section of the response, and each
                        // success builds a new adapter.
                        rebeteList= JsonParseUtil.getRebateList(JsonParseUtil.getResultJson(result));
                        adapter=new CumulativeRebateAdapter(getContext(),rebeteList,type,handler);
                        lvActive.setAdapter(adapter);
                    }else{
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(result));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This check runs after the try block whatever the outcome. After a toast or an
                // exception, rebeteList keeps its earlier value, so a first call that fails leaves
                // it null and shows the panel.
                if (rebeteList == null || rebeteList.size() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                } else {
                    rlNodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Wait dialog shown before the first-page request and dismissed in onAfter.
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }
        });
    }

    // Message 2 from the adapter asks for the next page
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    loadRebateList();
                    break;
            }
        }
    };

    private void loadRebateList(){
        // Raised before sending, so successive calls ask for pages 2, 3, and so on.
        page += 1;
        Map<String,Object> parms=new HashMap<>();
        parms.put("page", page);
        parms.put("type",type);
        parms.put("pageSize", "20");
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/couponPolicyNyso/queryCouponRebateList.shtml", parms, this, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        rebeteList = JsonParseUtil.getRebateList(JsonParseUtil.getResultJson(result));
                        // Adds the new page to the adapter built by getRebateList.
                        adapter.addRebateList(rebeteList);

                    }else{
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(result));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
