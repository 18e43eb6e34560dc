/*
 * Describes a brand by id, name and logo, plus a second name field. It is Serializable, and
 * ClassCardModel holds these objects in its four slots.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 品牌
 */
public class Brand implements Serializable {
    private int brandId; // 品牌id
    private String brandName; // 品牌名
    private String brandLogo; // 品牌logo
    /**
     * Nothing here copies brandName into name or back, so each must be read from the field the
     * data source actually filled.
     */
    private String name; // 筛选项中的品牌名

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
