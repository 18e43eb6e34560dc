/*
 * Callback with no data for a successful login, plus the inherited failure message.
 */
package com.ellanor.supply.model.listener;

public interface LoginRegisterListener extends BaseListener
{
    void loginSuccess();
}
