/*
 * Contract for renaming a wireless siren identified by a string key within a device. The presenter
 * also exposes the current AlarmHostDevice, and the view supplies a Context so the presenter can
 * resolve message strings before showing them.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import android.content.Context;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;

public interface IWirelessSirenModifyNameContract {
    interface IWirelessSirenModifyNameView extends IMvpBaseView<IWirelessSirenModifyNamePresenter> {
        void showProgress(String msg);

        void hideProgress();

        void showMessage(String string);

        Context getContext();
    }

    interface IWirelessSirenModifyNamePresenter extends IMvpBasePresenter {
        void modifyWirelessSirenName(String deviceId, String wirelessSirenIndex, String newName);

        AlarmHostDevice getDevice();
    }
}
