/*
 * Describes one shop type offered at registration: a string id, a name, a sample image, and a flag
 * for whether a shop link is asked for.
 */
package com.ellanor.supply.model.dao;

/**
 * 注册时可选的店铺类型（0元购）
 */
public class NewZeroBean {
    private String id; // 类型id
    private String name; // 名称
    private String imgUrl; // 示例图
    /**
     * Despite its name this is a boolean, not an address. false is the unset default, so a type
     * without the flag set asks for no link.
     */
    private boolean shopUrl; // 是否需要填写店铺链接

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(boolean shopUrl) {
        this.shopUrl = shopUrl;
    }
}
