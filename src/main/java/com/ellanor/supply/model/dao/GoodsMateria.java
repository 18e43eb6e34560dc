/*
 * Holds one promotion material: id, copy text, creation time, and its pictures as GoodsUserImg
 * items.
 */
package com.ellanor.supply.model.dao;

import java.util.Date;
import java.util.List;

/**
 * 商品图文推广素材
 */
public class GoodsMateria {
    private int id; // 素材id
    private String des; // 文案
    /**
     * Stored as java.util.Date, unlike the millisecond longs in CoreNotice and Logistics, so
     * whatever fills it must produce a Date, and readers format it themselves.
     */
    private Date createTime; // 创建时间
    /**
     * Null until set, so a reader checks it before iterating.
     */
    private List<GoodsUserImg> userImgList; // 图片

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public List<GoodsUserImg> getUserImgList() {
        return userImgList;
    }

    public void setUserImgList(List<GoodsUserImg> userImgList) {
        this.userImgList = userImgList;
    }
}
