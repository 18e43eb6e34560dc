/*
 * Contract for fetching version information and the RSA key, reported through InitDataListener.
 */
package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.InitDataListener;

public interface InitDataModel {

    public void getVersion(Context context, InitDataListener listener);

    public void getRsaKey(Context context, InitDataListener listener);

}
