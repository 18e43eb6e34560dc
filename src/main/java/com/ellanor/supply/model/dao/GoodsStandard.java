/*
 * Describes one goods item as a whole: identity and names, brand, status and origin, activity
 * timing and prices, stock counts, price ranges, delivery and tax settings. It also carries nested
 * objects: its variants (GoodsSku), images (GoodsImg), a coupon policy, coupons, a freight model
 * (PostModel) and a Subject. It is a serializable bean with no logic. Each accessor reads or
 * stores its field as given, and lists and nested objects are shared by reference.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 *
 */
public class GoodsStandard implements Serializable {
    /**
     * The serialization id is fixed at 1, so adding or removing fields does not change it; older
     * serialized copies still load, with new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /*
     * 活动
     */
    //开始时间
    private String actStartTime;
    //结束时间
    private String actEndTime;
    /**
     * activityId and nextActivityId are plain ints, and an unset id reads as zero because nothing
     * here marks an id as absent.
     */
    private int activityId;
    //下一场id
    private int nextActivityId;
    //逻辑运算占位
    private int flag;
    //分享链接
    private String shareLink;
    // 是否是new 商品 1是 0 否
    private int ifNew;
    //活动价格
    private String appPrice;
    //活动库存
    private int activityBuyStock;
    //活动库存
    private int activityStock;

    /**
     * 商品编号
     */
    private String goodsNo;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 活动时间显示图
     */

    private String dayImgUrl;
    /**
     * By JavaBeans naming isRecommend and setRecommend expose this field as the property
     * recommend.
     */
    private boolean isRecommend;
    /**
     * The originalPrice accessors appear before the field itself, which is declared further down;
     * Java allows this.
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * 品牌id
     */
    private int brandId;
    /**
     * 品牌
     */
    private String brandLogo;

    private double originalPrice;

    /**
     *
     * 商品过期标识
     */
    private int ifDead;

    /**
     * 属于的专栏
     */
    private Subject theme;

    /**
     * ifSpecOfVip holds its 0 or 1 as a String, so compare it as text, for example
     * "1".equals(getIfSpecOfVip()), not as a number.
     */
    public String getIfSpecOfVip() {
        return ifSpecOfVip;
    }

    public void setIfSpecOfVip(String ifSpecOfVip) {
        this.ifSpecOfVip = ifSpecOfVip;
    }

    /**
     * 是否为vip中的特色商品
     * 0 1
     */
    private String ifSpecOfVip;

    /**
     * 专属商品价格
     * 要么是空字符串（没有传ID） 要么是价格
     */
    private String maxVipProfit;

    /**
     * 是否是预售商品
     *
     */
    private int ifPreSell;
    /**
     * 优惠券政策
     */
    private CouponPolicyNyso couponPolicyNyso;
    /**
     * 优惠券信息
     */
    private List<Coupon> couponNysoList;

    /**
     * newDiscount is a double separate from the coupon policy's discount and the coupons' own
     * values, and nothing here links them.
     */
    public double getNewDiscount() {
        return newDiscount;
    }

    public void setNewDiscount(double newDiscount) {
        this.newDiscount = newDiscount;
    }

    private double newDiscount;

    /**
     * As in Coupon, isCheck and setCheck expose this field as the bean property check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private boolean isCheck;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    private int goodsId;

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

    /**
     * 商品图片
     */
    private String imgUrl;

    /**
     * 状态； 1：上架；2：下架
     */
    private int status;

    /**
     * 商品描述
     */
    private String description;

    /**
     * 产地
     */
    private String countryOrigin;

    /**
     * 适用平台: 1微商城 2 线下 3 全部；
     */
    private String ifSpecOfApp;

    /**
     * 快递形式:1、包邮;2、自定义邮费; 3、商家承担同城配送费
     */
    private int deliveryType;

    /**
     * 运费模板FK
     */
    private int postRuleId;

    /**
     * 1.现货
     */
    private int saleType;

    /**
     * 月销量
     */
    private long totalSales;

    /**
     * 当前商品是否被用户加入云店   0：未加入 1：已加入
     */
    private int ifAddCloud;

    /**
     * 品牌名称
     */
    private String brandName;

    public int getIfNew() {
        return ifNew;
    }

    public void setIfNew(int ifNew) {
        this.ifNew = ifNew;
    }

    /**
     * 真实库存
     */
    private int realStock;

    /**
     * skuList holds this item's variants; the price-range fields are not computed from it here, so
     * they stay as set even if the list changes.
     */
    private List<GoodsSku> skuList;

    /**
     * 商品图片
     */
    private List<GoodsImg> goodsImgList;

    public int getIfDead() {
        return ifDead;
    }

    public void setIfDead(int ifDead) {
        this.ifDead = ifDead;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getDayImgUrl() {
        return dayImgUrl;
    }

    public void setDayImgUrl(String dayImgUrl) {
        this.dayImgUrl = dayImgUrl;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public Subject getTheme() {
        return theme;
    }

    public void setTheme(Subject theme) {
        this.theme = theme;
    }

    /**
     * maxVipProfit may be an empty string rather than a price, so callers must check it before
     * parsing it as a number.
     */
    public String getMaxVipProfit() {
        return maxVipProfit;
    }

    public void setMaxVipProfit(String maxVipProfit) {
        this.maxVipProfit = maxVipProfit;
    }

    public int getIfPreSell() {
        return ifPreSell;
    }

    public void setIfPreSell(int ifPreSell) {
        this.ifPreSell = ifPreSell;
    }

    public CouponPolicyNyso getCouponPolicyNyso() {
        return couponPolicyNyso;
    }

    public void setCouponPolicyNyso(CouponPolicyNyso couponPolicyNyso) {
        this.couponPolicyNyso = couponPolicyNyso;
    }

    /**
     * The coupon list is returned as the stored reference and is null until set, so callers
     * iterating it should expect null.
     */
    public List<Coupon> getCouponNysoList() {
        return couponNysoList;
    }

    public void setCouponNysoList(List<Coupon> couponNysoList) {
        this.couponNysoList = couponNysoList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * status is an int, and values outside the documented codes are accepted as they are.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountryOrigin() {
        return countryOrigin;
    }

    public void setCountryOrigin(String countryOrigin) {
        this.countryOrigin = countryOrigin;
    }

    public String getIfSpecOfApp() {
        return ifSpecOfApp;
    }

    public void setIfSpecOfApp(String ifSpecOfApp) {
        this.ifSpecOfApp = ifSpecOfApp;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getPostRuleId() {
        return postRuleId;
    }

    public void setPostRuleId(int postRuleId) {
        this.postRuleId = postRuleId;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    /**
     * totalSales is a long, so large sale counts fit without int overflow.
     */
    public long getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(long totalSales) {
        this.totalSales = totalSales;
    }

    public int getIfAddCloud() {
        return ifAddCloud;
    }

    public void setIfAddCloud(int ifAddCloud) {
        this.ifAddCloud = ifAddCloud;
    }

    public int getRealStock() {
        return realStock;
    }

    public void setRealStock(int realStock) {
        this.realStock = realStock;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<GoodsSku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<GoodsSku> skuList) {
        this.skuList = skuList;
    }

    public List<GoodsImg> getGoodsImgList() {
        return goodsImgList;
    }

    public void setGoodsImgList(List<GoodsImg> goodsImgList) {
        this.goodsImgList = goodsImgList;
    }


    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getNextActivityId() {
        return nextActivityId;
    }

    public void setNextActivityId(int nextActivityId) {
        this.nextActivityId = nextActivityId;
    }

    /**
     * flag has no fixed meaning in this class and is stored and returned unchanged.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * appPrice holds an activity price as text while actPrice holds one as a double; the two are
     * independent fields.
     */
    public String getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(String appPrice) {
        this.appPrice = appPrice;
    }

    /**
     * activityBuyStock, activityStock and realStock are three separate counts, and none is derived
     * from another here.
     */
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

    /**
     * postModel carries freight settings and has its own postRuleId, apart from this class's
     * postRuleId; nothing keeps the two in sync.
     */
    private PostModel postModel;

    //税率
    private double taxRate;

    public PostModel getPostModel() {
        return postModel;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }

    /**
     * taxRate is stored as given, with no range check.
     */
    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * 商品最大价格
     */
    private double maxPrice;

    /**
     * 商品最小价格
     */
    private double minPrice;
    /**
     * 市场价
     */
    private double maxPriceToC;
    /**
     * minPriceToC pairs with maxPriceToC, and no check keeps the minimum at or below the maximum,
     * so a minimum of 20.0 with a maximum of 15.0 is stored as given.
     */
    private double minPriceToC;
    /**
     * 最小利润
     */
    private double minProfit;
    /**
     * 活动价
     */
    private double actPrice;

    /**
     * maxPrice and minPrice are set directly rather than derived, so a skuList whose prices are
     * 9.9 and 12.5 still leaves both at 0.0 until a caller sets them.
     */
    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPriceToC() {
        return maxPriceToC;
    }

    public void setMaxPriceToC(double maxPriceToC) {
        this.maxPriceToC = maxPriceToC;
    }

    public double getMinPriceToC() {
        return minPriceToC;
    }

    public void setMinPriceToC(double minPriceToC) {
        this.minPriceToC = minPriceToC;
    }

    /**
     * minProfit is stored independently of the profit on each GoodsSku.
     */
    public double getMinProfit() {
        return minProfit;
    }

    public void setMinProfit(double minProfit) {
        this.minProfit = minProfit;
    }

    public double getActPrice() {
        return actPrice;
    }

    public void setActPrice(double actPrice) {
        this.actPrice = actPrice;
    }
}
