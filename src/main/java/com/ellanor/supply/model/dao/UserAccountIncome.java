/*
 * Plain serializable holder for the withdrawable income balance, the Alipay and WeChat identities
 * bound for withdrawals, and an ID card number; it has no logic and is filled and read only
 * through its accessors.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 收入账户（可提现余额与绑定的支付宝 / 微信）
 */
public class UserAccountIncome implements Serializable {
    /**
     * A double, unlike the text balances in UserAccount and UserDetail, so screens showing it must
     * format the number themselves.
     */
    private double currentBalance; // 可提现金额
    private String aliAccount; // 支付宝账号
    private String aliName; // 支付宝实名
    private String wxHead; // 微信头像
    private String wxNick; // 微信昵称
    private String wxName; // 微信实名
    /**
     * Held as a String, so leading zeros and a trailing letter survive unchanged.
     */
    private String cardId; // 身份证号

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getAliName() {
        return aliName;
    }

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }

    public String getWxHead() {
        return wxHead;
    }

    public void setWxHead(String wxHead) {
        this.wxHead = wxHead;
    }

    public String getWxNick() {
        return wxNick;
    }

    public void setWxNick(String wxNick) {
        this.wxNick = wxNick;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
