/*
 * Gathers the inputs for freight: an address, a rule id, cart lines (TradeGoodsCar), first-weight
 * and continued-weight amounts with their fees, and an activity state code. No fee is computed
 * here; the fields are only stored and returned.
 */
package com.ellanor.supply.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 运费对象
 *
 */
public class PostModel implements Serializable {

    /*
     *地址信息
     */
    private String adress;


    //PostRuleId
    private int postRuleId;


    /**
     * carList is stored and returned as the same List reference and is null until set.
     */
    private List<TradeGoodsCar> carList;
    //首重重量
    private double firstHeavy;
    //单位重量价格
    private double firstFee;
    //续重重量
    private double nextHeavy;
    //续重费用
    private double nextFee;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    //活动降价方式(0不参加满减活动，1参加满减降运费，2.参加满减降商品价格)
    private int state;


    /**
     * The field is spelled adress but its accessors are getAddress and setAddress, so by JavaBeans
     * naming the property is address.
     */
    public String getAddress() {
        return adress;
    }

    public void setAddress(String adress) {
        this.adress = adress;
    }


    public int getPostRuleId() {
        return postRuleId;
    }

    public void setPostRuleId(int postRuleId) {
        this.postRuleId = postRuleId;
    }

    public List<TradeGoodsCar> getCarList() {
        return carList;
    }

    public void setCarList(List<TradeGoodsCar> carList) {
        this.carList = carList;
    }

    public double getFirstHeavy() {
        return firstHeavy;
    }

    public void setFirstHeavy(double firstHeavy) {
        this.firstHeavy = firstHeavy;
    }

    public double getFirstFee() {
        return firstFee;
    }

    public void setFirstFee(double firstFee) {
        this.firstFee = firstFee;
    }

    public double getNextHeavy() {
        return nextHeavy;
    }

    public void setNextHeavy(double nextHeavy) {
        this.nextHeavy = nextHeavy;
    }

    public double getNextFee() {
        return nextFee;
    }

    public void setNextFee(double nextFee) {
        this.nextFee = nextFee;
    }
}
