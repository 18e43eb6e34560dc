/*
 * Shows one tab of a paged account-transaction list. The index given to newInstance is sent as the
 * transaction type, and 0 sends an empty type. initAllMembersView registers a receiver for
 * "dateSelectFilter" and loads page 1. Each broadcast stores the date range and reloads page 1. A
 * message with what 1 on handler loads the next page into the same adapter. If the host activity
 * implements ScrollableFragmentListener, it hears about attach and detach and can query
 * isViewBeingDragged.
 */
package com.ellanor.supply.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ellanor.supply.R;
import com.ellanor.supply.delegate.AbsListViewDelegate;
import com.ellanor.supply.model.dao.UserAmount;
import com.ellanor.supply.myinterface.ScrollableFragmentListener;
import com.ellanor.supply.myinterface.ScrollableListener;
import com.ellanor.supply.ui.adapter.BillListAdapter;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillFragment extends BaseFragment implements ScrollableListener {
    /**
     * Key under which newInstance stores the tab index in the arguments.
     */
    protected static final String BUNDLE_FRAGMENT_INDEX
            = "BaseFragment.BUNDLE_FRAGMENT_INDEX";

    /**
     * Tab index read from the arguments, defaulting to 0 when absent.
     */
    protected int mFragmentIndex;
    @BindView(R.id.lv_bill)
    ListView lv_bill;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_notdata)
    TextView tv_notdata;
    private BillListAdapter billListAdapter;
    /**
     * Last page requested: initAccountTrade resets it to 1, and loadAccountTrade raises it before
     * each request.
     */
    protected int pageIndex;
    private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();
    /**
     * Date range from the latest broadcast; both stay null until one arrives and are sent as they
     * are.
     */
    private String startDate, endDate;


    /**
     * Set in onAttach only when the host implements the interface, and set back to null in
     * onDetach.
     */
    protected ScrollableFragmentListener scrollListener;
    /**
     * Host activity captured at attach, used as the context for requests, adapters and toasts.
     */
    private Activity father;

    /**
     * Creates a new instance of the Fragment and insert the selected item
     * index in the bundle. This index tells the fragment which object
     * to show its data for.
     */
    public static BillFragment newInstance(int index) {
        BillFragment fragment = new BillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_FRAGMENT_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFragmentIndex = bundle.getInt(BUNDLE_FRAGMENT_INDEX, 0);
        }
        // onAttach has already run, so the listener is set if the host implements it; the index is
        // read first so the listener receives the right one.
        if (scrollListener != null) {
            scrollListener.onFragmentAttached(BillFragment.this, mFragmentIndex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The action string must match the one used by whoever sends the date broadcast; the
        // receiver is unregistered in onDestroy.
        getContext().registerReceiver(receiver,new IntentFilter("dateSelectFilter"));
        // Placeholder text, meaning "no detail records yet", shown inside rlNodata when the list
        // is empty.
        tv_notdata.setText("暂无明细记录");
        initData();
    }

    public void initData() {
        initAccountTrade();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_bill;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            father = getActivity();
            // If the host does not implement the interface, the ClassCastException is caught and
            // scrollListener stays null; father is still set because it comes before the cast.
            scrollListener = (ScrollableFragmentListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // The host is told before super.onDetach, while the listener reference is still held.
        if (scrollListener != null) {
            scrollListener.onFragmentDetached(this, mFragmentIndex);
        }
        super.onDetach();
        scrollListener = null;
    }

    //注销
    @Override
    public void onDestroy() {
          super.onDestroy();
          getContext().unregisterReceiver(receiver);
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Delegates the drag check to AbsListViewDelegate using the bound list.
        return mAbsListViewDelegate.isViewBeingDragged(event, lv_bill);
    }

    //账户明细列表（首次）
    private void initAccountTrade() {

        // Every call restarts at page 1 and replaces the adapter, so pages loaded earlier are
        // dropped.
        pageIndex = 1;

        String url = Constants.HOST + "/member/user/queryAccountTrade.shtml";

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("page", pageIndex);
        infoMap.put("pageSize", 20);

        //mFragmentIndex为0时不限类型
        infoMap.put("type", mFragmentIndex == 0 ? "" : mFragmentIndex);
        infoMap.put("createTimeStart", startDate);
        infoMap.put("createTimeEnd",endDate);

        HttpU.getInstance().post(father, url, infoMap, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        List<UserAmount> userAmount = JsonParseUtil.getUserAmount(response);

                        // The adapter receives handler, whose message 1 triggers loadAccountTrade.
                        billListAdapter = new BillListAdapter(father, userAmount, handler);
                        lv_bill.setAdapter(billListAdapter);

                        // Both a null and an empty result show the empty-state layout.
                        if (userAmount == null || userAmount.size() == 0) {
                            rlNodata.setVisibility(View.VISIBLE);
                        } else {
                            rlNodata.setVisibility(View.GONE);
                        }
                    } else {
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(father, msg);
                    }

                } catch (Exception e) {
                    // On a parse failure the empty state is shown, but the adapter set just before
                    // stays in place.
                    e.printStackTrace();
                    rlNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Only what == 1 loads the next page; other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadAccountTrade();
            }
        }
    };


    //账户明细列表（加载）
    private void loadAccountTrade() {

        // The increment happens before the request, for example from 1 to 2 after the first load,
        // so a failed request still advances the counter.
        pageIndex ++;

        String url = Constants.HOST + "/member/user/queryAccountTrade.shtml";

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("page", pageIndex);
        infoMap.put("pageSize", 20);

        //mFragmentIndex为0时不限类型
        infoMap.put("type", mFragmentIndex == 0 ? "" : mFragmentIndex);
        infoMap.put("createTimeStart", startDate);
        infoMap.put("createTimeEnd",endDate);

        HttpU.getInstance().post(father, url, infoMap, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        List<UserAmount> userAmount = JsonParseUtil.getUserAmount(response);
                        if (billListAdapter != null) {
                            // A successful page is appended to the adapter already on the list.
                            billListAdapter.addUserAmountList(userAmount);
                        } else {
                            billListAdapter = new BillListAdapter(father, userAmount, handler);
                        }

                    } else {
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(father, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * A missing extra yields null for that bound, and the list then reloads from page 1 using the
     * new range.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           startDate = intent.getStringExtra("startDate");
           endDate = intent.getStringExtra("endDate");
           initAccountTrade();
        }
    };

}
