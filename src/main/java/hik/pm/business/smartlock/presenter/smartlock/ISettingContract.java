package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;
import hik.pm.service.ezviz.device.model.DeviceModel;

/**
 * Contract for the lock settings screen: device info, Bluetooth, tones, late alert, silent time
 * and user management.
 */
public interface ISettingContract {

    interface ISettingView extends IBaseView<ISettingPresenter> {

        String getString(int resId);

        void showTitle(int resId);

        void showDeviceInfo(DeviceModel deviceInfo);

        void showDeviceName(String name);

        void onNameChanged();

        void showStatusText(int textId);

        void showBleSetting();

        void hideBleSetting();

        void showVersion(String version);

        void showSerialNumber(String serialNumber);

        void showSwitchItem(String tip, String contentTip, String buttonText, String descriptionText, boolean descriptionVisibility);

        void showUnbindResult();

        void hideLoading();

        Context getContext();

        void showProgress(String msg);

        void dismissProgress();

        void onRemoveSuccess();

        void setBleSwitch(boolean isChecked);

        void setLoading(boolean isLoading);

        void showWarningTone();

        void showLateAlert();

        void showTemporaryPasscode();

        void showSilentSetting();

        void showUserManage();

        void showLinkedCamera();

        void showSmartDetector();

        void showSmartLockName();

        /**
         * One call fills all settings rows. showBleSetting controls whether the Bluetooth row
         * appears, and the remaining values are shown as given.
         */
        void showDeviceSettings(boolean showBleSetting, String version, String serialNumber, String warningTone, String lateAlert, String temporaryPasscode, String silentSetting);

        void updateBleEntry();

        /**
         * The four switch states are delivered together, so the view can set every toggle in one
         * pass.
         */
        void showFunctionStates(boolean voiceEnabled, boolean warningEnabled, boolean lateAlertEnabled, boolean bleUnlockEnabled);
    }

    interface ISettingPresenter extends IBasePresenter {
        void loadDevice(String deviceSerial);

        void setVolume(String deviceSerial, String state);

        void getDeviceInfo(SmartLockType smartLockType, String deviceSerial, String moduleNo);

        void setDeviceName(String deviceSerial, String name);

        void setSilentTime(String deviceSerial, String state);

        void setDeviceInfo(SmartLockType smartLockType, String deviceSerial, String moduleNo, boolean enabled);

        /**
         * Unlike the other setters, this one takes a manufacturer string in addition to the
         * serial.
         */
        void setFunctionEnabled(String deviceSerial, String manufacturer, boolean enabled);

        /**
         * The initialisation outcome is reported through the listener, not through the view.
         */
        void initBle(BleManager.OnInitializeListener listener);

        void unbindDevice();

        void refreshStatus();

        boolean isBleDevice();
    }
}
