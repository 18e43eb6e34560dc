/*
 * Shows the purchase cart as one flat list of rows built from the server's cart data, and handles
 * selection, quantity changes, deletion and checkout from that list. getCartList posts to the cart
 * endpoint and turns each CartResult into a top row, one goods row per item and a bottom row. It
 * appends a separate block for invalid items and gives the whole list to a new NewCartListAdapter.
 * Rows send user actions back through the shared handler by message code, and the handler calls
 * deleteCarts or changeCar, which post to the server and then refresh. Selection is kept in each
 * TradeGoodsCar's check flag, which the settlement click, checkAll and executeOk read or write,
 * while setLabel reads the totals from the bottom rows.
 */
package com.ellanor.supply.ui.fragment;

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
import com.ellanor.supply.myinterface.HomeI;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.ui.activity.SettlementActivity;
import com.ellanor.supply.ui.adapter.CartInvalidTop;
import com.ellanor.supply.ui.adapter.CartItemBottom;
import com.ellanor.supply.ui.adapter.CartItemGoods;
import com.ellanor.supply.ui.adapter.CartItemTop;
import com.ellanor.supply.ui.adapter.NewCartListAdapter;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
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
 * Passed as the ConfirmOKI to every ConfirmDialog created here; executeOk is the callback that
 * performs the deletion that delFlag selects.
 */
public class CartFragment extends BaseFragment implements ConfirmOKI {

    /**
     * Shares the onClick handler with tv_delete_all, so tapping it also starts the delete-selected
     * confirmation; checkEdit sets its text.
     */
    @BindView(R.id.tv_common_right)
    TextView tvEdit;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.lv_carts)
    ListView listView;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.top)
    LinearLayout llTop;
    @BindView(R.id.ll_check_all)
    LinearLayout llCheckall;
    @BindView(R.id.view_top_line)
    View viewTopLine;
    @BindView(R.id.rl_settlement)
    RelativeLayout rlSettlement;
    @BindView(R.id.no_result)
    LinearLayout llNoData;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * The valid cart groups from the last successful getCartList response, replaced on each load.
     */
    private List<CartResult> carts;
    /**
     * Mirrors the check-all box; it starts true because every load checks every item and sets the
     * box to checked.
     */
    private boolean checkAllFlag = true;
    /**
     * Belong to headView, the second header inflated in initAllMembersView; checkEdit keeps
     * tvEdit2's text in step with tvEdit.
     */
    private TextView tvTitle2, tvEdit2;
    /**
     * Reused by getOrderContents, which clears it on every call, so its contents only last until
     * the next load.
     */
    private List<OrderContent> orderContents = new ArrayList<>();
    /**
     * Both lists are rebuilt on each settlement click and put in the intent as Serializable
     * extras; the casts there work because these fields are ArrayLists.
     */
    private List<TradeGoodsCar> cartitemlist = new ArrayList<>();
    private List<PostRuleStep> postModelList = new ArrayList<>();
    private NewCartListAdapter adapter;
    private boolean goUp;
    /**
     * Row height from the date_height dimension; getScrollY adds it as an offset once the list has
     * scrolled past its first row.
     */
    private int headerHeight;
    private View headView;
    private int topHeight;
    private HomeI homeI;
    /**
     * Decides whether checkEdit shows the settlement bar or the delete-all button, and setEdit
     * passes it to each goods row.
     */
    private boolean isEdit;
    /**
     * 0 means delete the checked valid items and 1 means clear all invalid items; it is set just
     * before a dialog is shown and read in executeOk.
     */
    private int delFlag;

    private boolean can = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setHomeI(HomeI homeI) {
        this.homeI = homeI;
    }

    /**
     * Reloads the whole cart whenever an UPDATE_CART_LIST broadcast arrives; it is registered in
     * initAllMembersView and unregistered in onDestroyView.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCartList();
        }
    };

    @OnClick({R.id.tv_common_right, R.id.tv_delete_all, R.id.tv_settlement, R.id.tv_gohome, R.id.tv_toppay})
    public void onClick(View view) {

        // Only the settlement branch fills and starts this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_common_right:
            case R.id.tv_delete_all:
                // The adapter stays null until the first load that returns at least one row.
                if (adapter == null) {
                    ToastUtil.show(getActivity(), "请选择要删除的商品");
                    break;
                }
                // The confirmation opens only if at least one goods row is checked, in stock and
                // has status 1, the same filter executeOk uses when delFlag is 0; otherwise the
                // toast below shows.
                for (OrderContent orderContent : adapter.getOrderContents()) {
                    if (orderContent instanceof CartItemGoods) {
                        TradeGoodsCar tradeGoodsCar = ((CartItemGoods) orderContent).getTradeGoodsCar();
                        if (tradeGoodsCar.isCheck() && tradeGoodsCar.getRealStock() > 0 && tradeGoodsCar.getStatus() == 1) {
                            delFlag = 0;
                            //弹出确认dialog
                            new ConfirmDialog(getActivity(), this, "确认删除选中商品吗？");
                            // Returns instead of breaking so the "nothing selected" toast after
                            // the loop is skipped.
                            return;
                        }
                    }
                }
                ToastUtil.show(getActivity(), "请选择要删除的商品");
                break;
            case R.id.tv_settlement:
                //友盟统计
                MobclickAgent.onEvent(getContext(), "Invoicebutton_click");
                //结算
                cartitemlist.clear();
                postModelList.clear();
                double productPrice = 0;
                double taxPrice = 0;
                if (adapter == null) {
                    ToastUtil.show(getActivity(), "请选择商品进行结算");
                    break;
                }

                // Goods rows supply the items to settle, and bottom rows supply the per-group
                // shipping rule steps and the fee totals.
                for (OrderContent orderContent : adapter.getOrderContents()) {
                    if (orderContent instanceof CartItemGoods) {
                        TradeGoodsCar tradeGoodsCar = ((CartItemGoods) orderContent).getTradeGoodsCar();
                        if (tradeGoodsCar.isCheck() && tradeGoodsCar.getStatus() == 1 && tradeGoodsCar.getRealStock() > 0) {
                            cartitemlist.add(tradeGoodsCar);
                        }
                    }

                    // Each bottom row's group is walked again at item level to build one
                    // PostRuleStep per eligible item, tagged with its PostModel's rule id; for
                    // example, checked items with counts 3 and 2 under rules A and B give the
                    // steps (A,3) and (B,2).
                    if (orderContent instanceof CartItemBottom) {
                        CartItemBottom childOrderContent = (CartItemBottom) orderContent;
                        for (PostModel postModel : childOrderContent.getCartResult().getDtoList()) {
                            for (TradeGoodsCar tradeGoodsCar : postModel.getCarList()) {
                                if (tradeGoodsCar.isCheck() && tradeGoodsCar.getStatus() == 1 && tradeGoodsCar.getRealStock() > 0) {
                                    PostRuleStep postRuleStep = new PostRuleStep();
                                    postRuleStep.setPostRuleId(postModel.getPostRuleId());
                                    postRuleStep.setCount(tradeGoodsCar.getCount());
                                    postRuleStep.setWeight(tradeGoodsCar.getWeight());
                                    postRuleStep.setSaleType(tradeGoodsCar.getSaleType());
                                    postModelList.add(postRuleStep);
                                }
                            }
                        }
                        // The fees are summed over every bottom row in the adapter, whatever is
                        // checked in it; the bottom row decides what each total covers.
                        taxPrice += childOrderContent.getAllTaxFee();
                        productPrice += childOrderContent.getAllProductFee();
                    }
                }

                // Settlement opens only when at least one item passed the checked, status-1 and
                // in-stock filter.
                if (cartitemlist.size() > 0) {
                    intent.setClass(getActivity(), SettlementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("productPrice", productPrice);
                    bundle.putDouble("taxPrice", taxPrice);
                    bundle.putSerializable("carts", (Serializable) cartitemlist);
                    bundle.putSerializable("postModelList", (Serializable) postModelList);
                    intent.putExtras(bundle);
                    BBCUtil.start(getActivity(), intent);
                } else {
                    ToastUtil.show(getActivity(), "请选择商品进行结算");
                }
                break;
            case R.id.tv_gohome:
                // homeI must have been set through setHomeI before this click, or the call fails.
                homeI.click(1);
                break;
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_cart;
    }

    /**
     * Sets up the views and listeners, then calls checkEdit before getCartList so the bars show
     * the non-edit state while loading; the wait dialog shown here is dismissed in getCartList's
     * onAfter.
     */
    @Override
    protected void initAllMembersView(Bundle bundle) {
        tvTitle.setText("进货单");
        tvTitle.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        llBack.setVisibility(View.GONE);
        showWaitDialog();
        headerHeight = (int) (getContext().getResources().getDimension(R.dimen.date_height));
        topHeight = headerHeight;
        // The row and the box share one listener, so a tap on either toggles the selection once.
        llCheckall.setOnClickListener(cbCheckAllListener);
        cbCheckAll.setOnClickListener(cbCheckAllListener);
        // Inflated with no parent, so list layout params are set on it explicitly, using the same
        // date_height as headerHeight.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.include_new_top, null);
        tvTitle2 = (TextView) headView.findViewById(R.id.tv_title);
        tvEdit2 = (TextView) headView.findViewById(R.id.tv_right);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (getContext().getResources().getDimension(R.dimen.date_height)));
        headView.setLayoutParams(params);
        tvTitle2.setText("进货单");
        tvEdit2.setText("删除");
        // Repeats the delete-selected check from onClick: the dialog opens for the first eligible
        // checked item, otherwise a toast shows.
        tvEdit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OrderContent orderContent : adapter.getOrderContents()) {
                    if (orderContent instanceof CartItemGoods) {
                        TradeGoodsCar tradeGoodsCar = ((CartItemGoods) orderContent).getTradeGoodsCar();
                        if (tradeGoodsCar.isCheck() && tradeGoodsCar.getRealStock() > 0 && tradeGoodsCar.getStatus() == 1) {
                            delFlag = 0;
                            //弹出确认dialog
                            new ConfirmDialog(getActivity(), CartFragment.this, "确认删除选中商品吗？");
                            return;
                        }
                    }
                }
                ToastUtil.show(getActivity(), "请选择要删除的商品");
            }
        });
        // Returns false, so the list still receives and handles every touch.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
        // When the user starts dragging the list, every goods row gets its refresh-image flag set
        // to true.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    for (OrderContent orderContent : adapter.getOrderContents()) {
                        if (orderContent instanceof CartItemGoods) {
                            CartItemGoods childOrderContent = (CartItemGoods) orderContent;
                            childOrderContent.setRefershImage(true);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        checkEdit();
        getCartList();
        // Registered on the context, so it must stay paired with the unregisterReceiver call in
        // onDestroyView.
        getContext().registerReceiver(receiver, new IntentFilter("UPDATE_CART_LIST"));
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        // Reloads the cart after the base class has done its own handling.
        getCartList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放资源
        getContext().unregisterReceiver(receiver);
        // Every post in this fragment passes the fragment as its tag, so this cancels any of those
        // requests still pending.
        HttpU.getInstance().cancelTag(this);
    }

    /**
     * With no adapter, the box is reset to checkAllFlag so the tap leaves the visible state
     * unchanged; otherwise it flips the flag, applies it to all rows and recomputes the totals.
     */
    private View.OnClickListener cbCheckAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adapter == null) {
                cbCheckAll.setChecked(checkAllFlag);
                return;
            }
            checkAllFlag = !checkAllFlag;
            cbCheckAll.setChecked(checkAllFlag);
            checkAll(checkAllFlag);
            setLabel(false);
        }
    };

    /**
     * Sets every goods item's check flag and every group top's check-all state to b, then redraws
     * once after the loop.
     */
    private void checkAll(boolean b) {
        for (OrderContent order : adapter.getOrderContents()) {
            if (order instanceof CartItemGoods) {
                CartItemGoods childOrderContent = (CartItemGoods) order;
                childOrderContent.getTradeGoodsCar().setCheck(b);
            }
            if (order instanceof CartItemTop) {
                CartItemTop buyOrderContent = (CartItemTop) order;
                buyOrderContent.setCheckAll(b);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 设置label
     *
     * @param b
     */
    private void setLabel(boolean b) {
        // Sums the item counts and fees held by the bottom rows, and passes b to each goods row's
        // refresh-image flag.
        double allFee = 0.0;
        int size = 0;
        for (OrderContent order : adapter.getOrderContents()) {
            if (order instanceof CartItemBottom) {
                CartItemBottom buyOrderContent = (CartItemBottom) order;
                size += buyOrderContent.getTotal();
                allFee += buyOrderContent.getAllFee();
            }
            if (order instanceof CartItemGoods) {
                ((CartItemGoods) order).setRefershImage(b);
            }
        }
        tvSumPrice.setText("¥" + BBCUtil.getTaxFormat(allFee));
        // Counts above 999 are capped in both labels; for example, bottom totals of 600 and 500
        // give 1100, so the labels read 结算(999+) and 删除(999+).
        if (size > 999) {
            tvSettlement.setText("结算(999+)");
            tvDeleteAll.setText("删除(999+)");
        } else {
            tvSettlement.setText("结算(" + size + ")");
            tvDeleteAll.setText("删除(" + size + ")");
        }
    }


    /**
     * Estimates the list's scroll offset by assuming every row is as tall as the first visible
     * child; with position 3, height 100, top -40 and headerHeight 50 it returns 40 + 300 + 50 =
     * 390.
     */
    public float getScrollY( AbsListView view) {
        View c = view.getChildAt(0);//这是顶部可见区域的view
        // An empty list has no child yet, so the offset is 0.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();//顶部view对应的在Adapter中的位置

        int top = c.getTop();//顶部view刚好可见的时候，它的top值肯定是0，随着逐渐向上滚动，这个值会变成负数，因此去负值
        float r =headerHeight;

        return -top + firstVisiblePosition * c.getHeight()+(firstVisiblePosition>=1?r:0);
    }


    /**
     * Posts with no parameters; on success it replaces the adapter with a new one rather than
     * updating the old one, so all checks and edit flags are reset on every load.
     */
    private void getCartList() {
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/car/selectCarListEight.shtml", null, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        carts = JsonParseUtil.parseCartList(response);
                        invalidCartList = JsonParseUtil.getInvalidCarList(response);
                        List<OrderContent> resultList = new ArrayList<>();
                        if (carts != null && carts.size() > 0) {
                            for (CartResult cartResult : carts) {
                                for (PostModel postModel : cartResult.getDtoList()) {
                                    for (TradeGoodsCar tradeGoodsCar : postModel.getCarList()) {
                                        // Each item's price1 is recomputed from its current count
                                        // before the rows are built, so the rows see count-based
                                        // prices.
                                        tradeGoodsCar.setPrice1(BBCUtil.getPriceByCount(tradeGoodsCar, tradeGoodsCar.getCount()).doubleValue());
                                    }
                                }
                            }
                            resultList.addAll(getOrderContents(carts));
                        }
                        // Invalid items are wrapped in a CartResult with a single PostModel,
                        // because getInvalidContents and executeOk read them through
                        // getDtoList().get(0).
                        if (invalidCartList != null && invalidCartList.size() > 0) {
                            CartResult invalidResult = new CartResult();
                            // This local list is separate from the postModelList field used by
                            // settlement.
                            List<PostModel> postModelList = new ArrayList<>();
                            PostModel postModel = new PostModel();
                            postModelList.add(postModel);
                            invalidResult.setDtoList(postModelList);
                            postModel.setCarList(invalidCartList);
                            resultList.addAll(getInvalidContents(invalidResult));
                        }

                        // Empty only when both the valid groups and the invalid list are empty or
                        // missing.
                        if (resultList.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            tvEdit.setVisibility(View.VISIBLE);
                            adapter = new NewCartListAdapter(getActivity(), resultList);
                            listView.setAdapter(adapter);
                            // Matches getOrderContents, which has just checked every item.
                            cbCheckAll.setChecked(true);
                            setLabel(true);
                            // Passes isEdit to every goods row and sets their refresh-image flag.
                            setEdit(true);
                        } else {
                            // On an empty result or a parse failure the old adapter is cleared
                            // and notified. The no-data view covers the list and takes
                            // every touch.
                            if (adapter != null) {
                                adapter.getOrderContents().clear();
                                adapter.notifyDataSetChanged();
                                setLabel(false);
                            }
                            llNoData.setVisibility(View.VISIBLE);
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
                        // On a failure response only the server message is shown, and the current
                        // list is left unchanged.
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    // Shows the same no-data state as the empty branch, but without recomputing
                    // the labels.
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.getOrderContents().clear();
                        adapter.notifyDataSetChanged();
                    }
                    llNoData.setVisibility(View.VISIBLE);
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
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs whether or not the request succeeded, closing the wait dialog opened in
                // initAllMembersView.
                dismissWaitDialog();
            }
        });
    }

    /**
     * Items from the response's invalid list, used only to build the invalid block in getCartList.
     */
    private List<TradeGoodsCar> invalidCartList;

    /**
     * Lays out each group as top, goods rows, bottom; groups with 2 and 1 items give 7 rows: Top,
     * Goods, Goods, Bottom, Top, Goods, Bottom. It returns the shared field, which the caller
     * copies with addAll.
     */
    private List<OrderContent> getOrderContents(List<CartResult> carts) {
        orderContents.clear();
        for (int i = 0; i < carts.size(); i++) {
            CartItemTop goodsOrderContent = new CartItemTop(carts.get(i), handler);
            orderContents.add(goodsOrderContent);
            for (PostModel postModel : carts.get(i).getDtoList()) {
                for (TradeGoodsCar tradeGoodsCar : postModel.getCarList()) {
                    // Every item starts checked on each load, which is why the check-all state
                    // starts true.
                    tradeGoodsCar.setCheck(true);
                    CartItemGoods childOrderContent = new CartItemGoods(carts.get(i), tradeGoodsCar, handler);
                    orderContents.add(childOrderContent);
                }
            }
            CartItemBottom buyOrderContent = new CartItemBottom(carts.get(i));
            orderContents.add(buyOrderContent);
        }
        return orderContents;
    }

    /**
     * Builds one invalid block: a CartInvalidTop whose total is the item count, one goods row per
     * item, and a closing bottom row.
     */
    private List<OrderContent> getInvalidContents(CartResult cartResult) {
        List<OrderContent> orderContentList = new ArrayList<>();
        CartInvalidTop cartInvalidTop = new CartInvalidTop(cartResult, handler);
        cartInvalidTop.setTotal(cartResult.getDtoList().get(0).getCarList().size());
        orderContentList.add(cartInvalidTop);
        for (TradeGoodsCar tradeGoodsCar : cartResult.getDtoList().get(0).getCarList()) {
            tradeGoodsCar.setCheck(true);
            CartItemGoods childOrderContent = new CartItemGoods(cartResult, tradeGoodsCar, handler);
            orderContentList.add(childOrderContent);
        }
        CartItemBottom buyOrderContent = new CartItemBottom(cartResult);
        orderContentList.add(buyOrderContent);
        return orderContentList;
    }

    /**
     * Receives row actions by code: 1 deletes one cart id, 2 asks to clear invalid items, 3
     * changes a quantity, 4 toggles a whole delivery-type group, and 5 reports that one item was
     * toggled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // arg1 carries a single cart id, sent to deleteCarts as a string.
                    deleteCarts(msg.arg1 + "");
                    break;
                case 2:
                    // delFlag 1 makes executeOk collect every item in the invalid block instead of
                    // the checked ones.
                    delFlag = 1;
                    new ConfirmDialog(getActivity(), CartFragment.this, "确认要清空失效商品吗？");
                    break;
                case 3:
                    // When arg1 is 0, the message is dropped if arg2 is -1; otherwise arg1 is
                    // raised to 1. arg2 is then sent as the count and arg1 becomes the local count
                    // once the server accepts the change.
                    if (msg.arg1 == 0) {
                        if (msg.arg2 == -1) {
                            return;
                        }
                        msg.arg1 = 1;
                    }
                    changeCar((TradeGoodsCar) msg.obj, msg.arg2, msg.arg1);
                    break;
                case 4:
                    //全选
                    for (OrderContent order : adapter.getOrderContents()) {
                        if (order instanceof CartItemGoods) {
                            CartItemGoods item = (CartItemGoods) order;
                            if (item.getCartResult().getDeliveryType() == msg.arg1) {
                                item.getTradeGoodsCar().setCheck((boolean) msg.obj);
                                item.setRefershImage(false);
                            }
                        }
                    }
                    // When checking, the master box turns on only if every other group's top row
                    // is already fully checked; unchecking any group always clears the master box.
                    if ((boolean) msg.obj) {
                        //是否全选
                        boolean isCheckAll = true;
                        for (OrderContent order : adapter.getOrderContents()) {
                            if (order instanceof CartItemTop) {
                                CartItemTop top = (CartItemTop) order;
                                if (top.getCartResult().getDeliveryType() != msg.arg1) {
                                    if (!top.isCheckAll()) {
                                        isCheckAll = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (isCheckAll) {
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
                    // Totals are recomputed before the redraw so the labels match the new
                    // selection.
                    setLabel(false);
                    adapter.notifyDataSetChanged();
                    break;
                case 5:
                    //按类型判断全选
                    if ((boolean) msg.obj) {
                        //是否全选
                        boolean isCheckAll = true;
                        // When obj is true, it checks whether every goods row of delivery type
                        // arg1 is now checked and passes the result to isCheckAll; a false obj
                        // always passes false.
                        for (OrderContent order : adapter.getOrderContents()) {
                            if (order instanceof CartItemGoods) {
                                CartItemGoods item = (CartItemGoods) order;
                                if (item.getCartResult().getDeliveryType() == msg.arg1) {
                                    if (!item.isCheck()) {
                                        isCheckAll = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (isCheckAll) {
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


    /**
     * Switches the bottom bar between settlement and delete-all, and sets both header edit labels
     * to match isEdit.
     */
    private void checkEdit() {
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
    };

    /**
     * 设置编辑模式
     *
     * @param b 判断是否更换图片
     */
    private void setEdit(boolean b) {
        // checkEdit runs first so the bars match isEdit before the rows are redrawn.
        checkEdit();
        for (OrderContent order : adapter.getOrderContents()) {
            if (order instanceof CartItemGoods) {
                CartItemGoods item = (CartItemGoods) order;
                item.setEdit(isEdit);
                item.setRefershImage(b);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除购物车
     *
     * @param cartids
     */
    private void deleteCarts(String cartids) {
        // cartids is a comma-separated id list such as "12,15"; on success the cart is reloaded
        // and an updateCartNum broadcast is sent.
        Map<String, String> params = new HashMap<>();
        params.put("carIds", cartids);
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/car/batchDeleteCars.shtml", params, this, new HttpCallback() {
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
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        ToastUtil.show(getActivity(), "删除成功");
                        getCartList();
                        //更新底部购物车数量
                        Intent intent = new Intent("updateCartNum");
                        getContext().sendBroadcast(intent);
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
     * 更新已选购物车数量
     *
     * @param car
     * @param count
     * @param position
     */
    public void changeCar(TradeGoodsCar car, int count, int position) {
        // Sends a one-element JSON array under carList, such as [{"count":5,"skuId":...}], for the
        // item's sku.
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> mapValue = new HashMap<>();
        mapValue.put("count", count);
        mapValue.put("skuId", car.getSkuId());
        list.add(mapValue);
        params.put("carList", JSON.toJSONString(list));
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/car/batchAddCarSix.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // On success it updates the rows locally instead of reloading: each goods
                        // row with a matching carId gets the new count and a price1 recomputed for
                        // that count.
                        for (OrderContent orderContent : adapter.getOrderContents()) {
                            if (orderContent instanceof CartItemGoods && ((CartItemGoods) orderContent).getTradeGoodsCar().getCarId() == car.getCarId()) {
                                TradeGoodsCar tradeGoodsCar = ((CartItemGoods) orderContent).getTradeGoodsCar();
                                tradeGoodsCar.setCount(position);
                                tradeGoodsCar.setPrice1(BBCUtil.getPriceByCount(tradeGoodsCar, position).doubleValue());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        setLabel(false);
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
     * Sets the top rows of the given delivery type to b, then turns the master box on only if b is
     * true and every top row reports that it is fully checked. For example, with b true and one
     * other group unchecked, the box ends up off, while checkAllFlag is still set to b.
     */
    private void isCheckAll(Integer type, boolean b) {
        boolean isCheckAll = true;
        for (OrderContent order : adapter.getOrderContents()) {
            if (order instanceof CartItemTop) {
                CartItemTop top = (CartItemTop) order;
                if (top.getCartResult().getDeliveryType() == type.intValue()) {
                    top.setCheckAll(b);
                }
                if (b && isCheckAll && top.isCheckAll()) {
                    isCheckAll = true;
                } else {
                    isCheckAll = false;
                }
            }
            if (order instanceof CartItemGoods) {
                CartItemGoods item = (CartItemGoods) order;
                item.setRefershImage(false);
            }
        }
        adapter.notifyDataSetChanged();
        cbCheckAll.setChecked(isCheckAll);
        checkAllFlag = b;
    }

    @Override
    public void executeOk() {
        StringBuilder strBuilder = new StringBuilder();
        // With delFlag 0 it collects the checked, in-stock, status-1 items, using the same filter
        // as the delete button; otherwise it collects every item in the invalid block.
        if (delFlag == 0) {
            for (OrderContent orderContent : adapter.getOrderContents()) {
                if (orderContent instanceof CartItemGoods) {
                    CartItemGoods item = (CartItemGoods) orderContent;
                    TradeGoodsCar tradeGoodsCar = item.getTradeGoodsCar();
                    if (tradeGoodsCar.isCheck() && tradeGoodsCar.getRealStock() > 0 && tradeGoodsCar.getStatus() == 1) {
                        strBuilder.append(item.getTradeGoodsCar().getCarId() + ",");
                    }
                }
            }
        } else {
            for (OrderContent orderContent : adapter.getOrderContents()) {
                if (orderContent instanceof CartInvalidTop) {
                    CartInvalidTop item = (CartInvalidTop) orderContent;
                    for (TradeGoodsCar tradeGoodsCar : item.getCartResult().getDtoList().get(0).getCarList()) {
                        strBuilder.append(tradeGoodsCar.getCarId() + ",");
                    }
                }
            }
        }
        // Drops the trailing comma left by the loop, so "3,8," becomes "3,8" before it is sent to
        // deleteCarts.
        strBuilder.deleteCharAt(strBuilder.length() - 1);
        deleteCarts(strBuilder.toString());
    }
}
