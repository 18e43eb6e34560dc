/*
 * One class models all three category levels. A top level uses categoryId, categoryName and
 * hotSaleImgUrl. A second level uses name and threeCategoryList, and each entry of that list is
 * itself a Category filled through id, threeName and imgUrl. Which fields mean anything depends on
 * the level the object was built for; the rest stay 0 or null.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类（一级、二级、三级）
 */
public class Category implements Serializable {
    private int categoryId; // 一级分类id
    private String categoryName; // 一级分类名
    private String hotSaleImgUrl; // 热销图
    /**
     * The level-three id lives here, not in categoryId, so code reading a child of
     * threeCategoryList must call getId().
     */
    private int id; // 三级分类id
    private String name; // 二级分类名
    private String threeName; // 三级分类名
    private String imgUrl; // 三级分类图
    /**
     * The list holds Category objects of the same class. Nothing here stops an entry from holding
     * its own list, and nothing guards against null, so callers check before iterating.
     */
    private List<Category> threeCategoryList; // 二级分类下的三级分类

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getHotSaleImgUrl() {
        return hotSaleImgUrl;
    }

    public void setHotSaleImgUrl(String hotSaleImgUrl) {
        this.hotSaleImgUrl = hotSaleImgUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThreeName() {
        return threeName;
    }

    public void setThreeName(String threeName) {
        this.threeName = threeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<Category> getThreeCategoryList() {
        return threeCategoryList;
    }

    public void setThreeCategoryList(List<Category> threeCategoryList) {
        this.threeCategoryList = threeCategoryList;
    }
}
