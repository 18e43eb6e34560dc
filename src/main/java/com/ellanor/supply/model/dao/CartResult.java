/*
 * Groups cart entries under one delivery type, pairing its numeric code and display name with a
 * list of PostModel groups. It only stores values and applies no ordering or checks.
 */
package com.ellanor.supply.model.dao;

import java.util.List;

/**
 * 进货单中按配送方式分的一组
 */
public class CartResult {
    private int deliveryType; // 配送方式
    private String deliveryName; // 配送方式名称
    /**
     * Null until set, so callers must test for both null and empty before rendering.
     */
    private List<PostModel> dtoList; // 按运费规则分的商品组

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public List<PostModel> getDtoList() {
        return dtoList;
    }

    public void setDtoList(List<PostModel> dtoList) {
        this.dtoList = dtoList;
    }
}
