/*
 * Describes one goods line of an order: goods and SKU numbers, names and spec, picture, sell and
 * cost prices, counts, a status and refund progress. Refund progress is kept twice, as an int and
 * as a String, and there are two quantity fields. Nothing here keeps either pair in step, so a
 * reader must use the field its data source fills. It is Serializable, so a line can travel in an
 * Intent.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 订单中的商品
 */
public class TradeGoods implements Serializable {
    private String tradeGoodsNo; // 商品编号
    private String tradeSkuNo; // sku编号
    private String tradeName; // 商品名
    private String skuName; // 规格名
    private String spec; // 规格
    private String goodsImgUrl; // 商品图
    /**
     * Doubles, so a margin such as sellPrice - costPrice can carry binary rounding; for example,
     * 10.1 - 9.9 gives 0.1999999999999993. Round before display.
     */
    private double sellPrice; // 售价
    private double costPrice; // 成本价
    /**
     * sellCount and count are not linked here, so a total must use the one actually set. For
     * example, sellPrice 12.5 with sellCount 3 gives 37.5.
     */
    private int sellCount; // 购买数量
    private int count; // 数量
    /**
     * Defaults to 0 when unset, which differs from the normal value 1.
     */
    private int status; // 状态，1 正常
    /**
     * An int defaults to 0 when unset, so a line without this value reads as no refund.
     */
    private int refundState; // 退款状态：0 无，1-4 各退款阶段
    /**
     * Compare with equals: "0".equals(refundStatus) is false when the field is null, so a null
     * status does not read as no refund.
     */
    private String refundStatus; // 退款状态："0" 无，"1"-"4" 各退款阶段

    public String getTradeGoodsNo() {
        return tradeGoodsNo;
    }

    public void setTradeGoodsNo(String tradeGoodsNo) {
        this.tradeGoodsNo = tradeGoodsNo;
    }

    public String getTradeSkuNo() {
        return tradeSkuNo;
    }

    public void setTradeSkuNo(String tradeSkuNo) {
        this.tradeSkuNo = tradeSkuNo;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }
}
