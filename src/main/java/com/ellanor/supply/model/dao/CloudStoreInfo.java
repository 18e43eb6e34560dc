/*
 * Serializable holder for a store's display data: a share link, a name, explanatory text, and
 * header and background image addresses, all plain strings with no checks and null until set.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it and stops older serialized copies from loading.
 */
public class CloudStoreInfo implements Serializable {
    private String shareLink;
    private String storeName;
    private String storeExplan;
    private String storeHeadUrl;
    private String storeBackUrl;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreExplan() {
        return storeExplan;
    }

    public void setStoreExplan(String storeExplan) {
        this.storeExplan = storeExplan;
    }

    public String getStoreHeadUrl() {
        return storeHeadUrl;
    }

    public void setStoreHeadUrl(String storeHeadUrl) {
        this.storeHeadUrl = storeHeadUrl;
    }

    public String getStoreBackUrl() {
        return storeBackUrl;
    }

    public void setStoreBackUrl(String storeBackUrl) {
        this.storeBackUrl = storeBackUrl;
    }
}
