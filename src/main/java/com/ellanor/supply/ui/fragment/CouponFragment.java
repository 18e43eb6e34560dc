/*
 * Shows a paged list of coupons for one status, with an empty-state panel when the list has
 * nothing to show. initAllMembersView reads the status, loads page 1 and registers a receiver for
 * "UPDATE_COUPON_LIST". The adapter gets the handler and posts messages back to it, either to load
 * the next page or to receive a coupon. A successful receive marks the coupon, refreshes the list
 * and broadcasts the update, and each registered fragment of type 0 then reloads page 1. The
 * fields page, couponList and adapter are shared by all of these paths, and onDestroy cancels this
 * fragment's requests and unregisters the receiver.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.ui.adapter.CouponAdapter;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CouponFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_notdata)
    TextView tvNotdata;
    /**
     * Sent to the server as "status", passed to the adapter, and checked by the receiver, which
     * reloads only when it is 0.
     */
    private int type;
    /**
     * Number of the page requested last: getCouponList sets it back to 1, and each loadCouponList
     * raises it before sending.
     */
    private int page=1;
    /**
     * Reassigned with each parsed response, so it holds the most recently fetched page; getCoupon
     * searches this list.
     */
    private List<Coupon> couponList;
    /**
     * Created only when a first-page response has at least one coupon; loadCouponList and
     * getCoupon then work through it.
     */
    private CouponAdapter adapter;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Needs an arguments Bundle. A missing "type" key reads as 0, which is also the status
        // that reloads on the broadcast.
        type= getArguments().getInt("type");
        ivNoData.setImageResource(R.mipmap.no_coupon);
        tvNotdata.setText("暂无优惠券哦～");

        getCouponList();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        getContext().registerReceiver(receiver, new IntentFilter("UPDATE_COUPON_LIST"));
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_coupon;
    }


    /**
     * Loads the first page into a new adapter, replacing any list already shown. It resets the
     * page value to 1 before sending it.
     */
    private void getCouponList(){
        page=1;
        Map<String,Object> parms=new HashMap<>();
        parms.put("status",type);
        parms.put("page", page);
        // The page number is sent as an int, but the page size is sent as the string "20".
        parms.put("pageSize", "20");
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/couponNyso/queryCouponList.shtml", parms, this, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        couponList=JsonParseUtil.getCouponList(result);
                        // For a null or empty page, only the empty-state panel is shown; any
                        // adapter already set on the list stays in place.
                        if (couponList==null || couponList.size()==0){
                            rlNodata.setVisibility(View.VISIBLE);
                        }else{
                            rlNodata.setVisibility(View.GONE);
                            adapter=new CouponAdapter(getContext(),couponList,type,handler);
                            listview.setAdapter(adapter);
                        }
                    }else{
                        // On a non-success response the server's message is shown as a toast, and
                        // panel visibility is left as it was.
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(result));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // A parse failure shows the empty-state panel.
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The wait dialog spans only this first-page request; loadCouponList sets no such
                // hooks.
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }
        });
    }

    private void loadCouponList(){
        // Raised before the request, so after the first page (1) the calls send 2, then 3, and so
        // on.
        page += 1;
        Map<String,Object> parms=new HashMap<>();
        parms.put("page", page);
        parms.put("status",type);
        parms.put("pageSize", "20");
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/couponNyso/queryCouponList.shtml", parms, this, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        couponList=JsonParseUtil.getCouponList(result);
                        // Adds the new page to the existing adapter instead of replacing it.
                        adapter.addCouponList(couponList);

                    }else{
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(result));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           if (type==0){
               getCouponList();
           }
        }
    };

    // Messages from the adapter: 100 = receive a coupon (obj holds its id), 2 = load the next page
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                     // Uses msg.obj's string form as the coupon id to receive.
                     getCoupon(msg.obj.toString());
                    break;
                case 2:
                    loadCouponList();
                    break;
            }
        }
    };

    private void getCoupon(final String couponIds){
        Map<String,Object> parms=new HashMap<>();
        parms.put("couponIds",couponIds);
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/couponNyso/reveiveCoupon.shtml", parms, this, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    if (JsonParseUtil.isSuccessResponse(result)) {
                        for (Coupon coupon:couponList){
                            // The id string is parsed to an int and compared with each coupon, so
                            // "15" marks every coupon with id 15 in couponList as received.
                            if (coupon.getCouponId()==Integer.parseInt(couponIds)){
                                coupon.setHasRevceive(1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Intent intent=new Intent("UPDATE_COUPON_LIST");
                        // Every registered CouponFragment gets this broadcast, including this one,
                        // but only those with type 0 reload page 1.
                        getContext().sendBroadcast(intent);
                    }else{
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(result));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request in this class passes this fragment as its tag, so this call targets all of
        // them.
        HttpU.getInstance().cancelTag(this);
        getContext().unregisterReceiver(receiver);
    }
}
