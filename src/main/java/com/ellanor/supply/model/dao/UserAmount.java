/*
 * One row of the balance statement, with every field kept as the text received, the amount and
 * time included, so nothing here parses, sums or sorts rows; it is not Serializable.
 */
package com.ellanor.supply.model.dao;

/**
 * 余额账单记录
 */
public class UserAmount {
    /**
     * Text, so any arithmetic or sign test needs a parse first: "-12.50" must become -12.5 before
     * it can be compared with zero.
     */
    private String amount; // 金额
    private String createTime; // 时间
    private String reason; // 款项
    private String serialNumber; // 流水号
    private String tradeNo; // 订单号

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
