/*
 * Wraps one picture address, so a material's image list holds objects rather than bare strings.
 */
package com.ellanor.supply.model.dao;

/**
 * 素材中的一张图片
 */
public class GoodsUserImg {
    private String imgUrl; // 图片地址

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
