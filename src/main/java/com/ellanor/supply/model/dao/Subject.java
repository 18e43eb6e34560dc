/*
 * One class serves theme, advert and country-hall entries, so only part of its fields is filled
 * for a given use. The type code decides whether a tap opens the theme's goods or the link. It is
 * Serializable, and writing it out fails with NotSerializableException if goodsStandList holds
 * items that are not Serializable.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 专题 / 广告 / 国家馆
 */
public class Subject implements Serializable {
    private int themeId; // 专题id
    /**
     * 0 is both the link value and the unset default, so an object whose type was never set reads
     * as a link entry.
     */
    private int type; // 跳转类型：1 专题商品，0 链接
    private String title; // 标题
    private String url; // 链接
    private String imgUrl; // 图片
    private String imgUrl2; // 图片2
    private String bgColor; // 背景色
    /**
     * 0 when unset, so a non-country entry reads as country id 0.
     */
    private int extendId; // 国家id
    /**
     * Whole seconds; for example, 5 becomes 5000 ms. 0 when unset.
     */
    private int sec; // 广告显示秒数
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<GoodsStandard> goodsStandList; // 专题商品

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getExtendId() {
        return extendId;
    }

    public void setExtendId(int extendId) {
        this.extendId = extendId;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public List<GoodsStandard> getGoodsStandList() {
        return goodsStandList;
    }

    public void setGoodsStandList(List<GoodsStandard> goodsStandList) {
        this.goodsStandList = goodsStandList;
    }
}
