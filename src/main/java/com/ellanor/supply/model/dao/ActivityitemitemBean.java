/*
 * Carries one picture of a theme row together with the theme it can open: image address and size,
 * theme id, header image, title and a link. All of these are set and read through plain accessors.
 */
package com.ellanor.supply.model.dao;

/**
 * 主题行中的一张图片
 */
public class ActivityitemitemBean {
    private String imgUrl; // 图片
    /**
     * No unit or scaling is applied here, and both sizes default to 0 when unset, so any ratio
     * built from width and height must guard against a zero height.
     */
    private int width; // 图片宽（按比例排满一行）
    private int height; // 图片高
    /**
     * An int field defaults to 0 when never set, which equals the "no theme" value, so a missing
     * id reads the same as no theme.
     */
    private int themeId; // 专题id，0 表示没有
    private String themeImgUrl; // 专题头图
    private String title; // 专题标题
    private String adrUrl; // 跳转链接

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemeImgUrl() {
        return themeImgUrl;
    }

    public void setThemeImgUrl(String themeImgUrl) {
        this.themeImgUrl = themeImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdrUrl() {
        return adrUrl;
    }

    public void setAdrUrl(String adrUrl) {
        this.adrUrl = adrUrl;
    }
}
