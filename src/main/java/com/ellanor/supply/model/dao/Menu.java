/*
 * Describes one home menu item: id, name and a drawable resource id.
 */
package com.ellanor.supply.model.dao;

/**
 * 首页菜单项
 */
public class Menu {
    private int id; // 菜单id，即显示顺序
    private String name; // 名称
    /**
     * An Android resource int, not a URL. 0 is the unset default and is never a valid resource id.
     */
    private int iconRes; // 图标资源id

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

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
