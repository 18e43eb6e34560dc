/*
 * Wraps one country name for the filter options. It is Serializable, so a selection can be written
 * to an object stream.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 筛选项中的国家
 */
public class GoodsCountry implements Serializable {
    private String name; // 国家名

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
