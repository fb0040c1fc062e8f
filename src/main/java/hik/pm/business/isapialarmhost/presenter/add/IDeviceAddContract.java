/*
 * Pairs the presenter and view of the device-adding screen. The view exposes two outcome pairs:
 * onSuccess and showError for the area-parameter add, and onAddSuccess and showAddError for the
 * expansion-device paths. It also exposes several loading indicators and string lookup by resource
 * id.
 */
package hik.pm.business.isapialarmhost.presenter.add;

import hik.pm.business.isapialarmhost.model.entity.RemoteCtrlCap;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IDeviceAddContract {
    interface IDeviceAddPresenter extends IMvpBasePresenter {
        void loadZones(String deviceSerialNo);

        void checkRemoteControlAndAdd(String deviceSerialNo, RemoteCtrlCap remoteCtrlCap, String serial, String verifyCode);

        void addAreaParameters(String serialNo, String verifyCode);

        void loadExpandDevice(String deviceSerialNo);

        void addWirelessDevice(String deviceSerialNo, String devicePosition);

        void addOutputDevice(String deviceSerialNo, String devicePosition);

        void addRepeaterDevice(String deviceSerialNo, String devicePosition);

        void clearDisposables();
    }

    interface IDeviceAddView extends IMvpBaseView<IDeviceAddPresenter> {
        /**
         * Called after addAreaParameters succeeds; no loading is dismissed beforehand.
         */
        void onSuccess();

        void showError(String errorMsg);

        /**
         * Called after the remote control, reboot, reset or getRemoteControls requests succeed.
         */
        void onAddSuccess();

        void showAddError(String errorMsg);

        void refreshView();

        void showLoading();

        void hideLoading();

        void showProgress(String message);

        void dismissLoading();

        /**
         * Resolves a string resource id; the presenter uses it for the adding and add-failed
         * texts.
         */
        String getString10(int id);
    }
}
