/*
 * Shows the member's cart as one flattened ListView of grouped rows and keeps selection, totals,
 * quantities and deletions in step with the server. getCartList posts to the cart endpoint and
 * turns the response into a header, item and footer row for each delivery group, with one extra
 * group for invalid items, and each load builds a fresh NewCartListAdapter. Row widgets report
 * check and quantity changes back through the handler using message codes 1 to 5. The handler
 * updates the shared row objects, the master check box and the footer labels. Deletes and quantity
 * changes post to the server, and a successful delete reloads the whole list.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CartResult;
import com.ellanor.supply.model.dao.PostModel;
import com.ellanor.supply.model.dao.PostRuleStep;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.ui.adapter.CartInvalidTop;
import com.ellanor.supply.ui.adapter.CartItemBottom;
import com.ellanor.supply.ui.adapter.CartItemGoods;
import com.ellanor.supply.ui.adapter.CartItemTop;
import com.ellanor.supply.ui.adapter.NewCartListAdapter;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Implements ConfirmOKI so that each ConfirmDialog it opens calls executeOk once the user
 * confirms; delFlag tells that callback which kind of delete was asked for.
 */
public class CartActivity extends BaseActivity implements ConfirmOKI {
    @BindView(R.id.view_top_line)
    View viewTopLine;
    @BindView(R.id.ll_check_all)
    LinearLayout llCheckall;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.lv_carts)
    ListView listView;
    @BindView(R.id.rl_settlement)
    RelativeLayout rlSettlement;
    @BindView(R.id.no_result)
    LinearLayout llNoData;
    @BindView(R.id.tv_common_right)
    TextView tvEdit;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Stays null until the first response that has rows, so every click path checks it before
     * reading rows; each reload puts a new adapter in its place.
     */
    private NewCartListAdapter adapter;
    private boolean isEdit;
    /**
     * Mirrors the master check box; it starts true because every item is marked checked when a
     * list is built.
     */
    private boolean checkAllFlag = true;
    /**
     * Reusable buffer that getOrderContents clears and refills; its rows are copied into the list
     * given to the adapter.
     */
    private List<OrderContent> orderContents = new ArrayList<>();
    /**
     * Cleared and refilled on each settlement click, then passed to SettlementActivity as a
     * serialized extra, together with postModelList.
     */
    private List<TradeGoodsCar> cartitemlist = new ArrayList<>();
    private List<PostRuleStep> postModelList = new ArrayList<>();
    private List<CartResult> carts;
    private List<TradeGoodsCar> invalidCartList;
    private boolean can = true;
    private View headView;
    private TextView tvTitle2, tvEdit2;
    /**
     * headerHeight is the row-height offset that getScrollY adds once the first row has scrolled
     * away; both values come from the same dimension.
     */
    private int headerHeight, topHeight;
    /**
     * 0 means delete the checked eligible items and 1 means clear the invalid group; it is set
     * just before each ConfirmDialog opens and read in executeOk.
     */
    private int delFlag;
    private boolean goUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the activity manager so the go-home action can finish this screen along
        // with the others.
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_newcart);
        setStatusBar(1, R.color.big_background);
        tvTitle.setText("进货单");
        tvTitle.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        // The wait dialog stays up until the first getCartList request finishes, because its
        // onAfter dismisses it.
        showWaitDialog();
        topHeight = headerHeight = (int) getContext().getResources().getDimension(R.dimen.date_height);
        llCheckall.setOnClickListener(cbCheckAllListener);
        cbCheckAll.setOnClickListener(cbCheckAllListener);
        headerHeight = (int) getResources().getDimension(R.dimen.date_height);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.include_new_top, null);
        tvTitle2 = (TextView) headView.findViewById(R.id.tv_title);
        tvEdit2 = (TextView) headView.findViewById(R.id.tv_right);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.date_height));
        headView.setLayoutParams(params);
        tvTitle2.setText("进货单");
        tvEdit2.setText("删除");
        // Uses the same eligibility test as the main delete button (checked, real stock above
        // zero, status 1), so the dialog opens only when executeOk will find at least one id.
        tvEdit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OrderContent content : adapter.getOrderContents()) {
                    if (content instanceof CartItemGoods) {
                        TradeGoodsCar carModel = ((CartItemGoods) content).getTradeGoodsCar();
                        if (carModel.isCheck() && carModel.getRealStock() > 0 && carModel.getStatus() == 1) {
                            delFlag = 0;
                            new ConfirmDialog(CartActivity.this, CartActivity.this, "确认删除选中商品吗？");
                            return;
                        }
                    }
                }
                ToastUtil.show(CartActivity.this, "请选择要删除的商品");
            }
        });
        // Returning false leaves every touch to the list's own scrolling and click handling.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the user starts a drag, each item row has its image-refresh flag set to
                // true.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    for (OrderContent content : adapter.getOrderContents()) {
                        if (content instanceof CartItemGoods) {
                            ((CartItemGoods) content).setRefershImage(true);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only logs the scroll offset worked out by getScrollY; nothing else depends on
                // it.
                Log.i("lhp_bbc", "y=" + getScrollY(view));
            }
        });
        // checkEdit runs before any data arrives so the footer and both edit labels start in the
        // non-edit state.
        checkEdit();
        getCartList();
        // Any UPDATE_CART_LIST broadcast reloads the cart; onDestroy removes this registration.
        registerReceiver(receiver, new IntentFilter("UPDATE_CART_LIST"));
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        getCartList();
    }

    /**
     * Receives the UPDATE_CART_LIST broadcast and reloads the list with no further checks.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCartList();
        }
    };

    private View.OnClickListener cbCheckAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no rows loaded, the click would still have toggled the box, so it is set back
            // to the stored flag and nothing else changes.
            if (adapter == null) {
                cbCheckAll.setChecked(checkAllFlag);
                return;
            }
            // The flag is inverted before it is applied, so a click flips every group and item,
            // whatever state the box showed.
            checkAllFlag = !checkAllFlag;
            cbCheckAll.setChecked(checkAllFlag);
            checkAll(checkAllFlag);
            setLabel(false);
        }
    };

    /**
     * Sets the check state of every item row and every group header row, then redraws the list
     * once.
     */
    private void checkAll(boolean flag) {
        for (OrderContent content : adapter.getOrderContents()) {
            if (content instanceof CartItemGoods) {
                ((CartItemGoods) content).getTradeGoodsCar().setCheck(flag);
            }
            if (content instanceof CartItemTop) {
                ((CartItemTop) content).setCheckAll(flag);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Footer totals come only from the CartItemBottom rows, which compute their own count and fee,
     * so the item rows are not re-summed here; flag is passed to every item row as its
     * image-refresh setting.
     */
    private void setLabel(boolean flag) {
        int total = 0;
        double allFee = 0;
        for (OrderContent content : adapter.getOrderContents()) {
            if (content instanceof CartItemBottom) {
                total = total + ((CartItemBottom) content).getTotal();
                allFee = allFee + (((CartItemBottom) content).getAllFee());
            }
            if (content instanceof CartItemGoods) {
                ((CartItemGoods) content).setRefershImage(flag);
            }
        }
        tvSumPrice.setText("¥" + BBCUtil.getTaxFormat(allFee));
        // The count label is capped, so footers reporting 600 and 500 items give a total of 1100,
        // which shows as 999+ on both the settle and delete labels.
        if (total > 999) {
            tvSettlement.setText("结算(999+)");
            tvDeleteAll.setText("删除(999+)");
        } else {
            tvSettlement.setText("结算(" + total + ")");
            tvDeleteAll.setText("删除(" + total + ")");
        }
    }

    /**
     * Row widgets send their events here: 1 deletes one cart id held in arg1, 2 asks to clear the
     * invalid group, 3 changes a quantity, 4 toggles a whole delivery group, and 5 reports one
     * item's check change inside a group.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    deleteCarts(msg.arg1 + "");
                    break;
                case 2:
                    //清空失效商品
                    delFlag = 1;
                    new ConfirmDialog(CartActivity.this, CartActivity.this, "确认要清空失效商品吗？");
                    break;
                case 3:
                    //加减号
                    int num = 0;
                    // arg2 is sent to the server as the count and arg1 becomes the local count. A
                    // local count of 0 is raised to 1, unless arg2 is -1, in which case the
                    // message is dropped and no request is made.
                    if (msg.arg1 == 0) {
                        if (msg.arg2 == -1) {
                            return;
                        }
                        num = 1;
                        msg.arg1 = num;
                    }
                    changeCar((TradeGoodsCar) msg.obj, msg.arg2, msg.arg1);
                    break;
                // Applies the group's new state, held in obj, to every item whose cart has the
                // delivery type in arg1, then works out the master box.
                case 4:
                    for (OrderContent content : adapter.getOrderContents()) {
                        if (content instanceof CartItemGoods) {
                            if (((CartItemGoods) content).getCartResult().getDeliveryType() == msg.arg1) {
                                ((CartItemGoods) content).getTradeGoodsCar().setCheck((Boolean) msg.obj);
                                ((CartItemGoods) content).setRefershImage(false);
                            }
                        }
                    }
                    // When checking a group, the master box turns on only if every other group's
                    // header is already fully checked; the header of this group is skipped by the
                    // delivery-type test. Unchecking a group always clears the master box.
                    if ((Boolean) msg.obj) {
                        boolean flag = true;
                        for (OrderContent content : adapter.getOrderContents()) {
                            if (content instanceof CartItemTop) {
                                if (((CartItemTop) content).getCartResult().getDeliveryType() != msg.arg1) {
                                    if (!((CartItemTop) content).isCheckAll()) {
                                        flag = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (flag) {
                            cbCheckAll.setChecked(true);
                            checkAllFlag = true;
                        } else {
                            cbCheckAll.setChecked(false);
                            checkAllFlag = false;
                        }
                    } else {
                        cbCheckAll.setChecked(false);
                        checkAllFlag = false;
                    }
                    setLabel(false);
                    adapter.notifyDataSetChanged();
                    break;
                case 5:
                    // A group header becomes checked only when obj is true and every item row of
                    // that delivery type is checked; one unchecked item is enough to leave the
                    // header unchecked.
                    if ((Boolean) msg.obj) {
                        boolean flag = true;
                        for (OrderContent content : adapter.getOrderContents()) {
                            if (content instanceof CartItemGoods) {
                                if (((CartItemGoods) content).getCartResult().getDeliveryType() == msg.arg1) {
                                    if (!((CartItemGoods) content).isCheck()) {
                                        flag = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (flag) {
                            isCheckAll(msg.arg1, true);
                        } else {
                            isCheckAll(msg.arg1, false);
                        }
                    } else {
                        isCheckAll(msg.arg1, false);
                    }
                    setLabel(false);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate and cancels requests that were posted with
        // this activity as their tag.
        unregisterReceiver(receiver);
        HttpU.getInstance().cancelTag(this);
    }

    private void getCartList() {
        // Sends no parameters; the whole cart, valid and invalid items, comes back in one
        // response.
        HttpU.getInstance().post(this, Constants.HOST + "/member/car/selectCarListEight.shtml", null, this, new HttpCallback() {
            @Override
            public void onAfter() {
                // Runs whether the request succeeded or failed, so the wait dialog opened in
                // onCreate or onBefore always closes.
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    if (JsonParseUtil.isSuccessResponse(s)) {
                        carts = JsonParseUtil.parseCartList(s);
                        invalidCartList = JsonParseUtil.getInvalidCarList(s);
                        List<OrderContent> contents = new ArrayList<>();
                        if (carts != null && carts.size() > 0) {
                            for (CartResult cart : carts) {
                                for (PostModel postModel : cart.getDtoList()) {
                                    // Each item's price1 is recalculated from its current count by
                                    // BBCUtil.getPriceByCount before any row is built, so the rows
                                    // show prices that match the count.
                                    for (TradeGoodsCar car : postModel.getCarList()) {
                                        car.setPrice1(BBCUtil.getPriceByCount(car, car.getCount()).doubleValue());
                                    }
                                }
                            }
                            contents.addAll(getOrderContents(carts));
                        }
                        // Invalid items arrive as a flat list, so they are wrapped in a new
                        // CartResult holding a single PostModel; getInvalidContents and executeOk
                        // both read that list through getDtoList().get(0).
                        if (invalidCartList != null && invalidCartList.size() > 0) {
                            CartResult cartResult = new CartResult();
                            List<PostModel> postModels = new ArrayList<>();
                            PostModel postModel = new PostModel();
                            postModels.add(postModel);
                            cartResult.setDtoList(postModels);
                            postModel.setCarList(invalidCartList);
                            contents.addAll(getInvalidContents(cartResult));
                        }
                        // A non-empty result always gets a new adapter; because getOrderContents
                        // marks every item checked, the master box is set to checked to match.
                        if (contents.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            tvEdit.setVisibility(View.VISIBLE);
                            adapter = new NewCartListAdapter(CartActivity.this, contents);
                            listView.setAdapter(adapter);
                            cbCheckAll.setChecked(true);
                            setLabel(true);
                            setEdit(true);
                        } else {
                            // For an empty cart the old adapter keeps its instance but loses its
                            // rows, so the footer totals fall to 0 through setLabel.
                            if (adapter != null) {
                                adapter.getOrderContents().clear();
                                adapter.notifyDataSetChanged();
                                setLabel(false);
                            }
                            llNoData.setVisibility(View.VISIBLE);
                            // The empty view consumes every touch, so taps cannot reach the list
                            // behind it.
                            llNoData.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                            tvEdit.setVisibility(View.GONE);
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText("进货单");
                        }
                    } else {
                        ToastUtil.show(CartActivity.this, JsonParseUtil.getMsgValue(s));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llNoData.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.getOrderContents().clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 获取组装好的list
     */
    private List<OrderContent> getOrderContents(List<CartResult> carts) {
        orderContents.clear();
        // Each group becomes one header row, one row per item across all its PostModels, and one
        // footer row. For example, a group with PostModels holding 2 items and 1 item gives 5
        // rows.
        for (int i = 0; i < carts.size(); i++) {
            CartItemTop top = new CartItemTop(carts.get(i), handler);
            orderContents.add(top);
            for (PostModel postModel : carts.get(i).getDtoList()) {
                for (TradeGoodsCar model : postModel.getCarList()) {
                    // Every item starts checked on each load, so earlier selections are not kept
                    // across reloads.
                    model.setCheck(true);
                    CartItemGoods goods = new CartItemGoods(carts.get(i), model, handler);
                    orderContents.add(goods);
                }
            }
            CartItemBottom bottom = new CartItemBottom(carts.get(i));
            orderContents.add(bottom);
        }
        return orderContents;
    }

    /**
     * 获取失效商品组装好的list
     */
    private List<OrderContent> getInvalidContents(CartResult cartResult) {
        List<OrderContent> orderContents1 = new ArrayList<>();
        CartInvalidTop top = new CartInvalidTop(cartResult, handler);
        // The header gets the count of invalid items, and only the first PostModel is read, which
        // matches the single one built in getCartList.
        top.setTotal(cartResult.getDtoList().get(0).getCarList().size());
        orderContents1.add(top);
        for (TradeGoodsCar carModel : cartResult.getDtoList().get(0).getCarList()) {
            carModel.setCheck(true);
            CartItemGoods goods = new CartItemGoods(cartResult, carModel, handler);
            orderContents1.add(goods);
        }
        CartItemBottom bottom = new CartItemBottom(cartResult);
        orderContents1.add(bottom);
        return orderContents1;
    }

    /**
     * 隐藏删除和结算的tab
     */
    private void checkEdit() {
        // In edit mode the settlement bar is hidden and the delete-all button is shown; otherwise
        // the reverse. Both the page title bar and the inflated header get the same label.
        if (isEdit) {
            rlSettlement.setVisibility(View.GONE);
            tvDeleteAll.setVisibility(View.VISIBLE);
            tvEdit.setText("完成");
            tvEdit2.setText("完成");
        } else {
            rlSettlement.setVisibility(View.VISIBLE);
            tvDeleteAll.setVisibility(View.GONE);
            tvEdit.setText("删除");
            tvEdit2.setText("删除");
        }
    }

    /**
     * Pushes the current isEdit value and the refresh flag into every item row, then redraws.
     */
    private void setEdit(boolean flag) {
        checkEdit();
        for (OrderContent content : adapter.getOrderContents()) {
            if (content instanceof CartItemGoods) {
                ((CartItemGoods) content).setEdit(isEdit);
                ((CartItemGoods) content).setRefershImage(flag);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_back, R.id.tv_common_right, R.id.tv_settlement, R.id.tv_gohome, R.id.tv_delete_all})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_gohome:
                intent.setClass(this, HomeActivity.class);
                BBCUtil.start(this, intent);
                // Opens the home screen, then finishes every activity the manager tracks, which
                // includes this one.
                MyActivityManager.getInstance().finishAllActivity();
                break;
            case R.id.tv_common_right:
            case R.id.tv_delete_all:
                if (adapter == null) {
                    ToastUtil.show(CartActivity.this, "请选择要删除的商品");
                    break;
                }
                // Deleting needs at least one checked item with real stock above zero and status
                // 1; if none is found, only a toast is shown.
                for (OrderContent content : adapter.getOrderContents()) {
                    if (content instanceof CartItemGoods) {
                        TradeGoodsCar carModel = ((CartItemGoods) content).getTradeGoodsCar();
                        if (carModel.isCheck() && carModel.getRealStock() > 0 && carModel.getStatus() == 1) {
                            delFlag = 0;
                            new ConfirmDialog(CartActivity.this, CartActivity.this, "确认删除选中商品吗？");
                            return;
                        }
                    }
                }
                ToastUtil.show(CartActivity.this, "请选择要删除的商品");
                break;
            case R.id.tv_settlement:
                MobclickAgent.onEvent(getContext(), "Invoicebutton_click");
                if (adapter == null) {
                    ToastUtil.show(this, "请选择商品进行结算");
                    break;
                }
                cartitemlist.clear();
                postModelList.clear();
                double allFee = 0;
                double taxPrice = 0;
                // Only checked items with status 1 and real stock above zero are sent on to
                // settlement.
                for (OrderContent content : adapter.getOrderContents()) {
                    if (content instanceof CartItemGoods) {
                        TradeGoodsCar carModel = ((CartItemGoods) content).getTradeGoodsCar();
                        if (carModel.isCheck()) {
                            if (carModel.getStatus() == 1 && carModel.getRealStock() > 0) {
                                cartitemlist.add(carModel);
                            }
                        }
                    }
                    // The footer rows supply both the PostRuleStep entries and the fee sums; every
                    // footer row adds its fees, including the one in the invalid group.
                    if (content instanceof CartItemBottom) {
                        CartItemBottom bottom = (CartItemBottom) content;
                        for (PostModel postModel : bottom.getCartResult().getDtoList()) {
                            for (TradeGoodsCar car : postModel.getCarList()) {
                                if (car.isCheck()) {
                                    if (car.getStatus() == 1 && car.getRealStock() > 0) {
                                        PostRuleStep postRule = new PostRuleStep();
                                        // Each eligible item gets its own PostRuleStep carrying
                                        // the rule id of the PostModel that holds it, together
                                        // with the item's count, weight and sale type.
                                        postRule.setPostRuleId(postModel.getPostRuleId());
                                        postRule.setCount(car.getCount());
                                        postRule.setWeight(car.getWeight());
                                        postRule.setSaleType(car.getSaleType());
                                        postModelList.add(postRule);
                                    }
                                }

                            }
                        }
                        taxPrice = taxPrice + bottom.getAllTaxFee();
                        allFee = allFee + bottom.getAllProductFee();
                    }
                }
                // Settlement opens only when at least one eligible item was collected; otherwise
                // the user is asked to select goods.
                if (cartitemlist.size() > 0) {
                    intent.setClass(this, SettlementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("productPrice", allFee);
                    bundle.putDouble("taxPrice", taxPrice);
                    bundle.putSerializable("carts", (Serializable) cartitemlist);
                    bundle.putSerializable("postModelList", (Serializable) postModelList);
                    intent.putExtras(bundle);
                    BBCUtil.start(this, intent);
                } else {
                    ToastUtil.show(this, "请选择商品进行结算");
                }
                break;
        }
    }

    /**
     * ids is a comma-separated list of cart ids, such as "12,15", sent as carIds in one request.
     */
    private void deleteCarts(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("carIds", ids);
        HttpU.getInstance().post(this, Constants.HOST + "/member/car/batchDeleteCars.shtml", params, this, new HttpCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    if (JsonParseUtil.isSuccessResponse(s)) {
                        ToastUtil.show(CartActivity.this, "删除成功");
                        // On success the whole list is reloaded instead of rows being removed
                        // locally, so the groups and totals are rebuilt from the server.
                        getCartList();
                    } else {
                        ToastUtil.show(CartActivity.this, JsonParseUtil.getMsgValue(s));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //数量操作
    public void changeCar(final TradeGoodsCar car, final int num, final int position) {
        Map<String, String> params = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("count", num);
        map.put("skuId", car.getSkuId());
        list.add(map);
        // The body is a JSON array with a single object holding count and skuId, sent as the
        // carList form field.
        params.put("carList", JSON.toJSONString(list));
        HttpU.getInstance().post(this, Constants.HOST + "/member/car/batchAddCarSix.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String s) {
                try {
                    if (JsonParseUtil.isSuccessResponse(s)) {
                        for (OrderContent content : adapter.getOrderContents()) {
                            if (content instanceof CartItemGoods) {
                                // Every row whose cart id matches is updated to the local count,
                                // named position here, and its price1 is recalculated for that
                                // count, so the footer totals follow.
                                if (((CartItemGoods) content).getTradeGoodsCar().getCarId() == car.getCarId()) {
                                    TradeGoodsCar carGoods = ((CartItemGoods) content).getTradeGoodsCar();
                                    carGoods.setCount(position);
                                    carGoods.setPrice1(BBCUtil.getPriceByCount(carGoods, position).doubleValue());
                                }
                            }
                        }
                        setLabel(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(CartActivity.this, JsonParseUtil.getMsgValue(s));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 是否全选
     *
     * @param deliveryType 发货类型
     * @param flag         是否
     */
    private void isCheckAll(Integer deliveryType, boolean flag) {
        // The master box is checked only when flag is true and every group header, this one
        // included after its update, reports itself fully checked.
        boolean checkAll = true;
        for (OrderContent content : adapter.getOrderContents()) {
            if (content instanceof CartItemTop) {
                if (((CartItemTop) content).getCartResult().getDeliveryType() == deliveryType.intValue()) {
                    ((CartItemTop) content).setCheckAll(flag);
                }
                if (flag) {
                    if (!((CartItemTop) content).isCheckAll()) {
                        checkAll = false;
                    }
                } else {
                    checkAll = false;
                }
            }
            if (content instanceof CartItemGoods) {
                ((CartItemGoods) content).setRefershImage(false);
            }
        }
        adapter.notifyDataSetChanged();
        cbCheckAll.setChecked(checkAll);
        // checkAllFlag is set to the group's flag, while the box shows the result computed over
        // all groups.
        checkAllFlag = flag;
    }

    @Override
    public void executeOk() {
        StringBuilder builder = new StringBuilder();
        // The selection test matches the one used before the dialog opened, so the ids are the
        // same rows the user was asked to confirm.
        if (delFlag == 0) {
            for (OrderContent content : adapter.getOrderContents()) {
                if (content instanceof CartItemGoods) {
                    CartItemGoods cartItemGoods = (CartItemGoods) content;
                    TradeGoodsCar carModel = cartItemGoods.getTradeGoodsCar();
                    if (carModel.isCheck() && carModel.getRealStock() > 0 && carModel.getStatus() == 1) {
                        builder.append(cartItemGoods.getTradeGoodsCar().getCarId()).append(",");
                    }
                }
            }
        } else {
            // Clears the invalid group by taking every cart id in it, whether or not the item is
            // checked.
            for (OrderContent content : adapter.getOrderContents()) {
                if (content instanceof CartInvalidTop) {
                    for (TradeGoodsCar invalid : ((CartInvalidTop) content).getCartResult().getDtoList().get(0).getCarList()) {
                        builder.append(invalid.getCarId()).append(",");
                    }
                }
            }
        }
        // Removes the trailing comma, so ids 12 and 15 are sent as "12,15".
        builder.deleteCharAt(builder.length() - 1);
        deleteCarts(builder.toString());
    }

    /**
     * Estimates how far the list has scrolled, assuming every row has the same height as the first
     * visible child.
     */
    public float getScrollY(AbsListView listView) {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        float f = 0f;
        // Adds the header height once the first row has scrolled out of view.
        if (firstVisiblePosition >= 1) {
            f = headerHeight;
        }
        // With the first visible position at 3, a child height of 100, a child top of -40 and a
        // headerHeight of 120, the result is 40 + 300 + 120 = 460.
        return -top + firstVisiblePosition * c.getHeight() + f;
    }

}
