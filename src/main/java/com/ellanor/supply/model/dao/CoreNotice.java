/*
 * Holds one notification: id, title, creation time in milliseconds and a read marker.
 */
package com.ellanor.supply.model.dao;

/**
 * 通知
 */
public class CoreNotice {
    private int id; // 通知id
    private String title; // 标题
    private long createTime; // 创建时间（毫秒）
    /**
     * A plain int, so a notice whose status was never set defaults to 0 and reads as unread.
     */
    private int status; // 已读 1，未读 0

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
