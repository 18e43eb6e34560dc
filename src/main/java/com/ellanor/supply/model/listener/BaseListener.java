/*
 * Base callback with the failure message that the other listener interfaces shown here inherit.
 */
package com.ellanor.supply.model.listener;

public interface BaseListener
{
    void onFailure(String msg);
}
