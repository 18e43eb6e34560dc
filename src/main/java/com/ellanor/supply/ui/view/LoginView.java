/*
 * Login contract: it supplies phone number and password, with separate success callbacks for login
 * and registration.
 */
package com.ellanor.supply.ui.view;

/**
 * 功能描述:登录
 *
 */

public interface LoginView extends BaseView {
    String getPhoneNumber();
    String getPassword();
    void loginSuccess();
    void registerSuccess();
}
