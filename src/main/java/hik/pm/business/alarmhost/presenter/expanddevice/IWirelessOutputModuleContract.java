/*
 * Contract for saving one output module's settings on a device. The view shows progress and
 * messages as text, closes the page when done, and resolves ids through getStringById; the
 * @StringRes annotation lets lint flag integers that are not string resources.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import androidx.annotation.StringRes;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;

public interface IWirelessOutputModuleContract {
    interface IWirelessOutputModuleView extends IMvpBaseView<IWirelessOutputModulePresenter> {
        void showProgress(String msg);

        void hideProgress();

        void finishPage();

        void showMessage(String string);

        String getStringById(@StringRes int stringResId);

    }

    interface IWirelessOutputModulePresenter extends IMvpBasePresenter {
        void saveOutputModule(String deviceId, OutputModule outputModule);
    }
}
