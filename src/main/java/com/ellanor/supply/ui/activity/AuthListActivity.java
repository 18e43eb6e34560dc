/*
 * Shows the user's real-name identity records from the server and lets the user add, edit, delete
 * or search them, or pick one as the default. Every change (setting a default, a deletion, or the
 * edit screen returning result 200) ends in reqAuthList, which reloads the whole list and either
 * builds the adapter once or swaps its data. When the launching intent carries type "1", the
 * screen acts as a picker: tapping a row hands that record back and the delete buttons are hidden.
 * Deletion takes two steps: a row's delete area stores its position, and executeOk, the ConfirmOKI
 * callback, reads the record at that position from the adapter.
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
import com.ellanor.supply.model.dao.AuthInfo;
import com.ellanor.supply.myinterface.ConfirmOKI;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * description： 实名人列表
 */

public class AuthListActivity extends BaseActivity implements ConfirmOKI {

    //Component
    @BindView(R.id.lv_address_list)
    ListView lvAddressList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.no_result)
    LinearLayout llNoResult;
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_common_right)
    TextView tv_common_right;

    //Data
    private List<AuthInfo> authInfoList;
    /**
     * Created on the first non-empty response and reused afterwards; later loads and searches only
     * replace its data.
     */
    private CommonAdapter<AuthInfo> authAdapter;
    /**
     * Launch mode read from the intent extra "type"; "1" turns rows into a picker, and any other
     * value, including null, shows the delete buttons.
     */
    private String type;
    /**
     * Row position of the last edit or delete tap; executeOk uses it to find the record to delete
     * in the adapter.
     */
    private int postion;
    /**
     * Record count from the last non-empty load; once it reaches 20, the add button no longer
     * opens the form.
     */
    private int authListSize;
    /**
     * Set by the first load that returns more than five records, and it stays true for the rest of
     * the activity's life.
     */
    private boolean searchWatcherAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_auth_list);
        llNoResult.setOnTouchListener(this);

        type = getIntent().getStringExtra("type");

        initView();
    }

    private void initView() {
        tv_common_right.setText("添加");
        tv_common_right.setVisibility(View.VISIBLE);

        tvTitle.setText("实名认证");
        // The empty-state text and image are set before the first request; after that, reqAuthList
        // only toggles the visibility of llNoResult around them.
        tvNoData.setText("您还没有实名认证哦～");
        tvNoData.setVisibility(View.VISIBLE);
        ivNoData.setImageResource(R.mipmap.no_auth_list);

        reqAuthList();
    }

    /**
     * Loads all of the user's records with no parameters and redraws the list. Called on start,
     * after a default change or a deletion, when the search field is emptied, and after the edit
     * screen returns.
     */
    private void reqAuthList() {
        Map<String, String> params = null;
        HttpU.getInstance().post(this, Constants.HOST + "/userIdCard/queryUserIdCardByUserId", params, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Paired with dismissWaitDialog in onAfter, so the wait dialog covers the request.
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
                    // A failure response shows the server's message as a toast and leaves the
                    // current rows as they are.
                    if (JsonParseUtil.isSuccessResponse(response)) {

                        authInfoList = JsonParseUtil.getAuthInfoList(response);
                        if (authInfoList != null && authInfoList.size() > 0) {
                            authListSize = authInfoList.size();
                            // Example: 6 records show the search bar, while 5 or fewer hide it;
                            // the count is taken from the full list, never from a search.
                            if (authInfoList.size() > 5) {
                                rlSearch.setVisibility(View.VISIBLE);
                                // The TextWatcher is added only once, so clearing the field starts
                                // a single reload.
                                if (!searchWatcherAdded) {
                                searchWatcherAdded = true;
                                etSearch.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        if (editable.length() == 0)
                                            reqAuthList();
                                    }
                                });
                                }
                                // Only the keyboard's search action runs a search; for other
                                // actions it returns false, so the default handling still applies.
                                etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                        if (i == EditorInfo.IME_ACTION_SEARCH) {
                                            searchAuth(etSearch.getText().toString().trim());
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            } else {
                                rlSearch.setVisibility(View.GONE);
                            }

                            llNoResult.setVisibility(View.GONE);
                            if (authAdapter == null) {
                                authAdapter = new CommonAdapter<AuthInfo>(AuthListActivity.this, authInfoList, R.layout.child_manage_list) {
                                    @Override
                                    public void convert(CommonViewHolder holder, final int postion, final AuthInfo item) {
                                        holder.setText(R.id.tv_name_phone, item.getRealName());

                                        holder.setText(R.id.tv_address, "身份证　" + item.getIdCard());

                                        ImageView checkImage;


                                        LinearLayout llDefAuth = (LinearLayout) holder.getView(R.id.ll_def_address);
                                        llDefAuth.setVisibility(View.VISIBLE);
                                        checkImage = (ImageView) holder.getView(R.id.iv_check);
                                        TextView tvAddrWarning = (TextView) holder.getView(R.id.tv_check);
                                        tvAddrWarning.setText("默认实名人");
                                        // getIsFlag() equal to 1 marks the current default; that
                                        // row's marker is not clickable, so it cannot be set
                                        // again.
                                        if (1 == item.getIsFlag()) {
                                            checkImage.setImageResource(R.mipmap.cart_product_check);
                                            llDefAuth.setOnClickListener(null);
                                            llDefAuth.setClickable(false);
                                        } else {
                                            checkImage.setImageResource(R.mipmap.cart_product_uncheck);
                                            // Row views are recycled, so this listener is cleared
                                            // in the default branch.
                                            llDefAuth.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    setDefAuth(item.getId());
                                                }
                                            });
                                        }

                                        View llEdit = holder.getView(R.id.ll_edit);
                                        llEdit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The edit screen receives the whole record as the
                                                // "authinfo" extra; when it returns result 200,
                                                // onActivityResult reloads the list.
                                                AuthListActivity.this.postion = postion;
                                                Intent intent = new Intent(AuthListActivity.this, AuthenticationActivity.class);
                                                intent.putExtra("authinfo", item);
                                                BBCUtil.startResult(AuthListActivity.this, intent, 200);
                                            }
                                        });
                                        // Picker mode: a row click puts the chosen record into
                                        // this activity's own intent under "authinfo" and passes
                                        // that intent to BBCUtil.exitResult with code 200.
                                        if ("1".equals(type)) {
                                            holder.getView(R.id.ll_delete).setVisibility(View.INVISIBLE);
                                            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    getIntent().putExtra("authinfo", item);
                                                    BBCUtil.exitResult(AuthListActivity.this, getIntent(), 200);
                                                }
                                            });
                                            View llDelAddress = holder.getView(R.id.ll_delete);
                                            llDelAddress.setOnClickListener(null);
                                        } else {

                                            View llDelAddress = holder.getView(R.id.ll_delete);
                                            llDelAddress.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Only the position is kept here; the deletion
                                                    // itself waits for confirmation and then runs
                                                    // through executeOk.
                                                    AuthListActivity.this.postion = postion;
                                                    ConfirmDialog confirmDialog = new ConfirmDialog(AuthListActivity.this, AuthListActivity.this, "确定删除实名认证信息吗？");
                                                }
                                            });
                                            holder.getView(R.id.ll_delete).setVisibility(View.VISIBLE);
                                        }

                                    }
                                };
                                lvAddressList.setAdapter(authAdapter);
                                lvAddressList.requestFocus();
                            } else {
                                // Later loads reuse the existing adapter and hand it the new list.
                                authAdapter.setAdapter(authInfoList);
                            }
                        } else {
                            // An empty or null list shows the no-data view and clears the rows
                            // already in the adapter.
                            llNoResult.setVisibility(View.VISIBLE);
                            if (authAdapter != null)
                                authAdapter.setAdapter(new ArrayList<AuthInfo>());
                        }

                    } else {
                        ToastUtil.show(AuthListActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 实名人模糊搜索
     */

    private void searchAuth(String address) {

        // Sends the trimmed text to the fuzzy-search endpoint as "param"; an empty query only
        // shows a prompt toast and sends no request.
        if (BBCUtil.isEmpty(address)) {
            ToastUtil.show(this, "请输入实名人");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("param", address);

        HttpU.getInstance().post(this, Constants.HOST + "/userIdCard/queryIdCardListByBlurry", params, this, new HttpCallback() {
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
                        // The keyboard is hidden only after a successful response.
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                        List<AuthInfo> searchList = JsonParseUtil.getAuthInfoList(response);
                        if (searchList != null && searchList.size() > 0) {
                            llNoResult.setVisibility(View.GONE);
                            // Results replace the adapter's rows but not authInfoList or
                            // authListSize, so clearing the field triggers the watcher, which
                            // reloads the full list.
                            authAdapter.setAdapter(searchList);
                        } else {
                            // An empty result replaces the empty-state text and shows it; the
                            // adapter's rows stay as they were.
                            tvNoData.setText("抱歉，找不到您想要的结果");
                            llNoResult.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtil.show(AuthListActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 设置默认实名人
     */

    private void setDefAuth(String id) {

        // Marks the record with this id as the default on the server, then reloads so every row's
        // marker is redrawn; this request shows no wait dialog.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);

        HttpU.getInstance().post(this, Constants.HOST + "/userIdCard/updateFlagUserIdCard", params, this, new HttpCallback() {


            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        reqAuthList();
                    } else {
                        ToastUtil.show(AuthListActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void executeOk() {
        //删除实名认证信息
        AuthInfo addr = authAdapter.getItem(postion);
        // The position indexes the adapter's current rows, which after a search are the search
        // results rather than authInfoList; the server deletes by the record's id.
        deleteAuth(addr.getId());
    }

    /**
     * 删除实名认证信息
     */
    private void deleteAuth(String addrId) {

        // Deletes the record with this id and reloads the list on success.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", addrId);

        HttpU.getInstance().post(this, Constants.HOST + "/userIdCard/deleteUserIdCardById", params, this, new HttpCallback() {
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
                        reqAuthList();
                    } else {
                        ToastUtil.show(AuthListActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 coming back with result 200 reloads the list; a cancelled add or edit
        // leaves it unchanged.
        if (requestCode == 200 && resultCode == requestCode) {
            showWaitDialog();
            reqAuthList();
        }
    }


    @OnClick({R.id.ll_back, R.id.tv_common_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_common_right:
                // Example: with 20 records loaded, the add button shows a toast and opens nothing;
                // at 19 it opens AuthenticationActivity with request 200.
                if (authListSize >= 20) {
                    ToastUtil.show(this, "不能再添加实名认证信息！");
                    return;
                }
                Intent intent = new Intent(this, AuthenticationActivity.class);
                BBCUtil.startResult(this, intent, 200);

                break;
        }
    }
}
