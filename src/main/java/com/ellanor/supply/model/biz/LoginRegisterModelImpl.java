/*
 * Logs a user in and, on a success response, turns the returned account into local state. Image
 * caches are cleared, the sign-in is reported to analytics, the session cookie is synced, and the
 * display name, avatar, user name, phone and a login flag are written to the "preferences_bbc"
 * store. The customer-service user profile is then built from those values. Results reach the
 * caller only through LoginRegisterListener, from the asynchronous HTTP callback. The preference
 * writes must come before the profile block, because it reads the name and avatar back from
 * preferences.
 */
package com.ellanor.supply.model.biz;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.model.api.LoginRegisterModel;
import com.ellanor.supply.model.dao.UserAccount;
import com.ellanor.supply.model.listener.LoginRegisterListener;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CacheUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.ellanor.supply.util.RSAUtils;
import com.ellanor.supply.util.http.EncryptUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录model实现
 */
public class LoginRegisterModelImpl implements LoginRegisterModel{

    @Override
    public void login(final Context context, final LoginRegisterListener listener, final String userName,String passWord) {

        Map<String, Object> params = new HashMap<String, Object>();
        // The RSA public key is rebuilt on every call from the modulus and exponent held
        // statically on FarmApplication, so those must be set before login is called.
        RSAPublicKey key = RSAUtils.getRSAPublidKey(FarmApplication.modulus, FarmApplication.exponent);
        params.put("userName", userName);
        // The password is never sent as typed: it is MD5-hashed first, and that hash string is
        // then RSA-encrypted with the key above.
        params.put("password", RSAUtils.encryptString(key, EncryptUtil.md5(passWord)));
        HttpU.getInstance().post(context, Constants.HOST + "/user/login/loginFive.shtml", params, context, new HttpCallback() {
            @Override
            public void onResponse(String t) {

                try {

                    if (JsonParseUtil.isSuccessResponse(t)) {

                        // Both image caches are emptied before any new account data is stored, so
                        // the next screens load avatars and images fresh for this account.
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();
                        MobclickAgent.onProfileSignIn(userName); //登录用户统计

                        UserAccount userAccount = JsonParseUtil.parseUserAccount(t);

                        // Copies the session cookie for Constants.HOST into the app's cookie
                        // store; this relies on the HTTP layer having already received the login
                        // response cookies.
                        BBCUtil.syncCookie(Constants.HOST, context);

                        // An empty nickname makes the account name serve as the display
                        // "userName"; otherwise the nickname wins. The real account name is always
                        // kept separately under "userName2".
                        if (BBCUtil.isEmpty(userAccount.getNickName())) {
                            FarmApplication.getInstance().getSpUtil();
                            PreferencesUtil.putString(context, "preferences_bbc", "userName", userAccount.getUserName());
                        } else {
                            FarmApplication.getInstance().getSpUtil();
                            PreferencesUtil.putString(context, "preferences_bbc", "userName", userAccount.getNickName());
                        }
                        FarmApplication.getInstance().getSpUtil();
                        PreferencesUtil.putString(context, "preferences_bbc", "headImage", userAccount.getHeadUrl());
                        FarmApplication.getInstance().getSpUtil();
                        PreferencesUtil.putString(context, "preferences_bbc", "userName2", userAccount.getUserName());
                        //增加用户手机号存储
                        FarmApplication.getInstance().getSpUtil();
                        PreferencesUtil.putString(context, "preferences_bbc", "phoneNumber", userAccount.getMobile());

                        FarmApplication.getInstance().getSpUtil();
                        // The "isLogin" flag is set only after every profile field has been
                        // stored.
                        PreferencesUtil.putBoolean(context, "preferences_bbc", "isLogin", true);

                        CacheUtil.clearOldVersionCache(context);//清除上一版本的缓存

                        //----------------------------------
                        YSFUserInfo userInfo = new YSFUserInfo();
                        String phone=userAccount.getMobile();
                        // The profile id joins the phone number and the device IMEI. If
                        // getMobile() returns null, Java string concatenation makes the id begin
                        // with the text "null".
                        userInfo.userId = phone + FarmApplication.getInstance().getIMEI();
                        List<Map<String, String>> listM = new ArrayList<Map<String, String>>();
                        FarmApplication.getInstance().getSpUtil();
                        // "real_name" is read back from preferences rather than from userAccount,
                        // so it carries the nickname-or-name choice made above.
                        listM.add(BBCUtil.getMap("real_name", PreferencesUtil.getString(context, "preferences_bbc", "userName")));
                        listM.add(BBCUtil.getMap("mobile_phone", phone));
                        FarmApplication.getInstance().getSpUtil();
                        listM.add(BBCUtil.getMap("avatar", PreferencesUtil.getString(context, "preferences_bbc", "headImage")));
                        // The field list is serialised to JSON with the shared Gson instance on
                        // JsonParseUtil.
                        userInfo.data = JsonParseUtil.gson3.toJson(listM);
                        //添加或修改用户资料
                        Unicorn.setUserInfo(userInfo);
                        //------------------------------------

                        listener.loginSuccess();
                    } else {
                        // A non-success response passes only the server's message text to the
                        // listener.
                        listener.onFailure(JsonParseUtil.getMsgValue(t));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the block, including one thrown by listener.loginSuccess()
                    // itself, ends in onFailure("error").
                    listener.onFailure("error");
                }
            }
        });
    }
}
