/*
 * Holds one real-name record (id, name, ID card number, default marker) as a Serializable object
 * with plain accessors.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 实名认证信息（身份证）
 */
public class AuthInfo implements Serializable {
    private String id; // 实名信息id
    private String realName; // 真实姓名
    private String idCard; // 身份证号
    /**
     * Unlike Address.flag, this marker is an int, so a record whose marker was never set reads 0,
     * the same as not default.
     */
    private int isFlag; // 默认 1，否则 0

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getIsFlag() {
        return isFlag;
    }

    public void setIsFlag(int isFlag) {
        this.isFlag = isFlag;
    }
}
