/*
 * Groups exactly three goods for one card in fixed slots, each a GoodsStandard that stays null
 * until set; with no list, a fourth item has no place.
 */
package com.ellanor.supply.model.dao;

/**
 * 群内商品卡片
 */
public class GoodCardModel {


    private GoodsStandard goodBean1;

    private GoodsStandard goodBean2;

    private GoodsStandard goodBean3;

    public GoodsStandard getGoodBean1() {
        return goodBean1;
    }

    public void setGoodBean1(GoodsStandard goodBean1) {
        this.goodBean1 = goodBean1;
    }

    public GoodsStandard getGoodBean2() {
        return goodBean2;
    }

    public void setGoodBean2(GoodsStandard goodBean2) {
        this.goodBean2 = goodBean2;
    }

    public GoodsStandard getGoodBean3() {
        return goodBean3;
    }

    public void setGoodBean3(GoodsStandard goodBean3) {
        this.goodBean3 = goodBean3;
    }
}
