/*
 * Holds logistics data: carrier name, phone and icon, and one tracking step's text and time. The
 * same class serves for the carrier header and for each step, so a single object may have only one
 * of those parts filled and the rest null.
 */
package com.ellanor.supply.model.dao;

/**
 * 物流信息
 */
public class Logistics {
    private String logisticsName; // 物流公司
    private String telephone; // 官方电话
    private String icon; // 物流公司图标
    private String context; // 物流节点内容
    /**
     * Milliseconds as a long. 0 is the unset default and would show as the epoch if formatted.
     */
    private long ftime; // 节点时间（毫秒）

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public long getFtime() {
        return ftime;
    }

    public void setFtime(long ftime) {
        this.ftime = ftime;
    }
}
