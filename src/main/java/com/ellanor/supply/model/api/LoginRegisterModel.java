/*
 * Contract for logging in with an account and password, reported through LoginRegisterListener.
 */
package com.ellanor.supply.model.api;

import android.content.Context;

import com.ellanor.supply.model.listener.LoginRegisterListener;

public interface LoginRegisterModel {

    public void login(Context context, LoginRegisterListener listener,
            String account, String password);

}
