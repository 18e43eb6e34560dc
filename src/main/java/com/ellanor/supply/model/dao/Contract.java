/*
 * Wraps a single image address in an object, so picture lists hold one entry type with a getter
 * and setter.
 */
package com.ellanor.supply.model.dao;

/**
 * 上传图片列表中的一张图，图片地址为空的是“添加”格
 */
public class Contract {
    private String imageUrl; // 图片地址

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
