/*
 * Carries three independent flags, each false until set, about unfinished orders, unfinished
 * after-sales orders and violation records; nothing here combines them into one answer.
 */
package com.ellanor.supply.model.dao;

public class CheckCanLogoff {
    private boolean ifHaveOrder;//当前是有未完成的单

    private boolean ifHaveRefundOrder;//当前是有未完成的售后单

    private boolean ifHaveViolationRecord;//当前是否有违规记录

    /**
     * A newly built instance reports false for every flag, so a caller that skips a setter reads
     * as having nothing pending.
     */
    public boolean isIfHaveOrder() {
        return ifHaveOrder;
    }

    public void setIfHaveOrder(boolean ifHaveOrder) {
        this.ifHaveOrder = ifHaveOrder;
    }

    public boolean isIfHaveRefundOrder() {
        return ifHaveRefundOrder;
    }

    public void setIfHaveRefundOrder(boolean ifHaveRefundOrder) {
        this.ifHaveRefundOrder = ifHaveRefundOrder;
    }

    public boolean isIfHaveViolationRecord() {
        return ifHaveViolationRecord;
    }

    public void setIfHaveViolationRecord(boolean ifHaveViolationRecord) {
        this.ifHaveViolationRecord = ifHaveViolationRecord;
    }
}
