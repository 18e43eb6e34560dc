/*
 * Shows a supplier's orders in four swipeable tabs, each with a badge count, and filters all of
 * them by a trade type chosen in a dialog. A ViewPager holds four OrderItemFragment pages, and a
 * small cursor under the tab row slides to the selected tab. The chosen type lives in one field
 * and in the shared orderParams map. That map feeds both the per-page setType calls and the
 * presenter's count request, whose answer arrives back in setOrderListNumber. Two broadcast
 * receivers, registered in onCreate and removed in onDestroy, refresh the counts and forward timer
 * ticks to every page.
 */
package com.ellanor.supply.ui.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.myinterface.HomeI;
import com.ellanor.supply.presenter.OrderP;
import com.ellanor.supply.ui.adapter.MyFragmentPagerAdapter;
import com.ellanor.supply.ui.fragment.OrderItemFragment;
import com.ellanor.supply.ui.view.OrderListActivityView;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.ui.widget.dialog.SelectOrderTypeDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderListActivity extends BaseFragmentActivity implements OrderListActivityView, HomeI {
    @BindView(R.id.tv_item1_dot)
    TextView tvItem1Dot;
    @BindView(R.id.tv_item2_dot)
    TextView tvItem2Dot;
    @BindView(R.id.tv_item3_dot)
    TextView tvItem3Dot;
    @BindView(R.id.tv_item4_dot)
    TextView tvItem4Dot;
    @BindView(R.id.tv_order_item1)
    TextView tvOrderItem1;
    @BindView(R.id.tv_order_item2)
    TextView tvOrderItem2;
    @BindView(R.id.tv_order_item3)
    TextView tvOrderItem3;
    @BindView(R.id.tv_order_item4)
    TextView tvOrderItem4;
    @BindView(R.id.rl_item1)
    RelativeLayout rlItem1;
    @BindView(R.id.rl_item2)
    RelativeLayout rlItem2;
    @BindView(R.id.rl_item3)
    RelativeLayout rlItem3;
    @BindView(R.id.rl_item4)
    RelativeLayout rlItem4;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_search)
    CleanableEditText tvSearch;
    @BindView(R.id.iv_cousor)
    ImageView ivCousor;
    @BindView(R.id.vp_orderlist)
    ViewPager vp_orderlist;
    @BindView(R.id.tv_selectorder)
    TextView tv_selectorder;


    /**
     * Fixed at four pages, indexed the same way as the tab views and the rl_item click cases;
     * mFragments stays null until initView runs.
     */
    private OrderItemFragment[] mFragments;

    private MyFragmentPagerAdapter adapter;
    private List<TextView> tabList;
    private int bmpW;//每个标签的宽度
    private int pW;//指示条偏移x
    private int currIndex = 0;
    private int type = 0; //0 全部订单 1采购订单 2云店订单
    /**
     * Page index to open first, taken from the launching intent; 0 goes through setSelect
     * directly, any other value goes through the pager.
     */
    private int itemtype = 0;
    /**
     * Last selected page index, written by setSelect; the type handler reloads only this page
     * after a type change.
     */
    int end = 0;

    private OrderP orderP;
    /**
     * Request parameters handed out live through getOrderParams; its tradeType entry is rewritten
     * whenever the type changes or a count refresh is requested.
     */
    private Map<String, Object> orderParams = new HashMap<>();

    /**
     * When this equals "1", leaving the screen pops to the first activity instead of the normal
     * exit.
     */
    private String flag = "";

    /**
     * 定义Handler负责及时更新
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the new trade type, so the sender must use 0, 1 or 2 as what. Any
            // other value still reaches the fragments and the params, but it leaves the label text
            // unchanged.
            type = msg.what;
            switch (type) {
                case 0:
                    tv_selectorder.setText("全部订单");
                    break;
                case 1:
                    tv_selectorder.setText("采购订单");
                    break;
                case 2:
                    tv_selectorder.setText("云店订单");
                    break;
            }

            // Every page gets the new type so that a later swipe shows filtered data, but only the
            // visible page reloads right away.
            mFragments[0].setType(type);
            mFragments[1].setType(type);
            mFragments[2].setType(type);
            mFragments[3].setType(type);
            mFragments[end].initData();
            // The type is put into the params map before the count request, so the badges follow
            // the new filter.
            orderParams.put("tradeType", type);
            orderP.getOrderListNumber();
            super.handleMessage(msg);
        }
    };

    /**
     * Fired by an "UPDATE_ORDER_NUMBER" broadcast; it re-sends the current type and asks again for
     * the badge counts.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            orderParams.put("tradeType", type);
            orderP.getOrderListNumber();
        }
    };

    /**
     * Runs on each "TIME_TASK" broadcast and calls updateTime on all four pages, including pages
     * not on screen.
     */
    private BroadcastReceiver timereceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TimeService's tick counts down the unpaid orders' pay buttons.
            for (OrderItemFragment fragment : mFragments) {
                fragment.updateTime();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared activity manager, which exitActivity relies on
        // when flag is "1".
        MyActivityManager.getInstance().pushOneActivity(this);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            itemtype = intent.getIntExtra("itemtype", 0);
            // The string extra may be absent, in which case flag becomes null; exitActivity
            // compares with "1".equals, so null simply takes the normal exit path.
            flag = getIntent().getStringExtra("flag");
        }
        setContentView(R.layout.activity_order_list);
        orderP = new OrderP(this);
        // tradeType must be in the map before the first count request, which is issued before the
        // pages exist.
        orderParams.put("tradeType", type);
        orderP.getOrderListNumber();
        initView();
        // The receivers are registered only after initView, because the timer receiver walks
        // mFragments and would hit a null array if a tick came earlier.
        registerReceiver(receiver, new IntentFilter("UPDATE_ORDER_NUMBER"));
        registerReceiver(timereceiver, new IntentFilter("TIME_TASK"));
        // Repeats the handler's label mapping for the type given in the intent; the dialog path
        // sets the label in the handler instead.
        switch (type) {
        case 0:
            tv_selectorder.setText("全部订单");
            break;
        case 1:
            tv_selectorder.setText("采购订单");
            break;
        case 2:
            tv_selectorder.setText("云店订单");
            break;
    }
    }


    @OnClick(R.id.tv_selectorder)
    public void selectOrderType() {
        // The dialog gets the current type and this activity's handler; the new choice comes back
        // as a Message to handleMessage.
        new SelectOrderTypeDialog(this, type, handler).showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered here, matching the two registerReceiver calls in
        // onCreate.
        unregisterReceiver(receiver);
        unregisterReceiver(timereceiver);
    }

    private void initView() {
        // Builds the four pages, each with a "state" argument, in the same order as the four tab
        // labels and click targets.
        mFragments = new OrderItemFragment[4];
        OrderItemFragment fragment0 = new OrderItemFragment();
        Bundle bdl0 = new Bundle();
        bdl0.putString("state", "1");
        fragment0.setArguments(bdl0);
        mFragments[0] = fragment0;
        OrderItemFragment fragment1 = new OrderItemFragment();
        Bundle bdl1 = new Bundle();
        bdl1.putString("state", "2");
        fragment1.setArguments(bdl1);
        mFragments[1] = fragment1;
        OrderItemFragment fragment2 = new OrderItemFragment();
        Bundle bdl2 = new Bundle();
        // The third page (index 2) gets an empty state string instead of a number.
        bdl2.putString("state", "");
        fragment2.setArguments(bdl2);
        mFragments[2] = fragment2;
        OrderItemFragment fragment3 = new OrderItemFragment();
        Bundle bdl3 = new Bundle();
        bdl3.putString("state", "3");
        fragment3.setArguments(bdl3);
        mFragments[3] = fragment3;
        mFragments[0].setType(type);
        mFragments[1].setType(type);
        mFragments[2].setType(type);
        mFragments[3].setType(type);
        // Each page gets this activity as its HomeI, so it can call click(index) to ask for a
        // reload of a given page.
        mFragments[0].setHomeI(this);
        mFragments[1].setHomeI(this);
        mFragments[2].setHomeI(this);
        mFragments[3].setHomeI(this);

        tabList = new ArrayList<>();
        tabList.add(tvOrderItem1);
        tabList.add(tvOrderItem2);
        tabList.add(tvOrderItem3);
        tabList.add(tvOrderItem4);

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        vp_orderlist.setAdapter(adapter);
        vp_orderlist.addOnPageChangeListener(pageChangeListener);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab is a quarter of the screen width. For example, on a 1080 px wide screen bmpW is
        // 270.
        bmpW = dm.widthPixels / 4;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        ivCousor.setLayoutParams(lp);
        // Centres the cursor inside a tab. At density 3 the 16 dp cursor is 48 px wide, so pW is
        // (270 - 48) / 2 = 111.
        pW = (bmpW - width) / 2;
        // The pager already starts on page 0, so setCurrentItem(0) would not fire onPageSelected;
        // tab 0 is styled and the cursor placed by calling setSelect directly.
        if (itemtype == 0) {
            setSelect(itemtype);
        } else {
            vp_orderlist.setCurrentItem(itemtype);
        }
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the IME search action is handled. The text is trimmed first, so a query
                    // of only spaces counts as empty.
                    if (!"".equals(tvSearch.getText().toString().trim())) {
                        // A comma anywhere in the query blocks the search and shows a toast.
                        if (tvSearch.getText().toString().trim().contains(",")) {
                            ToastUtil.show(OrderListActivity.this, "不能包含特殊字符");
                        } else {
                            keySearch(tvSearch.getText().toString().trim());
                        }
                    } else {
                        ToastUtil.show(OrderListActivity.this, "搜索关键词不能为空");
                    }
                    // The search action is consumed even when it is rejected; other editor actions
                    // return false and go to the default handling.
                    return true;
                }
                return false;
            }
        });
        tvItem1Dot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The size of the badge is reset to the dimen on every text change, and then it is
                // hidden for an empty value or a value of "0".
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvItem1Dot.getLayoutParams();
                lp.height = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                lp.width = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                tvItem1Dot.setLayoutParams(lp);
                tvItem1Dot.setGravity(Gravity.CENTER);
                if (s == null || s.length() == 0 || "0".equals(s.toString())) {
                    tvItem1Dot.setVisibility(View.GONE);
                } else {
                    // A capped value such as "99+" switches the width field to WRAP_CONTENT after
                    // the params have already been set on the view.
                    if (s.toString().contains("+")) {
                        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                    }
                }
            }
        });
        tvItem2Dot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same badge sizing and hiding as the first tab, applied to the second tab's
                // badge.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvItem2Dot.getLayoutParams();
                lp.height = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                lp.width = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                tvItem2Dot.setLayoutParams(lp);
                tvItem2Dot.setGravity(Gravity.CENTER);
                if (s == null || s.length() == 0 || "0".equals(s.toString())) {
                    tvItem2Dot.setVisibility(View.GONE);
                } else {
                    if (s.toString().contains("+")) {
                        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                    }
                }
            }
        });
        tvItem3Dot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same badge sizing and hiding, applied to the third tab's badge.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvItem3Dot.getLayoutParams();
                lp.height = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                lp.width = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                tvItem3Dot.setLayoutParams(lp);
                tvItem3Dot.setGravity(Gravity.CENTER);

                if (s == null || s.length() == 0 || "0".equals(s.toString())) {
                    tvItem3Dot.setVisibility(View.GONE);
                } else {
                    if (s.toString().contains("+")) {
                        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                    }
                }
            }
        });
        tvItem4Dot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same badge sizing and hiding, applied to the fourth tab's badge.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvItem4Dot.getLayoutParams();
                lp.height = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                lp.width = (int) getResources().getDimension(R.dimen.my_mihui_wait_dot);
                tvItem4Dot.setLayoutParams(lp);
                tvItem4Dot.setGravity(Gravity.CENTER);
                if (s == null || s.length() == 0 || "0".equals(s.toString())) {
                    tvItem4Dot.setVisibility(View.GONE);
                } else {
                    if (s.toString().contains("+")) {
                        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                    }
                }
            }
        });
    }

    /**
     * 输入法搜索响应
     */
    private void keySearch(String keyword) {
        // Opens the search results screen, passing the trimmed keyword as "searchKey".
        Intent intent = new Intent(this, OrderSearchResultActivity.class);
        intent.putExtra("searchKey", keyword);
        BBCUtil.start(this, intent);
    }

    @OnClick({R.id.rl_item1, R.id.rl_item2, R.id.rl_item3, R.id.rl_item4})
    public void onClick(View view) {
        // Tapping a tab only moves the pager; the styling and the cursor update then follow from
        // onPageSelected.
        switch (view.getId()) {
            case R.id.rl_item1:
                vp_orderlist.setCurrentItem(0);
                break;
            case R.id.rl_item2:
                vp_orderlist.setCurrentItem(1);
                break;
            case R.id.rl_item3:
                vp_orderlist.setCurrentItem(2);
                break;
            case R.id.rl_item4:
                vp_orderlist.setCurrentItem(3);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void exit() {

        exitActivity();
    }


    @Override
    public void exitActivity() {
        // The default exit of the base class is used for any flag other than "1".
        if ("1".equals(flag)) {
            MyActivityManager.getInstance().popToFirstActivity();
        } else {
            super.exitActivity();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs for both swipes and programmatic setCurrentItem calls, which keeps the tab
            // styling, the cursor and the end field in sync.
            setSelect(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The parameter shadows the end field; the first line stores it so the type handler later
     * knows which page is visible.
     */
    private void setSelect(int end) {
        this.end = end;
        changeTextColor(end);
        // The cursor slides in 100 ms from the old tab's offset to the new one. With bmpW 270 and
        // pW 111, going from tab 0 to tab 2 moves translationX from 111 to 651.
        ObjectAnimator.ofFloat(ivCousor, "translationX", currIndex * bmpW + pW, end * bmpW + pW).setDuration(100).start();
        // currIndex is the animation's next start point, and it is also the page that a 500/200
        // activity result reloads.
        currIndex = end;
    }

    /**
     * 设置选中时文本颜色与字体改变
     */
    private void changeTextColor(int index) {
        // All four labels are first reset to normal weight and the black1 colour, so only the
        // chosen one stands out afterwards.
        tvOrderItem1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvOrderItem2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvOrderItem3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvOrderItem4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvOrderItem1.setTextColor(getResources().getColor(R.color.black1));
        tvOrderItem2.setTextColor(getResources().getColor(R.color.black1));
        tvOrderItem3.setTextColor(getResources().getColor(R.color.black1));
        tvOrderItem4.setTextColor(getResources().getColor(R.color.black1));
        // An index outside 0 to 3 leaves all four labels in the reset style.
        switch (index) {
            case 0:
                tvOrderItem1.setTextColor(getResources().getColor(R.color.colorBlack));
                tvOrderItem1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                tvOrderItem2.setTextColor(getResources().getColor(R.color.colorBlack));
                tvOrderItem2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                tvOrderItem3.setTextColor(getResources().getColor(R.color.colorBlack));
                tvOrderItem3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                tvOrderItem4.setTextColor(getResources().getColor(R.color.colorBlack));
                tvOrderItem4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    @Override
    public void setOrderListNumber(Map<String, Object> map) {
        // Every badge is hidden first, so a key missing from the map, or a zero count, leaves its
        // badge hidden.
        tvItem1Dot.setVisibility(View.GONE);
        tvItem2Dot.setVisibility(View.GONE);
        tvItem3Dot.setVisibility(View.GONE);
        tvItem4Dot.setVisibility(View.GONE);
        Set<String> set = map.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Each value is turned into a string through toString and then parsed as an integer; a
            // value that is not numeric makes Integer.parseInt throw.
            String value = map.get(key).toString();
            if (!BBCUtil.isEmpty(value) && Integer.parseInt(value) > 0) {
                // Counts above 99 are shown as "99+". For example, 150 becomes "99+", while 42
                // stays "42".
                if (Integer.parseInt(value) > 99) {
                    value = "99+";
                }
                // Only three keys are mapped, to the first three badges; any other key in the map
                // is ignored.
                if ("underwayCount".equals(key)) {
                    tvItem1Dot.setText(value);
                    tvItem1Dot.setVisibility(View.VISIBLE);
                }
                if ("successCount".equals(key)) {
                    tvItem2Dot.setText(value);
                    tvItem2Dot.setVisibility(View.VISIBLE);
                }
                if ("redundCount".equals(key)) {
                    tvItem3Dot.setText(value);
                    tvItem3Dot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void scrollingBar(String from, float positionOffset, boolean next) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request code of 500 combined with a result code of 200 reloads the page that is
        // currently selected.
        if (requestCode == 500 && resultCode == 200) {
            mFragments[currIndex].initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                // The back key always goes through exit(), so flag decides where back leads;
                // returning false stops the base class from handling the key.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.show(OrderListActivity.this, msg);
    }

    @Override
    public Map<String, Object> getOrderParams() {
        // The same map instance is returned, not a copy, so it always reflects the latest
        // tradeType.
        return orderParams;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ImageView getGuideView() {
        return null;
    }

    @Override
    public void setStatusBar(String colorStr) {

    }

    @Override
    public void click(int index) {
        // The index must be below 4; when it is too large, or before initView has run, the call
        // does nothing.
        if (mFragments != null && index < mFragments.length) {
            mFragments[index].initData();
        }
    }
}
