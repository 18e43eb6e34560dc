/*
 * Serializable pair of an image address and a short type code for one goods image.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 商品图片
 *
 */
public class GoodsImg implements Serializable {
    private static final long serialVersionUID = 3087873587960517985L;

    /**
     * 图片路径
     */
    private String imgUrl;

    /**
     * ** 图片类型 1：详情图 2：分享图 3:PC标签搜索列表主图
     */
    private short type;

    /**
     * 图片路径
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 图片路径
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The type is stored as a short, so callers passing int literals must cast, as in
     * setType((short) 2).
     */
    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }
}
