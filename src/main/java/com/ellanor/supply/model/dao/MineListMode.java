/*
 * Describes one row of a settings-style list: a left label, and a right side that may show text,
 * an avatar address or a local image, plus flags for the arrow and the avatar. The flags are plain
 * booleans that default to false, so a row shows no arrow and no avatar unless they are set.
 */
package com.ellanor.supply.model.dao;

/**
 * 设置类页面的一行
 */
public class MineListMode {
    private int id; // 行id
    private String itemName; // 左侧名称
    private String itemValue; // 右侧文字
    private String itemImgValue; // 右侧头像地址
    /**
     * Separate from itemImgValue, which is a network address; this is an Android resource id, and
     * 0 means none was set.
     */
    private int resourceId; // 右侧图片资源id
    /**
     * Kept as a string. Android's Color.parseColor rejects malformed text with
     * IllegalArgumentException, so check the value before parsing it.
     */
    private String textColor; // 右侧文字颜色，如 #999999
    private boolean isHaveArrow; // 是否显示箭头
    private boolean isShowImg; // 是否显示头像

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemImgValue() {
        return itemImgValue;
    }

    public void setItemImgValue(String itemImgValue) {
        this.itemImgValue = itemImgValue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean isHaveArrow() {
        return isHaveArrow;
    }

    /**
     * Under JavaBeans naming, isHaveArrow pairs with setHaveArrow, so setIsHaveArrow and
     * setIsShowImg form separate properties. Tools that match accessors by reflection will not
     * join them.
     */
    public void setIsHaveArrow(boolean isHaveArrow) {
        this.isHaveArrow = isHaveArrow;
    }

    public boolean isShowImg() {
        return isShowImg;
    }

    public void setIsShowImg(boolean isShowImg) {
        this.isShowImg = isShowImg;
    }
}
