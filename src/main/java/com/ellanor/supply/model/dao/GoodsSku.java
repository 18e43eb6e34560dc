/*
 * Describes one variant of a goods item: ids and codes, name and weight, prices and profit,
 * several stock counts, delivery and pre-sale settings, a purchase limit and images. It is a plain
 * serializable bean filled by its caller. No method computes one field from another, so related
 * fields such as the single skuPrice and the skuPriceList, or profit and tmpProfit, agree only if
 * whoever fills them keeps them in step.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格
 *
 */
public class GoodsSku implements Serializable {

    /**
     * 商品规格id
     */
    private int skuId;
    /**
     * 商品skuImg
     */
    private String skuImg;
    /**
     * 商品id
     */
    private int goodsId;

    /**
     * 商品编号
     */
    private String skuNo;

    /**
     * 云小店活动库存字段
     * 活动库存
     */
    private int activityBuyStock;
    /**
     *
     *云小店活动库存实际字段
     */
    private int activityStock;

    /**
     * realStock is a third stock count beside activityBuyStock and activityStock; none of the
     * three is derived from the others here.
     */
    private int realStock;
    private double profit;

    /**
     * 产品条形码
     */
    private String barCode;

    /**
     * The saleToC accessors come before the field's declaration, which Java permits because fields
     * may appear anywhere in the class body.
     */
    public double getSaleToC() {
        return saleToC;
    }

    public void setSaleToC(double saleToC) {
        this.saleToC = saleToC;
    }

    private double saleToC;

    /**
     * 商品描述
     */
    private String skuName;
    private double weight;

    /**
     * skuPriceList is stored and returned as the same List reference, so changes made through the
     * getter's result show up in this object.
     */
    private List<SkuPrice> skuPriceList;

    private double skuPrice;
    private String goodsName;
    /**
     * count and limitNum are plain ints with no bounds check; zero or negative values are kept as
     * given.
     */
    private int count;
    private int delivery;
    private String deliveryCitys;
    /**
     * preSellTime and validDay are text while ifPreSell is an int flag; nothing here checks that a
     * pre-sale time is present when the flag is set.
     */
    private String preSellTime;
    private int ifPreSell;
    private String validDay;
    private int limitNum;

    /**
     * skuImgUrl and skuImg are separate strings, and setting one leaves the other unchanged.
     */
    private String skuImgUrl;

    private static final long serialVersionUID = 773032425112688437L;

    /**
     * tmpProfit keeps a profit as text, apart from the double profit field.
     */
    private String tmpProfit;

    public String getSkuImgUrl() {
        return skuImgUrl;
    }

    public void setSkuImgUrl(String skuImgUrl) {
        this.skuImgUrl = skuImgUrl;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public String getDeliveryCitys() {
        return deliveryCitys;
    }

    public void setDeliveryCitys(String deliveryCitys) {
        this.deliveryCitys = deliveryCitys;
    }

    public String getPreSellTime() {
        return preSellTime;
    }

    public void setPreSellTime(String preSellTime) {
        this.preSellTime = preSellTime;
    }

    public int getIfPreSell() {
        return ifPreSell;
    }

    public void setIfPreSell(int ifPreSell) {
        this.ifPreSell = ifPreSell;
    }

    public String getValidDay() {
        return validDay;
    }

    public void setValidDay(String validDay) {
        this.validDay = validDay;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }


    /**
     * 商品描述
     */
    public String getSkuName() {
        return skuName;
    }

    /**
     * 商品描述
     */
    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public List<SkuPrice> getSkuPriceList() {
        return skuPriceList;
    }

    public void setSkuPriceList(List<SkuPrice> skuPriceList) {
        this.skuPriceList = skuPriceList;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public int getRealStock() {
        return realStock;
    }

    public void setRealStock(int realStock) {
        this.realStock = realStock;
    }

    public int getActivityBuyStock() {
        return activityBuyStock;
    }

    public void setActivityBuyStock(int activityBuyStock) {
        this.activityBuyStock = activityBuyStock;
    }

    public int getActivityStock() {
        return activityStock;
    }

    public void setActivityStock(int activityStock) {
        this.activityStock = activityStock;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getTmpProfit() {
        return tmpProfit;
    }

    public void setTmpProfit(String tmpProfit) {
        this.tmpProfit = tmpProfit;
    }

    /**
     * Static access to the fixed serialization id, so it returns the same constant for every
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
