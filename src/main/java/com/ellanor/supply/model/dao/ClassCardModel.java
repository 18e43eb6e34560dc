/*
 * Holds up to four Brand objects for one card in separate fields rather than a list. A card with
 * three brands therefore leaves brand4 null, and every reader must check each slot on its own.
 */
package com.ellanor.supply.model.dao;

/**
 * 品牌卡片，一张放四个品牌，没有的位置为 null
 */
public class ClassCardModel {
    private Brand brand1;
    private Brand brand2;
    private Brand brand3;
    private Brand brand4;

    public Brand getBrand1() {
        return brand1;
    }

    public void setBrand1(Brand brand1) {
        this.brand1 = brand1;
    }

    public Brand getBrand2() {
        return brand2;
    }

    public void setBrand2(Brand brand2) {
        this.brand2 = brand2;
    }

    public Brand getBrand3() {
        return brand3;
    }

    public void setBrand3(Brand brand3) {
        this.brand3 = brand3;
    }

    public Brand getBrand4() {
        return brand4;
    }

    public void setBrand4(Brand brand4) {
        this.brand4 = brand4;
    }
}
