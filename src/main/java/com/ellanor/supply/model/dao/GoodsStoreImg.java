/*
 * Serializable pair of image addresses, a default image and its small version, both null until
 * set.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed id changes whenever the fields change.
 */
public class GoodsStoreImg implements Serializable {
    /**
     * 默认图片
     */
    private String defaultImg;
    /**
     * 默认小图
     */
    private String defaultSmallImg;

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public String getDefaultSmallImg() {
        return defaultSmallImg;
    }

    public void setDefaultSmallImg(String defaultSmallImg) {
        this.defaultSmallImg = defaultSmallImg;
    }
}
