/*
 * Describes the current flash sale and the next one: their ids, plus times kept as display text.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 限时特卖活动
 */
public class SpecialSale implements Serializable {
    private int id; // 本场活动id
    /**
     * Text, not a Date or long. A countdown must parse it with a pattern matching the example
     * shape, yyyy-MM-dd HH:mm:ss, and parsing fails on any other shape.
     */
    private String endTime; // 本场结束时间，如 2018-01-02 10:00:00
    /**
     * 0 is the unset default, so a missing next sale reads as id 0.
     */
    private int nextId; // 下一场活动id
    private String nextStartTime; // 下一场开始时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getNextId() {
        return nextId;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }
}
