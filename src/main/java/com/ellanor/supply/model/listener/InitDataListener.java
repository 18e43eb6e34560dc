/*
 * Callbacks that return a version string or a key string with a second value, plus the inherited
 * failure message.
 */
package com.ellanor.supply.model.listener;

public interface InitDataListener extends BaseListener
{
    void getVersionSuccess(String msg);

    void getRsaKeySuccess(String msg, String other);
}
