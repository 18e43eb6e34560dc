/*
 * Builds the account settings screen from a SettingModel passed in the launching Intent and from
 * values in the "preferences_bbc" preferences. It turns these into MineListMode rows, each tagged
 * with a numeric id, and shows them through MineListAdapter. Row taps are dispatched by that id
 * rather than by position, because the invitation-code row is not always present. Logout goes
 * through a ConfirmDialog whose OK callback posts to the server; on success it clears the stored
 * login data and restarts at HomeActivity. The phone-binding screen is started for a result so the
 * masked phone row can be refreshed when it returns.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.MineListMode;
import com.ellanor.supply.model.dao.SettingModel;
import com.ellanor.supply.model.dao.UserDetail;
import com.ellanor.supply.model.dao.UserShop;
import com.ellanor.supply.myinterface.ConfirmOKI;
import com.ellanor.supply.ui.adapter.MineListAdapter;
import com.ellanor.supply.ui.widget.CustomListView;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements ConfirmOKI {

    /**
     * Request code for the phone-binding screen; onActivityResult compares against it before
     * refreshing the phone row.
     */
    private final int BINDPHONE = 100;

    @BindView(R.id.lv_setting)
    CustomListView lv_setting;
    MineListAdapter mineListAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    SettingModel settingModel;
    UserDetail userDetail;
    UserShop userShop;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.switch_recommend)
    Switch switch_recommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with MyActivityManager so that finishAllActivity during logout
        // closes it along with the rest.
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_setting);
        setStatusBar(1);
        initView();
        initData();
    }


    public void initView() {
        tv_title.setText("设置");
        // Reads the saved switch state under "switch_recommend", defaulting to on when nothing was
        // stored; the listener below writes each toggle back at once.
        switch_recommend.setChecked(FarmApplication.getInstance().getSpUtil().getBoolean(SettingActivity.this,"preferences_bbc","switch_recommend",true));
        switch_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FarmApplication.getInstance().getSpUtil().putBoolean(SettingActivity.this,"preferences_bbc","switch_recommend",isChecked);
            }
        });
    }

    public void initData() {
        tvVersion.setText("v"+BBCUtil.getVersionName(this));

        Intent intent = getIntent();
        if (intent != null) {
            // The "UserAccount" extra carries the SettingModel; when it is absent, userDetail and
            // userShop stay null.
            settingModel = (SettingModel) intent.getSerializableExtra("UserAccount");
            if (settingModel != null) {
                userDetail = settingModel.getUserDetail();
                userShop = settingModel.getUserShop();
            }
        }

        // The ids set on the rows below (0 to 8) are the values onItemClick switches on; ids 3 and
        // 4 have no case there, so those rows do nothing when tapped.
        itemList = new ArrayList<>();

        //个人信息
        MineListMode personInfoMode = new MineListMode();
        personInfoMode.setId(0);
        personInfoMode.setItemName("个人信息");
        personInfoMode.setItemValue("");
        personInfoMode.setTextColor("#B3B3B3");
        personInfoMode.setIsHaveArrow(true);
        personInfoMode.setIsShowImg(false);
        itemList.add(personInfoMode);

        // 专属邀请码
        String invitationCode = FarmApplication.getInstance().getSpUtil().getString(SettingActivity.this, "preferences_bbc","invitationCode");
        // Row 1 is added only when a non-empty invitation code is stored, so every later row's
        // position shifts by one depending on it; this is why taps are resolved by id.
        if (!BBCUtil.isEmpty(invitationCode)) {
            MineListMode invitationCodeMode = new MineListMode();
            invitationCodeMode.setId(1);
            invitationCodeMode.setItemName("专属邀请码");
            invitationCodeMode.setItemValue(invitationCode);
            invitationCodeMode.setIsHaveArrow(true);
            invitationCodeMode.setIsShowImg(false);
            invitationCodeMode.setTextColor("#ff6a00");
            itemList.add(invitationCodeMode);
        }
        //实名认证
        MineListMode authenticationMode = new MineListMode();
        authenticationMode.setId(2);
        authenticationMode.setItemName("实名认证");
        // Dereferences userDetail directly, so this method expects the SettingModel extra to have
        // been present.
        if (userDetail.isPersonalAuth()) {
            authenticationMode.setItemValue("已认证");
        } else {
            authenticationMode.setItemValue("未认证");
        }
        authenticationMode.setTextColor("#B3B3B3");
        authenticationMode.setIsHaveArrow(true);
        authenticationMode.setIsShowImg(false);
        itemList.add(authenticationMode);

        // 账户名称
        MineListMode accountNameMode = new MineListMode();
        accountNameMode.setId(3);
        accountNameMode.setItemName("用户名");
        accountNameMode.setItemValue(FarmApplication.getInstance().getSpUtil().getString(this,"preferences_bbc","userName2"));
        accountNameMode.setIsHaveArrow(false);
        accountNameMode.setTextColor("#B3B3B3");
        accountNameMode.setIsShowImg(false);
        itemList.add(accountNameMode);

        //店铺名称
        MineListMode shopNameMode = new MineListMode();
        shopNameMode.setId(4);
        shopNameMode.setItemName("店铺名称");
        // Without a shop the row is added with no value set.
        if (userShop!=null){
            shopNameMode.setItemValue(userShop.getShopName());
        }
        shopNameMode.setIsHaveArrow(false);
        shopNameMode.setIsShowImg(false);
        shopNameMode.setTextColor("#B3B3B3");
        itemList.add(shopNameMode);

        //手机绑定
        MineListMode mobileMode = new MineListMode();
        mobileMode.setId(5);
        mobileMode.setItemName("手机绑定");
        String cusMobile = settingModel.getMobile();
        if (!TextUtils.isEmpty(cusMobile)) {
            // Keeps the first three and last four characters: "12345678901" (11 chars) becomes
            // "123" + "****" + "8901" = "123****8901". A number of four characters or fewer is
            // shown unmasked.
            if (cusMobile.length()>4) {
                cusMobile = cusMobile.substring(0, 3) + "****" + cusMobile.substring(cusMobile.length() - 4);
            }
            mobileMode.setItemValue(cusMobile);
        }
        mobileMode.setIsHaveArrow(true);
        mobileMode.setIsShowImg(false);
        mobileMode.setTextColor("#B3B3B3");
        itemList.add(mobileMode);

        //修改密码
        MineListMode modifyPasswordMode = new MineListMode();
        modifyPasswordMode.setId(6);
        modifyPasswordMode.setItemName("修改登录密码");
        modifyPasswordMode.setItemValue("");
        modifyPasswordMode.setTextColor("#B3B3B3");
        modifyPasswordMode.setIsHaveArrow(true);
        modifyPasswordMode.setIsShowImg(false);
        itemList.add(modifyPasswordMode);

        //支付密码
        MineListMode payPwdMode = new MineListMode();
        payPwdMode.setId(7);
        payPwdMode.setItemName("支付密码");
        payPwdMode.setItemValue("");
        payPwdMode.setTextColor("#B3B3B3");
        payPwdMode.setIsHaveArrow(true);
        payPwdMode.setIsShowImg(false);
        itemList.add(payPwdMode);

        //注销
        MineListMode logoutAccount = new MineListMode();
        logoutAccount.setId(8);
        logoutAccount.setItemName("注销账户");
        logoutAccount.setItemValue("");
        logoutAccount.setTextColor("#B3B3B3");
        logoutAccount.setIsHaveArrow(true);
        logoutAccount.setIsShowImg(false);
        itemList.add(logoutAccount);

        // The adapter is given itemList itself, so onActivityResult can edit a row in place and
        // call notifyDataSetChanged to redraw it.
        mineListAdapter = new MineListAdapter(this, itemList, 2);
        lv_setting.setAdapter(mineListAdapter);

    }


    List<MineListMode> itemList;

    @OnItemClick(R.id.lv_setting)
    public void onItemClick(int position) {
        // position indexes itemList in the same order the rows were added, and the row's id then
        // selects the action.
        int itemId = itemList.get(position).getId();
        switch (itemId) {
            case 0:
                BBCUtil.start(this, new Intent(this, MineInfoActivity.class));
                break;
            case 1:
                // Copies the code read fresh from preferences rather than the value shown on the
                // row.
                String invitationStr = FarmApplication.getInstance().getSpUtil().getString(SettingActivity.this, "preferences_bbc","invitationCode");
                BBCUtil.copy(invitationStr,SettingActivity.this);
                ToastUtil.show(SettingActivity.this,"已经复制到剪切板");
                break;
            case 2:
                BBCUtil.start(this, new Intent(this, AuthListActivity.class));
                break;
            case 5:
                Intent intent5 = new Intent(this, MineBindphoneActivity.class);
                // Passes the full, unmasked number held in settingModel, not the masked row text.
                intent5.putExtra("Mobile", settingModel.getMobile());
                BBCUtil.startResult(this,intent5,BINDPHONE);
                break;

            case 6:
                BBCUtil.start(this, new Intent(this, ModifyPasswordActivity.class));
                break;

            case 7:
                BBCUtil.start(this, new Intent(this, CheckPhoneActivity.class));
                break;
            case 8:
                BBCUtil.start(this, new Intent(this, LogOffStep1Activity.class));
                break;
        }
    }

    @OnClick(R.id.rl_weixinpublicnum)
    public void gotoWXpublic(){
        // Copies fixed text to the clipboard and confirms with a toast; nothing is opened.
        BBCUtil.copy("示例公众号",SettingActivity.this);
        ToastUtil.show(SettingActivity.this,"已经复制到剪切板");
    }
    /**
     * 关于
     */
    @OnClick(R.id.rl_about)
    public void gotoAbout() {
        BBCUtil.start(this, new Intent(this, MineAboutActivity.class));
    }

    @OnClick(R.id.ll_back)
    public void goBack() {
        exitActivity();
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        // This activity is passed as the ConfirmOKI, so confirming the dialog calls executeOk and
        // then logoutOut.
        new ConfirmDialog(this,this,"您要退出登录吗？");

    }

    @Override
    public void executeOk() {
        logoutOut();
    }
    private void logoutOut() {
        String url = "/member/user/exitLogin.shtml";
        // Posts with no parameters; onBefore and onAfter show and hide the wait dialog around the
        // request.
        HttpU.getInstance().post(this, Constants.HOST + url, null,this, new HttpCallback() {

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
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // Stores the current time in the shared static
                        // FarmApplication.NeedRefreshTime.
                        FarmApplication.NeedRefreshTime = System.currentTimeMillis();

                        // Nulls the cached user name, display name, invitation code, phone and
                        // avatar so that later reads find no user.
                        FarmApplication.getInstance().getSpUtil().putString(SettingActivity.this,"preferences_bbc","userName",null);
                        FarmApplication.getInstance().getSpUtil().putString(SettingActivity.this,"preferences_bbc","userName2",null);
                        FarmApplication.getInstance().getSpUtil().putString(SettingActivity.this,"preferences_bbc","invitationCode",null);
                        FarmApplication.getInstance().getSpUtil().putString(SettingActivity.this,"preferences_bbc","phoneNumber",null);
                        FarmApplication.getInstance().getSpUtil().putString(SettingActivity.this,"preferences_bbc","headImage",null);
                        FarmApplication.getInstance().initMenu();

                        // Clearing isLogin and the stored Cookie ends the saved session.
                        FarmApplication.getInstance().getSpUtil().putBoolean(SettingActivity.this,"preferences_bbc","isLogin",false);
                        FarmApplication.getInstance().getSpUtil().putString(SettingActivity.this,"preferences_bbc","Cookie",null) ;
                        Intent intent = new Intent(SettingActivity.this,HomeActivity.class);
                        // Unicorn.logout runs 2000 ms later through a Handler, after the activity
                        // stack below has already been finished.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //执行退出
                                Unicorn.logout();
                            }
                        }, 2000);

                        // HomeActivity is started before finishAllActivity closes the registered
                        // activities, including this one.
                        BBCUtil.start(SettingActivity.this,intent);
                        MyActivityManager.getInstance().finishAllActivity();
                    } else {
                        // A failed response only shows the server's message; stored data is left
                        // untouched.
                        String msg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(SettingActivity.this, msg);
                    }
                } catch (Exception e) {
                    // Exceptions while handling the response are only printed, with no message to
                    // the user.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result with the BINDPHONE request code and a non-null Intent refreshes the
        // row.
        if(resultCode == RESULT_OK){

            if (requestCode ==BINDPHONE){
                if (data != null) {
                    // The new number comes from the "phoneNumber" preference, not from the
                    // returned Intent.
                    String cusMobile = FarmApplication.getInstance().getSpUtil().getString(SettingActivity.this,"preferences_bbc","phoneNumber");
                    settingModel.setMobile(cusMobile);
                    cusMobile = settingModel.getMobile();
                    // If the stored number is empty, the row keeps its previous value and the list
                    // is not redrawn.
                    if (!TextUtils.isEmpty(cusMobile)) {
                        if (cusMobile.length()>4) {
                            cusMobile = cusMobile.substring(0, 3) + "****" + cusMobile.substring(cusMobile.length() - 4);
                        }
                        // Finds the phone row by id 5, since its position depends on whether the
                        // invitation row exists.
                        for (MineListMode taget : itemList) {
                            if (taget.getId() == 5) {
                                taget.setItemValue(cusMobile);
                            }
                        }
                        mineListAdapter.notifyDataSetChanged();
                    }

                }
            }




        }

        // super is called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
