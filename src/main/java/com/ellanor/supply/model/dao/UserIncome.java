/*
 * One serializable row of the income statement: a numeric type and state, the amount, a balance,
 * the time and a remark, with no logic beyond the accessors.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 收入账单记录
 */
public class UserIncome implements Serializable {
    /**
     * type and stat are raw codes; this class neither names nor checks their values, so any int is
     * accepted.
     */
    private int type; // 类型
    private int stat; // 状态
    private double amount; // 金额
    private double currentBalance; // 余额
    /**
     * Described as a timestamp but held as a String, so callers must parse it before any date
     * arithmetic.
     */
    private String createTime; // 时间戳
    private String remark; // 备注

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
