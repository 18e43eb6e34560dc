/*
 * Serializable holder for the user's shop, carrying only its name through one accessor pair.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 用户店铺
 */
public class UserShop implements Serializable {
    private String shopName; // 店铺名

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
