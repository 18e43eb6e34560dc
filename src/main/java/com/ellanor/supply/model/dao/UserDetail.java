/*
 * Serializable holder for account details: the balance as text, the frozen amount as a number, the
 * invite code and whether real-name verification is done.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 用户账户详情
 */
public class UserDetail implements Serializable {
    private String balance; // 余额
    /**
     * A double while balance is a String, so combining the two means parsing balance first;
     * nothing here relates them.
     */
    private double lockAmount; // 冻结金额
    private String inviteCode; // 邀请码
    private boolean personalAuth; // 是否已实名认证

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public double getLockAmount() {
        return lockAmount;
    }

    public void setLockAmount(double lockAmount) {
        this.lockAmount = lockAmount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isPersonalAuth() {
        return personalAuth;
    }

    public void setPersonalAuth(boolean personalAuth) {
        this.personalAuth = personalAuth;
    }
}
