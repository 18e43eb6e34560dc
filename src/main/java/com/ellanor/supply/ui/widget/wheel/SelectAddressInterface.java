package com.ellanor.supply.ui.widget.wheel;

/**
 * Receives the region picked in SelectAddressDialog.
 */
public interface SelectAddressInterface {

    /**
     * The picked names; county is empty when the third column is hidden or the city has no
     * districts.
     */
    void setResult(String province, String city, String county);

    /**
     * The same pick as one string, the names joined by single spaces ("广东省 深圳市 南山区").
     */
    void setAreaString(String areaString);
}
