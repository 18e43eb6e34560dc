/*
 * Holds one line of a purchase list as plain state: which goods and SKU it is, its unit and tiered
 * prices, the count chosen, the stock and per-order limit that bound that count, delivery, tax and
 * pre-sale data, and whether the line is selected. It has no logic and no checks; every field is
 * set and read only through its accessor pair. Being Serializable lets a whole line travel in an
 * Intent extra or Bundle, which at runtime also needs the SkuPrice elements to be serializable.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 进货单商品
 */
public class TradeGoodsCar implements Serializable {
    private int carId; // 进货单id
    private int goodsId; // 商品id
    private String goodsNo; // 商品编号
    private String goodsName; // 商品名
    private int skuId; // sku id
    private String skuNo; // sku编号
    private String skuName; // 规格名
    private String skuImg; // sku图
    private String imgUrl2; // 商品图
    /**
     * Kept beside skuPriceList; nothing here chooses between the single price and the tiers, so
     * that choice is the caller's.
     */
    private double price1; // 单价
    /**
     * Null until set, since nothing here creates the list; code reading the tiers should allow for
     * that.
     */
    private List<SkuPrice> skuPriceList; // 阶梯价
    /**
     * Not bounded here by realStock or limitNum; a count can be set above either.
     */
    private int count; // 数量
    private int realStock; // 库存
    /**
     * A check against it must treat 0 apart: limitNum 5 allows counts up to 5, while 0 allows any
     * count.
     */
    private int limitNum; // 单笔限购，0 不限
    private int status; // 状态，1 正常
    private int saleType; // 销售类型
    private int deliveryCode; // 配送方式
    private double taxRate; // 税率
    private double weight; // 重量
    /**
     * An int flag rather than a boolean; the class does not say which values mean pre-sale, and
     * preSellTime is held separately as a string.
     */
    private int ifPreSell; // 是否预售
    private String preSellTime; // 预售发货时间
    /**
     * Its accessors are isCheck and setCheck, so JavaBeans-style introspection sees a property
     * named check, while field-based JSON mapping sees isCheck.
     */
    private boolean isCheck; // 是否选中

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    public List<SkuPrice> getSkuPriceList() {
        return skuPriceList;
    }

    public void setSkuPriceList(List<SkuPrice> skuPriceList) {
        this.skuPriceList = skuPriceList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRealStock() {
        return realStock;
    }

    public void setRealStock(int realStock) {
        this.realStock = realStock;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(int deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getIfPreSell() {
        return ifPreSell;
    }

    public void setIfPreSell(int ifPreSell) {
        this.ifPreSell = ifPreSell;
    }

    public String getPreSellTime() {
        return preSellTime;
    }

    public void setPreSellTime(String preSellTime) {
        this.preSellTime = preSellTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
