/*
 * Contract for the smart lock settings screen. The presenter loads settings, device model and
 * version for a net box serial and a lock serial. It also deletes the lock, toggles silent mode,
 * sets school time, unlocks, and initialises and releases a Bluetooth lock. The view shows online
 * or offline lock info, feature visibility, volume and sensitivity levels and the linked device,
 * plus success, error and dialog messages.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.ezviz.device.model.DeviceModel;

public interface ISettingContract {

    interface ISettingView extends IBaseView<ISettingPresenter> {
        String getString(int resId);

        Context getContext();

        void disableRemind();

        void disableSensitivity();

        void disableVolume();

        void enableRemind();

        void hideProgress();

        void onSilentInfoUpdated();

        void refreshDeviceInfo();

        /**
         * The four flags arrive in this order: network, volume, sensitivity, level configuration.
         * Swapping arguments shows the wrong controls without any error.
         */
        void setFeatureVisibility(boolean netConfig, boolean volumeConfig, boolean sensitivityConfig, boolean levelConfig);

        void setSensitivityLevel(int level);

        void setVolumeLevel(int level);

        void showBleConnectFailed();

        void showBleConnected();

        void showDelayedError(String msg);

        void showLinkedDevice(DeviceModel linkedDevice);

        void showMessage3(String content);

        /**
         * Unlike showOnlineLockInfo, this variant carries no net box name or net box version, but
         * it adds a flag for BLE support.
         */
        void showOfflineLockInfo(String smartLockName, String serialStr, String type, String smartLockVersion, boolean isSupportBle);

        void showOnlineLockInfo(boolean isSupportBleConfigNetwork, String netBoxName, String smartLockName, String smartLockVersion, String netBoxVersion, String serialStr, String type);

        void showOpenDoorFailed();

        void showOpenDoorSuccess();

        void showSchoolSuccess();

        void showSuccessAndFinish(String content);

        void showWarningDialog(String message);

        void stopRefreshing();

        void openBleAddStep();

        void refreshSilentInfo();

        String resolveString(int id);

        void setRefreshing(boolean refreshing);

        void setSchoolVisible(boolean visible);

        void showOpenBluetoothDialog();
    }

    interface ISettingPresenter extends IBasePresenter {
        void deleteSmartLock(SmartLockType smartLockType, String netBoxSerialNo, String lockSerialNo);

        void handleLockStatus(String netBoxSerialNo, String lockSerialNo, boolean isLockExists);

        /**
         * Initialisation results come back through the supplied BleManager.OnInitializeListener,
         * not as a return value.
         */
        void initBleLock(BleManager.OnInitializeListener onInitializeListener);

        boolean isNetBoxEnabled();

        void loadDeviceModel(String netBoxSerialNo);

        void loadSettings(String netBoxSerialNo, String lockSerialNo);

        void releaseBleLock();

        void setSchoolTime(String netBoxSerialNo, String lockSerialNo);

        /**
         * Takes the SmartLockType as well as both serials, as deleteSmartLock does. loadSettings
         * and setSchoolTime take the serials only.
         */
        void setSilentEnabled(SmartLockType smartLockType, String netBoxSerialNo, String lockSerialNo, boolean enabled);

        void showDeviceVersion(String netBoxSerialNo, String lockSerialNo);

        void unlock();

        int convertToSettingValue(int value);
    }
}
