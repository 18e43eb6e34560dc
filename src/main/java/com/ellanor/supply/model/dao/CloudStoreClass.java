/*
 * Describes one cloud-store goods category: id, name, goods count, sort order and delete marker,
 * plus a local selection flag. Because isCheck is not transient, the selection state is written
 * out with the object when it is serialized.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 云店商品分类
 */
public class CloudStoreClass implements Serializable {
    private int id; // 分类id
    private String categoryName; // 分类名
    private int num; // 分类下商品数
    private int seqNum; // 排序
    private int isDelete; // 删除 1，否则 0
    /**
     * Defaults to false, so newly built objects start unselected.
     */
    private boolean isCheck; // 是否选中（本地）

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The setter is setCheck, pairing with the isCheck() getter as one boolean property.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
