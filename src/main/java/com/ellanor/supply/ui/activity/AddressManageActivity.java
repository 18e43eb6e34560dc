/*
 * Lists the user's addresses through AddressListP, with this activity as the view it calls back:
 * initAddressList fills or empties the screen, onDeleteSuccess reloads, and getAddressId hands
 * over the id chosen for deletion. When more than five addresses exist, a search box sends its own
 * request to the queryAddrListByBlurry endpoint from here. Adding and editing open
 * AddressEditActivity with request code 200, and a 200 reply reloads the list. One adapter is
 * built on the first data and afterwards only refilled, so row wiring is set again in every
 * convert call.
 */
package com.ellanor.supply.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.presenter.AddressListP;
import com.ellanor.supply.ui.view.AddressListView;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * description： 收货地址列表；type "1" 为选择模式，点选的地址以 "address" 返回（result 200）
 */
public class AddressManageActivity extends BaseActivity implements AddressListView, ConfirmOKI {

    @BindView(R.id.lv_address_list)
    ListView lvAddressList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_common_right)
    TextView tv_common_right;
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_nodata)
    RelativeLayout llNoResult;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_notdata)
    TextView tvNoData;

    private AddressListP addressListP;
    private CommonAdapter<Address> addressAdapter;
    /**
     * Read once from the "type" extra and compared only with "1"; null or any other value gives
     * manage mode with delete buttons.
     */
    private String type;
    // 待删除地址的id
    private String addressId;
    /**
     * Guards initSearch so its listeners are added once, even though every load of more than five
     * addresses calls it.
     */
    private boolean searchInited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_address_manage);
        llNoResult.setOnTouchListener(this);

        type = getIntent().getStringExtra("type");
        addressListP = new AddressListP(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("收货地址");
        tv_common_right.setText("添加");
        tv_common_right.setVisibility(View.VISIBLE);
        tvNoData.setText("您还没有收货地址哦～");
        ivNoData.setImageResource(R.mipmap.mine_addr);

        // Dismissed in initAddressList, the first callback the list load leads to.
        showWaitDialog();
        addressListP.getAddressList();
    }

    @Override
    public void initAddressList(List<Address> result) {
        dismissWaitDialog();
        // Null and empty alike show the empty view and hide search; an adapter already built is
        // refilled with the same result.
        if (result == null || result.size() == 0) {
            tvNoData.setText("您还没有收货地址哦～");
            llNoResult.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
            if (addressAdapter != null) {
                addressAdapter.setAdapter(result);
            }
            return;
        }
        llNoResult.setVisibility(View.GONE);
        // 地址多于5个时显示搜索框
        if (result.size() > 5) {
            rlSearch.setVisibility(View.VISIBLE);
            initSearch();
        } else {
            rlSearch.setVisibility(View.GONE);
        }
        showList(result);
    }

    private void showList(List<Address> list) {
        // The first data builds the adapter and sets it on the list; later calls, from reloads or
        // search, only swap the data.
        if (addressAdapter == null) {
            addressAdapter = new CommonAdapter<Address>(this, list, R.layout.child_manage_list) {
                @Override
                public void convert(CommonViewHolder holder, int position, final Address item) {
                    // Name and phone are joined by a full-width space, area and street by a normal
                    // one.
                    holder.setText(R.id.tv_name_phone, item.getPerson_name() + "　" + item.getServ_num());
                    holder.setText(R.id.tv_address, item.getArea_name() + " " + item.getAddress());

                    holder.getView(R.id.ll_def_address).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_check, "默认地址");
                    ImageView checkImage = holder.getView(R.id.iv_check);
                    // Only flag "1" shows the checked mark, so exactly those rows read as the
                    // default address.
                    checkImage.setImageResource("1".equals(item.getFlag())
                            ? R.mipmap.cart_product_check : R.mipmap.cart_product_uncheck);

                    holder.getView(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AddressManageActivity.this, AddressEditActivity.class);
                            // addr_id is turned into a string to match the getStringExtra read in
                            // AddressEditActivity.
                            intent.putExtra("addressId", String.valueOf(item.getAddr_id()));
                            // Request code 200 is the one onActivityResult reloads on.
                            BBCUtil.startResult(AddressManageActivity.this, intent, 200);
                        }
                    });
                    View llDelete = holder.getView(R.id.ll_delete);
                    // Rows are recycled, so both branches set the delete button's visibility and
                    // listener every time instead of relying on what a previous item left.
                    if ("1".equals(type)) {
                        // 选择模式：点选返回，不能删除
                        llDelete.setVisibility(View.INVISIBLE);
                        llDelete.setOnClickListener(null);
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chosen Address is put on this activity's own launching
                                // intent, which is then sent back as the result; this putExtra
                                // overload needs Address to be Serializable or Parcelable.
                                getIntent().putExtra("address", item);
                                BBCUtil.exitResult(AddressManageActivity.this, getIntent(), 200);
                            }
                        });
                    } else {
                        llDelete.setVisibility(View.VISIBLE);
                        llDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // executeOk takes no arguments, so the id waits in this field and
                                // is exposed through getAddressId.
                                addressId = String.valueOf(item.getAddr_id());
                                // The dialog is given this activity as its ConfirmOKI; executeOk
                                // below is the matching callback.
                                new ConfirmDialog(AddressManageActivity.this, AddressManageActivity.this, "确定删除该收货地址吗？");
                            }
                        });
                    }
                }
            };
            lvAddressList.setAdapter(addressAdapter);
        } else {
            // Later data only replaces the rows inside the existing adapter.
            addressAdapter.setAdapter(list);
        }
    }

    private void initSearch() {
        if (searchInited) {
            return;
        }
        searchInited = true;
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 清空搜索框时恢复全部地址
                if (editable.length() == 0) {
                    // The full list is fetched again, which also decides anew whether the search
                    // box stays shown.
                    addressListP.getAddressList();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a query; typing alone never does, and
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAddress(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 地址模糊搜索
     */
    private void searchAddress(String key) {
        // A key that is empty after trimming sends nothing and only prompts.
        if (BBCUtil.isEmpty(key)) {
            ToastUtil.show(this, "请输入收货人或地址");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("param", key);
        // Tagged with this activity so onDestroy cancels it; the wait dialog is wrapped around the
        // request by onBefore and onAfter.
        HttpU.getInstance().post(this, Constants.HOST + "/userAddr/queryAddrListByBlurry", params, this, new HttpCallback() {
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
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only on a successful reply, so an error toast
                        // appears with the keyboard still up.
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                        List<Address> list = JsonParseUtil.getAddressList(response);
                        if (list != null && list.size() > 0) {
                            llNoResult.setVisibility(View.GONE);
                            showList(list);
                        } else {
                            // Replaces the no-address text set in initView; the next empty reload
                            // sets that text back.
                            tvNoData.setText("抱歉，找不到您想要的结果");
                            llNoResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.show(AddressManageActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, leaving the screen as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String getAddressId() {
        return addressId;
    }

    @Override
    public void executeOk() {
        // dismissWaitDialog is called only in initAddressList and the search callback, so this
        // dialog stays until a list arrives.
        showWaitDialog();
        addressListP.deleteAddress();
    }

    @Override
    public void onDeleteSuccess(String result) {
        ToastUtil.show(this, result);
        // Reloads without a new wait dialog, since the one opened in executeOk is still showing.
        addressListP.getAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新增或编辑地址成功后刷新列表
        if (requestCode == 200 && resultCode == 200) {
            showWaitDialog();
            addressListP.getAddressList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's tagged requests, the search included, so no reply updates a
        // destroyed list.
        HttpU.getInstance().cancelTag(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_common_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_common_right:
                // No "addressId" extra is set, so the edit screen opens in add mode.
                Intent intent = new Intent(this, AddressEditActivity.class);
                BBCUtil.startResult(this, intent, 200);
                break;
        }
    }
}
