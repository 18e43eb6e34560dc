/*
 * Describes one delivery address: receiver, phone, region, street, ID card number and a default
 * marker. It implements Serializable, so it can go into an object stream or an Intent extra. It
 * declares no serialVersionUID, so the runtime computes one from the class shape, and changing the
 * fields changes that id.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {
    private int addr_id; // 地址id
    private String person_name; // 收货人
    private String serv_num; // 手机号
    private String area_name; // 省市区
    private String address; // 详细地址
    private String card_no; // 身份证号
    /**
     * Kept as text, so a default check should read "1".equals(getFlag()). That comparison is also
     * false, not a crash, when flag is null.
     */
    private String flag; // 默认地址 "1"，否则 "0"

    public int getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(int addr_id) {
        this.addr_id = addr_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getServ_num() {
        return serv_num;
    }

    public void setServ_num(String serv_num) {
        this.serv_num = serv_num;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
