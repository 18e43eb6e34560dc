/*
 * Describes a coupon policy that a goods item can carry: a name, a description, a validity window,
 * a discount, a money threshold, a piece-count threshold, a type code and an image address. It
 * holds data only, and no method checks the window or the thresholds.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * Without a declared serialVersionUID, Java computes one from the fields, so any field change
 * alters it.
 */
public class CouponPolicyNyso implements Serializable {
    private String couponPolicyName;
    private String couponPolicyDesc;
    private Date startTime;
    private Date endTime;
    private double discount; //满足这个折扣可以，
    private double statMoney;// 金额
    private int stateQuantity;// 件数
    private int couponPolicyType;// 类型1:新人优惠券,2 商品优惠券
    private String url;// 商品图片

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStateQuantity() {
        return stateQuantity;
    }

    public void setStateQuantity(int stateQuantity) {
        this.stateQuantity = stateQuantity;
    }

    public double getStatMoney() {
        return statMoney;
    }

    public void setStatMoney(double statMoney) {
        this.statMoney = statMoney;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getCouponPolicyName() {
        return couponPolicyName;
    }

    public void setCouponPolicyName(String couponPolicyName) {
        this.couponPolicyName = couponPolicyName;
    }

    public String getCouponPolicyDesc() {
        return couponPolicyDesc;
    }

    public void setCouponPolicyDesc(String couponPolicyDesc) {
        this.couponPolicyDesc = couponPolicyDesc;
    }

    /**
     * The getter returns the stored Date itself, so a caller that changes it also changes this
     * policy's start time; the same holds for the end time.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getCouponPolicyType() {
        return couponPolicyType;
    }

    public void setCouponPolicyType(int couponPolicyType) {
        this.couponPolicyType = couponPolicyType;
    }
}
