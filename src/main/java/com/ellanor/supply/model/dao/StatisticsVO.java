/*
 * Holds one day of chart data: a date, a count and an amount.
 */
package com.ellanor.supply.model.dao;

import java.util.Date;

/**
 * 统计图中一天的数据
 */
public class StatisticsVO {
    private Date date; // 日期
    private int count; // 访客数 / 订单数
    /**
     * A float keeps about seven significant digits, so 123456.78 is stored as 123456.78125.
     */
    private float amount; // 收入

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
