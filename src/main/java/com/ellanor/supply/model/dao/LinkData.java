/*
 * Describes a home button or a hot search word: a content string, a title-like parameter and a
 * target link.
 */
package com.ellanor.supply.model.dao;

/**
 * 首页按钮 / 热门搜索词
 */
public class LinkData {
    /**
     * Its meaning depends on use: an image address for a button, or the word itself for a search
     * entry. Nothing in the object marks which one it is.
     */
    private String linkContent; // 图片地址或搜索词
    private String linkParam; // 标题
    private String linkUrl; // 跳转链接

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getLinkParam() {
        return linkParam;
    }

    public void setLinkParam(String linkParam) {
        this.linkParam = linkParam;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
