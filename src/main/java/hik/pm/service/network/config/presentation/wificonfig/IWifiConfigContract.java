/*
 * Defines the view/presenter contract for Wi-Fi device setup: the presenter adds nothing to the
 * base, while the view offers one display method per setup stage (config, activation,
 * registration, network check, adding), plus an error message and its Context.
 */
package hik.pm.service.network.config.presentation.wificonfig;

import android.content.Context;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IWifiConfigContract {
    interface IPresenter extends IMvpBasePresenter {
    }

    interface IView extends IMvpBaseView<IPresenter> {

        void showConfigStart();

        void showConfigFailed();

        void showConfigSuccess();

        void showActivateStart();

        void showActivateDevice(String name);

        void showNetworkStep();


        void showRegisterStart();


        void showNetworkCheck();


        void showAddingDevice();

        Context getContext();

        void showErrorMessage(String errorMessage);

    }
}
