/*
 * Presenter for start-up data. One constructor serves a splash view asking for a version string,
 * the other a view asking for a key pair of strings. Each stores only its own view, and both
 * create an InitDataModel that calls back into this presenter.
 */
package com.ellanor.supply.presenter;

import com.ellanor.supply.model.api.InitDataModel;
import com.ellanor.supply.model.biz.InitDataModelImpl;
import com.ellanor.supply.model.listener.InitDataListener;
import com.ellanor.supply.ui.view.GetRsaView;
import com.ellanor.supply.ui.view.SplashView;

public class InitDataP implements InitDataListener
{
    private SplashView splashView;
    private GetRsaView getRsaView;
    private InitDataModel initDataModel;

    public InitDataP(SplashView view)
    {
        this.splashView = view;
        this.initDataModel = new InitDataModelImpl();
    }

    public InitDataP(GetRsaView view)
    {
        this.getRsaView = view;
        this.initDataModel = new InitDataModelImpl();
    }

    public void getVersion()
    {
        // Uses splashView, so this only works on an instance built with a SplashView.
        this.initDataModel.getVersion(this.splashView.getContext(), this);
    }

    public void getRsaKey()
    {
        // On an instance built with a SplashView this returns without sending a request.
        if (getRsaView != null)
        {
            this.initDataModel.getRsaKey(this.getRsaView.getContext(), this);
        }
    }

    @Override
    public void getVersionSuccess(String msg)
    {
        this.splashView.setVersion(msg);
    }

    @Override
    public void getRsaKeySuccess(String msg, String other)
    {
        // Drops the result when no key view is attached.
        if (getRsaView != null)
        {
            this.getRsaView.setRsaKey(msg, other);
        }
    }

    @Override
    public void onFailure(String msg)
    {
        // Both checks run, so a failure goes to whichever view this instance was built with.
        if (this.splashView != null)
        {
            this.splashView.onFailure(msg);
        }
        if (this.getRsaView != null)
        {
            this.getRsaView.onFailure(msg);
        }
    }
}
