/*
 * Holds the values returned for starting a WeChat payment: app id, partner id, prepay id, nonce,
 * timestamp, package value and signature. All of them are kept as strings and passed on as given;
 * the class does no signing or checking.
 */
package com.ellanor.supply.model.dao;

/**
 * 微信支付下单参数
 */
public class PayOrder {
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonce_str;
    /**
     * Kept as text, as the WeChat pay request takes it, so no number conversion is needed.
     */
    private String timestamp;
    /**
     * Named packageDto because package is a Java reserved word and cannot name a field.
     */
    private String packageDto; // package 字段的值
    /**
     * The signature is computed over the other values, so altering any of them after they are
     * received invalidates it.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageDto() {
        return packageDto;
    }

    public void setPackageDto(String packageDto) {
        this.packageDto = packageDto;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
