/*
 * Plain holder for the signed-in user's profile and "my page" data, filled and read only through
 * its accessors; unlike its neighbours it is not Serializable, so it cannot be put into an Intent
 * extra as it stands.
 */
package com.ellanor.supply.model.dao;

/**
 * 登录用户 / 我的页面信息
 */
public class UserAccount {
    private String userName; // 用户名
    private String nickName; // 昵称
    private String mobile; // 手机号
    private String headUrl; // 头像
    /**
     * The balance is kept as text, and the field and both accessors use the spelling
     * currentBlance, so any mapping by name must use that spelling too.
     */
    private String currentBlance; // 余额
    private String shareLink; // 分享链接

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCurrentBlance() {
        return currentBlance;
    }

    public void setCurrentBlance(String currentBlance) {
        this.currentBlance = currentBlance;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
