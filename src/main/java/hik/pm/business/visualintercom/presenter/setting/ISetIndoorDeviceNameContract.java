/*
 * Contract for renaming an indoor device: the presenter reads and writes the device name, and the
 * view provides a Context and a loading indicator.
 */
package hik.pm.business.visualintercom.presenter.setting;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface ISetIndoorDeviceNameContract {
    interface ISetIndoorDeviceNameView extends IBaseView<ISetIndoorDeviceNamePresenter> {
        Context getContext();

        void showLoading();
    }

    interface ISetIndoorDeviceNamePresenter extends IBasePresenter {
        void setDeviceName(String newName);

        String getDeviceName();
    }
}
