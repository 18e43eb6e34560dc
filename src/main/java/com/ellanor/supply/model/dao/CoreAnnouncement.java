/*
 * Holds one announcement: id, title, summary, and its creation time kept twice, once as
 * milliseconds and once as display text.
 */
package com.ellanor.supply.model.dao;

/**
 * 公告
 */
public class CoreAnnouncement {
    private int id; // 公告id
    private String title; // 标题
    private String description; // 摘要
    /**
     * Milliseconds can be passed straight to new Date(createTime). 0 is the unset default and
     * would display as the epoch.
     */
    private long createTime; // 创建时间（毫秒）
    /**
     * Nothing here derives this text from createTime, so the two can disagree when only one is
     * set. Pick one source when showing a date.
     */
    private String createTimeTemp; // 创建时间，如 2018-01-02 10:20:30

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeTemp() {
        return createTimeTemp;
    }

    public void setCreateTimeTemp(String createTimeTemp) {
        this.createTimeTemp = createTimeTemp;
    }
}
