package com.ellanor.supply.ui.widget.wheel;

/**
 * Receives the entry picked in WheelCommon.
 */
public interface WheelCommonI {

    /**
     * @param str  the picked text
     * @param type its 0-based index in the wheel's data
     */
    void selectStr(String str, int type);
}
