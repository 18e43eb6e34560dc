/*
 * Describes one coupon as shown to a user, mixing the coupon's own terms (id, name, category,
 * amount, discount, usage occasion, tag) with per-user state such as the claim id and whether it
 * was received, used, selected or usable. Dates arrive as preformatted strings, so no parsing or
 * comparison happens here. Each field is a plain value set and read through its accessors, and no
 * method derives one field from another.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 优惠券
 *
 */
public class Coupon implements Serializable {

    /**
     * 用户优惠券领取id
     */
    private String userCouponId;
    /**
     * 折扣
     */
    private double discountPrice;
    /**
     * 是否选中
     */
    private boolean isCheck;

    /**
     * 是否可用
     */
    private boolean canUse;

    /**
     * 是否领取：1是领取 0是未领取
     */
    private int hasRevceive;

    /**
     * couponId is the coupon's own int id, separate from the string userCouponId that identifies a
     * user's receipt of it.
     */
    private int couponId;
    private String couponName;
    /**
     * obtainDateStr and excLastDateStr hold dates as text, so callers that need ordering or expiry
     * checks must parse them themselves.
     */
    private String obtainDateStr;
    private int useOccasion;
    private String excLastDateStr;
    private int couponCategory;
    /**
     * amount, discount and discountPrice are three separate doubles; setting one never updates the
     * others, so whoever fills the object keeps them consistent.
     */
    private double amount;
    private double discount;
    private int isUse;
    private String displayName;
    /**
     * 优惠券标签
     */
    private String couponTag;

    /**
     * 此标识符作用：对于非获得状态的优惠券，如果优惠券没有过期，如果想要将其置灰，那么就根据此字段进行判读
     * true:  优惠券还没有到使用时间
     * false: 优惠券已经过期 或者 优惠券已经被使用
     */
    private boolean ifCanUserCoupon;

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * By JavaBeans naming this getter and setCheck expose the field isCheck as the property check,
     * not isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public int getHasRevceive() {
        return hasRevceive;
    }

    public void setHasRevceive(int hasRevceive) {
        this.hasRevceive = hasRevceive;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getObtainDateStr() {
        return obtainDateStr;
    }

    public void setObtainDateStr(String obtainDateStr) {
        this.obtainDateStr = obtainDateStr;
    }

    public int getUseOccasion() {
        return useOccasion;
    }

    public void setUseOccasion(int useOccasion) {
        this.useOccasion = useOccasion;
    }

    public String getExcLastDateStr() {
        return excLastDateStr;
    }

    public void setExcLastDateStr(String excLastDateStr) {
        this.excLastDateStr = excLastDateStr;
    }

    public int getCouponCategory() {
        return couponCategory;
    }

    public void setCouponCategory(int couponCategory) {
        this.couponCategory = couponCategory;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * isUse is an int flag held apart from the booleans canUse and ifCanUserCoupon; no code here
     * links the three.
     */
    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCouponTag() {
        return couponTag;
    }

    public void setCouponTag(String couponTag) {
        this.couponTag = couponTag;
    }

    public boolean isIfCanUserCoupon() {
        return ifCanUserCoupon;
    }

    public void setIfCanUserCoupon(boolean ifCanUserCoupon) {
        this.ifCanUserCoupon = ifCanUserCoupon;
    }
}
