/*
 * Holds one theme row: a background colour string and the picture items laid across that row. It
 * has only plain accessors and no checks.
 */
package com.ellanor.supply.model.dao;

import java.util.List;

/**
 * 首页导航下方的主题行（背景色 + 一行图片）
 */
public class ActivityNewBean {
    private String bgColor; // 背景色，如 #ffffff
    /**
     * Null until set, so a reader must check it before iterating.
     */
    private List<ActivityitemitemBean> themeDetailList; // 一行中的图片项

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public List<ActivityitemitemBean> getThemeDetailList() {
        return themeDetailList;
    }

    public void setThemeDetailList(List<ActivityitemitemBean> themeDetailList) {
        this.themeDetailList = themeDetailList;
    }
}
