/*
 * Pairs a keyword string with the goods shown under it on one new-arrivals card.
 */
package com.ellanor.supply.model.dao;

import java.util.List;

/**
 * 每日上新卡片
 */
public class EveryDayCardModel {
    private String keyWords; // 关键词
    /**
     * Null until set, so the reader must handle a card without goods.
     */
    private List<GoodsStandard> goodsList; // 商品

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public List<GoodsStandard> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsStandard> goodsList) {
        this.goodsList = goodsList;
    }
}
