/*
 * Defines what the SADP search presenter tells its view: loading changes, a found unactivated
 * device, a timeout and an already-activated device.
 */
package hik.pm.service.network.config.presentation.sadp.search;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ISADPSearchContract {
    interface IView extends IMvpBaseView<IPresenter> {
        void setLoading(boolean isLoading);

        void showDevice(String serialNo);

        void onSearchTimeout();

        void onDeviceActivated();
    }

    interface IPresenter extends IMvpBasePresenter {
    }
}
