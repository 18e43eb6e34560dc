/*
 * Presenter for login. It reads the phone number and password from the view, asks the login model
 * to log in with itself as callback, and relays success or the failure message to the view.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.LoginRegisterModel;
import com.ellanor.supply.model.biz.LoginRegisterModelImpl;
import com.ellanor.supply.model.listener.LoginRegisterListener;
import com.ellanor.supply.ui.view.LoginView;

public class LoginRegisterP implements LoginRegisterListener
{
    private LoginView loginView;
    private LoginRegisterModel loginRegisterModel;

    public LoginRegisterP(LoginView view)
    {
        this.loginView = view;
        this.loginRegisterModel = new LoginRegisterModelImpl();
    }

    public void login()
    {
        // The credentials are read from the view when login runs, so the latest field contents are
        // used.
        this.loginRegisterModel.login(this.loginView.getContext(), this, this.loginView.getPhoneNumber(), this.loginView.getPassword());
    }

    @Override
    public void loginSuccess()
    {
        this.loginView.loginSuccess();
    }

    @Override
    public void onFailure(String msg)
    {
        this.loginView.onFailure(msg);
    }
}
