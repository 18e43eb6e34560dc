/*
 * A logged-in user's account page. Every onResume runs initView, which checks the login state: a
 * logged-in user gets order-count badges and an account summary fetched from the server, and a
 * logged-out user gets a default avatar and a login prompt. The click handlers open other screens,
 * and all of them except help and the login prompt itself send a logged-out user to LoginActivity
 * first. The settings and balance entries fetch data first and open their screen only after a
 * successful response, passing the parsed object as an intent extra. The summary request stores
 * its parsed result in userAccount, which the invite entry later reads.
 */
package com.ellanor.supply.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.SettingModel;
import com.ellanor.supply.model.dao.UserAccount;
import com.ellanor.supply.model.dao.UserDetail;
import com.ellanor.supply.ui.activity.AddressManageActivity;
import com.ellanor.supply.ui.activity.AuthListActivity;
import com.ellanor.supply.ui.activity.CouponActivity;
import com.ellanor.supply.ui.activity.CumulativeRebateActivity;
import com.ellanor.supply.ui.activity.HelpActivity;
import com.ellanor.supply.ui.activity.LoginActivity;
import com.ellanor.supply.ui.activity.MineInfoActivity;
import com.ellanor.supply.ui.activity.MineMoneyActivity;
import com.ellanor.supply.ui.activity.OrderListActivity;
import com.ellanor.supply.ui.activity.SettingActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.ui.widget.CircleImageView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.Map;

import okhttp3.Request;

/**
 * 我的nyso
 */

public class MyNysoFragment extends BaseFragment {


    /**
     * Filled from the summary's headUrl through ImageLoader when logged in; set to a default
     * mipmap in initView when logged out.
     */
    @BindView(R.id.mine_image)
    CircleImageView headImage;
    @BindView(R.id.top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_minename)
    TextView tvUserName;


    /**
     * Shown only while logged out, and tapping it runs goLogin.
     */
    @BindView(R.id.tv_login_go)
    TextView tv_login_go;

    /**
     * Order-count badges. getOrderState writes the server's underwayCount, successCount and
     * redundCount into the first three, and addDotListener resizes them as their text changes.
     */
    @BindView(R.id.tv_order_jxz_dot)
    TextView tvOrderJxzDot;
    @BindView(R.id.tv_order_ywc_dot)
    TextView tvOrderYwcDot;
    @BindView(R.id.tv_order_sh_dot)
    TextView tvOrderShDot;
    @BindView(R.id.tv_order_ygb_dot)
    TextView tvOrderYgbDot;
    /**
     * Null until getUserAccountInfo gets a successful response, so until then the invite entry
     * does nothing when tapped.
     */
    private UserAccount userAccount;



    /**
     * Left empty, so no data loads when the views are created; loading waits for initView, which
     * runs from onResume.
     */
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mynyso;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs initData, which does nothing, so the first network requests come from onResume.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initData();
    }

    /**
     * Runs on every onResume, so coming back from the login screen or any other screen refreshes
     * the badges and the summary.
     */
    public void initView() {
        // The name stays hidden until getUserAccountInfo succeeds, so a logged-out user or a
        // failed request shows no stale name.
        tvUserName.setVisibility(View.GONE);
        if (BBCUtil.isLogin(getActivity())) {
            tv_login_go.setVisibility(View.GONE);
            //设置各种订单状态的点的大小和位置
            addDotListener();
            getOrderState();
            getUserAccountInfo();
        } else {
            // The logged-out branch starts no request, so the name and badges keep whatever
            // visibility they already had.
            headImage.setImageResource(R.mipmap.def_head_image3);
            tv_login_go.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts with no parameters and, on a success response, reads the "result" object as a map from
     * count key to value. Any exception, such as a missing result or a value that is not an
     * integer, is caught and printed, and the badges keep whatever state they had reached.
     */
    private void getOrderState() {
        String RequestURL = Constants.HOST + "/member/trade/countByTradeStatus.shtml";
        HttpU.getInstance().post(context, RequestURL, null, context,
                new HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (JsonParseUtil.isSuccessResponse(response)) {
                                // 获取result值
                                Map<String, Object> map = JsonParseUtil.parseMapValue(response, "result");

                                // Hides the three badges before the loop, so a count that is
                                // missing, empty or zero in this response leaves its badge hidden
                                // and no count from an earlier refresh stays visible.
                                tvOrderJxzDot.setVisibility(View.GONE);
                                tvOrderYwcDot.setVisibility(View.GONE);
                                tvOrderShDot.setVisibility(View.GONE);

                                // Each value is read through toString, so a null value throws and
                                // the catch ends the loop, leaving later keys unprocessed.
                                for (String key : map.keySet()) {
                                    String s = map.get(key).toString();
                                    //超过99时显示"99+"
                                    if (!BBCUtil.isEmpty(s) && Integer.parseInt(s) > 0) {
                                        if(Integer.parseInt(s) > 99){
                                            s = "99+";
                                        }
                                        if ("underwayCount".equals(key)) {
                                            tvOrderJxzDot.setText(s);
                                            tvOrderJxzDot.setVisibility(View.VISIBLE);
                                        }
                                        if ("successCount".equals(key)) {
                                            tvOrderYwcDot.setText(s);
                                            tvOrderYwcDot.setVisibility(View.VISIBLE);
                                        }
                                        if ("redundCount".equals(key)) {
                                            tvOrderShDot.setText(s);
                                            tvOrderShDot.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Adds one watcher per badge. After each text change the watcher resets the badge to a square
     * of the my_mihui_wait_dot dimension, hides it when the text is empty, and widens it to wrap
     * content when the text has a plus sign, so "99+" is not clipped.
     */
    private void addDotListener() {
        tvOrderJxzDot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The cast requires the badge's parent in fragment_mynyso to be a RelativeLayout;
                // any other parent throws ClassCastException here.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOrderJxzDot
                        .getLayoutParams();
                params.height = (int) getResources().getDimension(
                        R.dimen.my_mihui_wait_dot);
                params.width = (int) getResources().getDimension(
                        R.dimen.my_mihui_wait_dot);
                tvOrderJxzDot.setLayoutParams(params);
                tvOrderJxzDot.setGravity(17);
                // An empty text hides the badge, and the return skips the width change.
                if (s == null || s.length() == 0 || "0".equals(s)) {
                    tvOrderJxzDot.setVisibility(View.GONE);
                    return;
                }
                // The width changes on the params object that was already passed to
                // setLayoutParams, so it takes effect only on the badge's next layout pass.
                if (s.toString().contains("+")) {
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
            }
        });

        // Same resizing rules as the first badge, applied to the successCount badge.
        tvOrderYwcDot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOrderYwcDot
                        .getLayoutParams();
                params.height = (int) getResources().getDimension(
                        R.dimen.my_mihui_wait_dot);
                params.width = (int) getResources().getDimension(
                        R.dimen.my_mihui_wait_dot);
                tvOrderYwcDot.setLayoutParams(params);
                tvOrderYwcDot.setGravity(17);
                if (s == null || s.length() == 0 || "0".equals(s)) {
                    tvOrderYwcDot.setVisibility(View.GONE);
                    return;
                }
                if (s.toString().contains("+")) {
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
            }
        });

        // Same resizing rules, applied to the redundCount badge.
        tvOrderShDot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOrderShDot
                        .getLayoutParams();
                params.height = (int) getResources().getDimension(
                        R.dimen.my_mihui_wait_dot);
                params.width = (int) getResources().getDimension(
                        R.dimen.my_mihui_wait_dot);
                tvOrderShDot.setLayoutParams(params);
                tvOrderShDot.setGravity(17);
                if (s == null || s.length() == 0 || "0".equals(s)) {
                    tvOrderShDot.setVisibility(View.GONE);
                    return;
                }
                if (s.toString().contains("+")) {
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
            }
        });

        // Same resizing rules, applied to the fourth badge.
        tvOrderYgbDot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOrderYgbDot
                        .getLayoutParams();
                params.height = (int) getResources().getDimension(
                        R.dimen.my_mihui_wait_dot);
                params.width = (int) getResources().getDimension(
                        R.dimen.my_mihui_wait_dot);
                tvOrderYgbDot.setLayoutParams(params);
                tvOrderYgbDot.setGravity(17);
                if (s == null || s.length() == 0 || "0".equals(s)) {
                    tvOrderYgbDot.setVisibility(View.GONE);
                    return;
                }
                if (s.toString().contains("+")) {
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
            }
        });
    }

    /**
     * Also called directly by every login-gated handler below when the user is not logged in.
     */
    @OnClick(R.id.tv_login_go)
    public void goLogin() {
        Intent it = new Intent(getActivity(), LoginActivity.class);
        BBCUtil.start(getActivity(), it);
    }

    /**
     * 进行中订单
     */
    @OnClick(R.id.ll_jxz)
    public void goJxz() {// 进行中
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        // The four order tiles all pass type 0 and differ only in itemtype, 0 to 3, in the order
        // jxz, ywc, sh, ygb; OrderListActivity reads both extras.
        Intent it = new Intent(getActivity(), OrderListActivity.class);
        it.putExtra("type", 0);
        it.putExtra("itemtype", 0);
        BBCUtil.start(getActivity(), it);
    }

    /**
     * 已完成订单
     */
    @OnClick(R.id.ll_ywc)
    public void goYwc() {// 已完成
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }

        // itemtype 1 for this tile.
        Intent it = new Intent(getActivity(), OrderListActivity.class);
        it.putExtra("type", 0);
        it.putExtra("itemtype", 1);
        BBCUtil.start(getActivity(), it);
    }


    /**
     * 售后订单
     */
    @OnClick(R.id.ll_sh)
    public void goSh() {// 售后
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        // itemtype 2 for this tile.
        Intent it = new Intent(getActivity(), OrderListActivity.class);
        it.putExtra("type", 0);
        it.putExtra("itemtype", 2);
        BBCUtil.start(getActivity(), it);

    }


    /**
     * 已关闭订单
     */
    @OnClick(R.id.ll_ygb)
    public void goYgb() {// 已关闭
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        // itemtype 3 for this tile.
        Intent it = new Intent(getActivity(), OrderListActivity.class);
        it.putExtra("type", 0);
        it.putExtra("itemtype", 3);
        BBCUtil.start(getActivity(), it);

    }

    /**
     * 入口一：设置
     */
    @OnClick(R.id.btn_setting)
    public void goSetting() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        // The settings screen does not open here; getUserInfoReq opens it only after the user-info
        // request succeeds and parses.
        getUserInfoReq();
    }

    /**
     * 入口二：个人中心
     */
    @OnClick(R.id.ll_mine_info)
    public void goMineInfo() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        Intent it = new Intent(getActivity(), MineInfoActivity.class);
        BBCUtil.start(getActivity(), it);

    }

    /**
     * 入口三：跳转到全部订单页面
     */
    @OnClick(R.id.ll_go_allOrder)
    public void goAllOrder() {// 全部订单
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        // Sends no type or itemtype extras, unlike the four tiles, so OrderListActivity falls back
        // to whatever it does without them.
        Intent it = new Intent(getActivity(), OrderListActivity.class);
        BBCUtil.start(getActivity(), it);
    }

    /**
     * 入口四：我的nyso -> 我的余额
     */
    @OnClick(R.id.ll_zh_ye)
    public void goZhye() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        // The balance screen opens from getUserAccountReq's callback, with the parsed account as
        // an extra.
        getUserAccountReq();
    }

    /**
     * 入口五：我的nyso -> 我的优惠券
     */
    @OnClick(R.id.ll_mine_yhq)
    public void goYhq() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        Intent it = new Intent(getActivity(), CouponActivity.class);
        BBCUtil.start(getActivity(), it);
    }

    /**
     * 入口六：我的nyso -> 收货地址管理
     */
    @OnClick(R.id.ll_mine_shdz)
    public void goShdz() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        Intent it = new Intent(getActivity(), AddressManageActivity.class);
        BBCUtil.start(getActivity(), it);
    }

    @OnClick(R.id.iv_mine_auth)
    public void goAuth() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        Intent it = new Intent(getActivity(), AuthListActivity.class);
        BBCUtil.start(getActivity(), it);
    }

    /**
     * 入口七：我的nyso -> 邀请有礼
     */
    @OnClick(R.id.mine_yqyl)
    public void goYqyl() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        // Needs the summary loaded by getUserAccountInfo and a non-empty share link; otherwise the
        // tap does nothing and shows no message.
        if (userAccount != null && !BBCUtil.isEmpty(userAccount.getShareLink())) {

            Intent it = new Intent(getActivity(), WebViewActivity.class);
            it.putExtra("title", "邀请有礼");
            it.putExtra("url", userAccount.getShareLink());
            BBCUtil.start(getActivity(), it);
        }
    }


    /**
     * 入口八：我的nyso -> 累计返利
     */
    @OnClick(R.id.mine_ljfl)
    public void goLjfl() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        Intent it = new Intent(getActivity(), CumulativeRebateActivity.class);
        BBCUtil.start(getActivity(), it);
    }


    /**
     * 入口九：我的nyso -> 帮助反馈
     */
    @OnClick(R.id.mine_bzfk)
    public void goBzfk() {
        // Apart from goLogin, this is the only click handler with no login check, so help opens
        // even when logged out.
        Intent it = new Intent(getActivity(), HelpActivity.class);
        BBCUtil.start(getActivity(), it);
    }

    /**
     * 入口十：我的nyso -> 联系我们
     */
    @OnClick(R.id.ll_mine_kf)
    public void goKf() {
        if (!BBCUtil.isLogin(getActivity())) {
            goLogin();
            return;
        }
        // Hands off to BBCUtil to open the customer-service screen; nothing is passed but the
        // activity.
        BBCUtil.goNativeZXKF2(getActivity());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this fragment, which are the ones from getUserInfoReq
        // and getUserAccountReq. getOrderState and getUserAccountInfo use other tags.
        HttpU.getInstance().cancelTag(this);
    }

    /**
     * Shows a wait dialog and posts for the user's info. On success it stores the invite code from
     * the userDetail object under preferences_bbc, parses the same result as a SettingModel, and
     * opens SettingActivity with it. A failure response toasts the server message, and a parse
     * error toasts a generic error.
     */
    public void getUserInfoReq() {
        showWaitDialog();
        String RequestURL = Constants.HOST + "/member/user/getUserInfo.shtml";
        HttpU.getInstance().post(getActivity(), RequestURL, null, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                // Dismisses first, so the dialog closes whether parsing then succeeds, fails or
                // throws.
                dismissWaitDialog();
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        String mString = JsonParseUtil.getResultJson(response);
                        if (!TextUtils.isEmpty(mString)) {
                            // userDetail is nested inside the result JSON, while parseSetting
                            // below reads the whole result string.
                            String mUserInfo = JsonParseUtil.getStringValue(mString, "userDetail");
                            UserDetail userInfo = JsonParseUtil.parseUserInfo(mUserInfo);
                            FarmApplication.getInstance().getSpUtil();
                            // A null userInfo throws here, which the catch turns into the generic
                            // error toast, and the settings screen does not open.
                            PreferencesUtil.putString(context,
                                    "preferences_bbc", "invitationCode", userInfo.getInviteCode());
                            SettingModel userAccount = JsonParseUtil.parseSetting(mString);
                            // A null parse result opens nothing and shows no message.
                            if (userAccount != null) {
                                Intent it = new Intent(getActivity(), SettingActivity.class);
                                it.putExtra("UserAccount", userAccount);
                                BBCUtil.start(getActivity(), it);
                            }
                        }
                    } else {
                        // The non-success branch shows the server's message text.
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    // Log.d throws on a null message, so e.getMessage() is passed through
                    // String.valueOf to keep this handler from throwing.
                    Log.d("0.0", String.valueOf(e.getMessage()));
                    // Parse failures reach the user only as this fixed toast; the details go to
                    // the debug log.
                    ToastUtil.show(getActivity(), "数据错误");
                }
            }

            @Override
            public void onError(Request request, Exception e, final Context context) {
                // Closes the dialog on a transport error, then leaves the rest of the handling to
                // the base callback.
                dismissWaitDialog();
                super.onError(request, e, context);
            }
        });
    }

    /**
     * Same shape as getUserInfoReq, but it parses the result as a UserDetail and opens
     * MineMoneyActivity with it. An empty result returns silently after the dialog closes.
     */
    public void getUserAccountReq() {
        showWaitDialog();
        String RequestURL = Constants.HOST + "/member/user/userAccount.shtml";
        HttpU.getInstance().post(getActivity(), RequestURL, null, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                dismissWaitDialog();
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // The result JSON is fetched twice, once for this check and again for
                        // parsing.
                        if (TextUtils.isEmpty(JsonParseUtil.getResultJson(response))) {
                            return;
                        }
                        // A null parse result opens nothing and shows no message.
                        UserDetail userAccount = JsonParseUtil.parseUserInfo(JsonParseUtil.getResultJson(response));
                        if (userAccount != null) {
                            Intent it = new Intent(getActivity(), MineMoneyActivity.class);
                            it.putExtra("UserAccount", userAccount);
                            BBCUtil.start(getActivity(), it);
                        }
                    } else {
                        ToastUtil.show(getActivity(), JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    // String.valueOf keeps this log call from throwing when the exception has no
                    // message.
                    Log.d("0.0", String.valueOf(e.getMessage()));
                    ToastUtil.show(getActivity(), "数据错误");
                }
            }

            @Override
            public void onError(Request request, Exception e, final Context context) {
                // Dismisses on a transport error too, so the dialog does not stay open after a
                // failed request.
                dismissWaitDialog();
                super.onError(request, e, context);
            }
        });
    }

    /**
     * Loads the account summary shown at the top of the page. The wait dialog is tied to onBefore
     * and onAfter instead of to onResponse, so it covers the whole request. On success it sets the
     * field userAccount, the display name and the avatar, and caches the name, balance and avatar
     * URL in preferences_bbc.
     */
    public void getUserAccountInfo() {
        HttpU.getInstance().post(getActivity(), Constants.HOST + "/member/core/indexInfo.shtml", null, getActivity(), new HttpCallback() {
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
                        // Made visible before parsing, so if parsing throws, the name view shows
                        // but keeps its earlier text.
                        tvUserName.setVisibility(View.VISIBLE);
                        // Parses the full response rather than the result JSON, unlike the two
                        // request methods above.
                        userAccount = JsonParseUtil.parseUserAccount(response);
                        String preMihui = userAccount.getCurrentBlance();
                        if (!BBCUtil.isEmpty(preMihui)) {
                            Double.parseDouble(preMihui);
                        }
                        // With an empty nickname, the mobile number is shown and cached as
                        // userName instead.
                        if (BBCUtil.isEmpty(userAccount.getNickName())) {
                            tvUserName.setText(userAccount.getMobile());
                            FarmApplication.getInstance().getSpUtil();
                            PreferencesUtil.putString(getContext(), "preferences_bbc", "userName", userAccount.getMobile());
                        } else {
                            tvUserName.setText(userAccount.getNickName());
                            FarmApplication.getInstance().getSpUtil();
                            PreferencesUtil.putString(getContext(), "preferences_bbc", "userName", userAccount.getNickName());
                        }

                        FarmApplication.getInstance().getSpUtil();
                        // The balance is cached as the raw string from the server, even when it is
                        // empty.
                        PreferencesUtil.putString(getActivity(), "preferences_bbc", "currentBlance", preMihui);
                        // Both the avatar display and the cached headImage value use the same URL.
                        ImageLoader.getInstance().displayImage(userAccount.getHeadUrl(), headImage, FarmApplication.HEAD_IMAGE);
                        FarmApplication.getInstance().getSpUtil();
                        PreferencesUtil.putString(getContext(), "preferences_bbc", "headImage", userAccount.getHeadUrl());
                    } else {
                        ToastUtil.show(getContext(), JsonParseUtil.getMsgValue(response));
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
        // Re-checks the login state and re-fetches on every resume, rather than only once when the
        // views are created.
        initView();
    }
}
