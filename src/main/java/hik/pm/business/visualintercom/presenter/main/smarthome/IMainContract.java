/*
 * Declares the presenter and view pair for the smart home main screen. The presenter takes device,
 * room and detector commands by numeric id, and the view adds nothing beyond IBaseView typed to
 * this presenter.
 */
package hik.pm.business.visualintercom.presenter.main.smarthome;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;

public interface IMainContract {
    interface IMainPresenter extends IBasePresenter {
        void deleteDevice(int deviceId);

        void changeDeviceRoom(int deviceId, int roomId);

        void setDetectorInfo(int detectorId, String zoneName, int inDelay, int outDelay);

        void addSmartDevice(SmartDeviceViewModel smartDevice);

        void addDeviceBySerial(String deviceSerial, String verifyCode, int roomId);

        void deleteRoom(int roomId);
    }

    interface IMainView extends IBaseView<IMainPresenter> {
    }
}
