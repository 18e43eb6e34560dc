/*
 * Holds a price range as two doubles and is Serializable.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 商品价格区间实体
 */
public class PriceSortModel implements Serializable {
    private double startPrice; // 起始价
    private double endPrice;   // 结束价

    /**
     * Leaves both bounds at 0.0, for code that fills the range through setters.
     */
    public PriceSortModel() {

    }

    /**
     * Stores the bounds as given. Nothing checks their order, so new PriceSortModel(100, 50) keeps
     * an inverted range.
     */
    public PriceSortModel(double startPrice, double endPrice) {
        this.startPrice = startPrice;
        this.endPrice = endPrice;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(double endPrice) {
        this.endPrice = endPrice;
    }
}
