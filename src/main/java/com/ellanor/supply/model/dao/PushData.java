/*
 * Carries one push message or launch advert: a type string, a theme id, title, link, two pictures
 * and a display time. It is Serializable, so it can be put into an Intent as an extra.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 推送 / 启动广告数据
 */
public class PushData implements Serializable {
    /**
     * A String, unlike the int type codes in Subject and HomeThemeBean, so comparisons must use
     * equals rather than ==.
     */
    private String type; // 类型
    private int id; // 专题id
    private String title; // 标题
    private String url; // 链接
    private String imgUrl; // 图片
    private String imgUrl2; // 图片2
    /**
     * Whole seconds; for example, 3 becomes a 3000 ms delay. 0 is the unset default.
     */
    private int sec; // 广告显示秒数

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }
}
