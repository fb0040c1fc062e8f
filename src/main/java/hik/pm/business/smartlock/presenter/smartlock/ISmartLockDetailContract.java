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

/**
 * Contract for the lock detail screen: status, battery, open-door logs, remote unlock and
 * Bluetooth connection.
 */
public interface ISmartLockDetailContract {

    public interface ISmartLockDetailView extends IBaseView<ISmartLockDetailPresenter> {
        Context getContext();
        void showStatus(int status);
        /**
         * The list must not be null. Pass an empty list instead, or use showNoLogs.
         */
        void showOpenDoorLogs(@NonNull List<OpenDoorLog.OpenDoorInfo> openDoorInfoList, boolean isRefresh);
        void setLoading(boolean isLoading);
        void showUnlockButton();
        void hideUnlockButton();
        void showLowBattery();
        void hideLowBattery();
        void showBatteryLevel(int battery);
        void showDeviceName(String name);
        void showProgress(String message);
        void dismissProgress();
        void onDeviceRemoved();
        void showUnlockSuccess();
        void showDeleteDialog();
        void hideDeleteDialog();
        void showBleDeviceEntry();
        void showBleConnectingEntry();
        void showBleConnectedEntry();
        void showBleDisconnectedEntry();
        void showBleDevice(BleDevice bleDevice);
        void hideBleDevice();
        void showLoadingLogs();
        void showNoLogs();
        void onRefreshFinished();
        void refreshView();
    }

    public interface ISmartLockDetailPresenter extends IBasePresenter {
        void loadDeviceInfo(String deviceSerial);
        boolean isBleConnected();
        SmartLockDevice getDevice();
        String getDeviceSerial();
        String getModel();
        String getDeviceName();
        void loadOpenDoorLogs(String deviceSerial);
        void queryLogs(String deviceSerial, String nextPos, Date date);
        /**
         * isRefresh and showLoading are independent flags, so a refresh can run without the
         * loading indicator.
         */
        void loadLogs(Date date, boolean isRefresh, boolean showLoading);
        void modifyName(String name, String model);
        void setSelectedDate(Date date);
        void setRefreshing(boolean isRefreshing);
        void openDoor();
        void resetDevice();
        void refreshStatus();
        void connectBle();
        void disconnectBle();
        /**
         * release is separate from the base presenter methods, so the screen's owner has to call
         * it explicitly.
         */
        void release();
    }
}
