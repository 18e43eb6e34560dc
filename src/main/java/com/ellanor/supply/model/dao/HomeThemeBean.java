/*
 * Represents one entry of the home theme list. The type code says which of specialSale or subject
 * applies, and goodsList carries the goods shown with the entry.
 */
package com.ellanor.supply.model.dao;

import java.util.List;

/**
 * 首页主题列表的一项：1 特卖、2 每周上新、3 专题
 */
public class HomeThemeBean {
    private int type; // 类型
    private SpecialSale specialSale; // 特卖（type 1）
    /**
     * Nothing here enforces the link between type and these two fields, so readers must null-check
     * whichever one they pick after branching on type.
     */
    private Subject subject; // 专题（type 3）
    private List<GoodsStandard> goodsList; // 商品

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SpecialSale getSpecialSale() {
        return specialSale;
    }

    public void setSpecialSale(SpecialSale specialSale) {
        this.specialSale = specialSale;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public List<GoodsStandard> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsStandard> goodsList) {
        this.goodsList = goodsList;
    }
}
