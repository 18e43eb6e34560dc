/*
 * Callback that passes a boolean telling whether an input is complete.
 */
package com.ellanor.supply.myinterface;

public interface InputChangeCallback
{
    void setComplete(boolean flag);
}
