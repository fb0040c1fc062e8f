/*
 * Contract for the smart lock detail screen, which combines open-door logs, Bluetooth connection
 * and door opening, arm and lock status, linked camera and detectors. The presenter loads logs by
 * Date, refreshes everything for a device serial and a lock serial, scans over Bluetooth and opens
 * the door. The view receives logs with a more-available flag, Bluetooth state notifications,
 * status pages and requests to start the related activities.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import androidx.annotation.NonNull;

import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;

import java.util.Date;
import java.util.List;

public interface ISmartLockDetailContract {

    public interface ISmartLockDetailView extends IBaseView<ISmartLockDetailPresenter> {
        Context getContext();


        void showOpenDoorLogs(List<OpenDoorLog.OpenDoorInfo> list, boolean hasMore);

        void finishLoading();

        void hideLoading();

        void notifyBluetoothConnectFail();

        void notifyBluetoothConnected();

        /**
         * Receives the BleDevice involved, unlike the other Bluetooth notifications, which take no
         * argument.
         */
        void notifyBluetoothNoPermission(BleDevice bleDevice);

        void notifyOpenDoorSuccess();

        void onBluetoothWaiting();

        void refreshBluetoothSwitch();

        void refreshDevice();

        void showAssociatedDeviceDeletedDialog();

        void showAssociationInvalidDialog();

        /**
         * showErrorMessage and showMessage take string resource ids, while showMessage2 takes
         * ready-made text.
         */
        void showErrorMessage(int msg);

        void showLockStatusFailed();

        void showMessage2(String message);

        void showNoDetectorPage(boolean noDetector);

        void showVisualIntercomPage();

        void startConfigLinkedDeviceActivity();

        void updateArmState(String armState);

        void updateLockStatus();

        void refreshIpcStatus();

        void startSensorListActivity();

        void startUserInfoListActivity();

        void startVisitorNameListActivity();

        void showLoadingStatus();

        void showMessage(int msg);
    }

    public interface ISmartLockDetailPresenter extends IBasePresenter {
        boolean isBleConnected();

        String getDeviceSerial();

        void openDoor();

        void checkDeviceCapability();

        String getLockName();

        String getLockSerial();

        SmartLockDevice getSmartLockDevice();

        /**
         * refreshAll, removeOpenDoorLog and loadOpenDoorLog each take a Date for the open-door
         * log. loadOpenDoorLog adds refresh and showLoading flags.
         */
        void refreshAll(String deviceSerial, String lockSerial, Date date);

        void removeOpenDoorLog(Date date);

        void setConnectionPaused(boolean connectionPaused);

        void startBleScan(String serialNo);

        void updateDetectorStatus(String detectorSerial);

        void loadOpenDoorLog(Date date, boolean refresh, boolean showLoading);

        void showEmptyStatus();

        void showErrorStatus();

        /**
         * The presenter's showLoadingStatus has the same name as the view's showLoadingStatus, but
         * the two are separate methods on different interfaces.
         */
        void showLoadingStatus();

        void startLinkedVideo();

        void unlinkCamera(String deviceSerial, String lockSerial);
    }
}
