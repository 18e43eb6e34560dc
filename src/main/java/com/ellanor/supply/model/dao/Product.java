/*
 * Holds one goods item for the activation page: number, name, picture and price.
 */
package com.ellanor.supply.model.dao;

/**
 * 激活页商品
 */
public class Product {
    private String goodsNo; // 商品编号
    private String goodsName; // 商品名
    private String imgUrl3; // 商品图
    /**
     * A double, so sums can show binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004. Format the value before display.
     */
    private double price1; // 价格

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }
}
