/*
 * Contract for the alarm host settings screen. The view side covers loading and refresh states,
 * success and error display, volume controls, visibility of optional sections, upgrade indicators
 * and version text; the presenter side reads and writes host settings, phone numbers, subsystem
 * options, alarm linkages, volume and upgrade state. Every presenter method except destroy and
 * refreshUpgradeState takes the device serial as its first argument.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.content.Context;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;

/**
 * 设置contract
 *
 */

public interface ISettingContract {
    /**
     * Bound to ISettingPresenter through the type parameter of IMvpBaseView.
     */
    interface ISettingView extends IMvpBaseView<ISettingPresenter> {
        Context getContext();

        void showLoading();

        void onDataRefreshing();

        void onDataLoaded();

        void onEmptyData();

        void onNetworkUnavailable();

        /**
         * Takes a string resource id, while showMessage takes ready text.
         */
        void showMessageById(int msgId);

        void showMessage(String message);

        void dismissLoading3();

        void showSettingSuccess();

        void setUpgradeLayoutVisible(boolean visible);

        /**
         * setVolumeLevel and setVolumeSwitchOn let the presenter push volume values into the
         * view's controls.
         */
        void setVolumeLevel(int level);

        void setVolumeSwitchOn(boolean isOn);

        void rebindVolumeListener();

        void showFailureMessage(String message);

        void showDelayedError(String message);

        void stopRefreshing(String message);

        void removePhoneView();

        void showRequestError(String message);

        void removeWhitePhoneView();

        void showNetworkError(String message);

        void showDeleteSuccess();

        void showDeviceError(String errorMessage);

        void refreshAbilityAndRequest();

        void showStopRefreshError(String message);

        void refreshDeviceDetails();

        void showRefreshError(String message);

        void hideRefreshIndicator();

        void updateSubSystemTimes(int getSubSystemNum);

        void setEnterExitVisible(boolean visible);

        void setSingleZoneSwitchVisible(boolean visible);

        void setSirenDelayVisible(boolean visible);

        void markDataChanged();

        void showSaveError(String message);

        void setFunctionSwitch(boolean isChecked);

        void hideFunctionSwitch();

        void showInitError(String message);

        void onPresenterReady();

        void showDelayedMotionError(String message);

        void updateVideoChildSwitches();

        void refreshAlarmBoxState();

        void showVideoLossError(String message);

        void showUploadCenterMotionError(String message);

        void showAlarmBellMotionError(String message);

        void showAlarmBellVideoError(String message);

        void showWirelessError(String message);

        void showGenericError(String message);

        void saveVersion(String version);

        String getVersionText();

        void hideUpgradeDot();

        void showUpgradeDot();

        void onUpgradeSucceeded();
    }

    interface ISettingPresenter extends IMvpBasePresenter {
        void loadAbility(String deviceSerial);

        /**
         * Thirteen positional parameters: the serial, four is-values, then eight shouldUpdate
         * flags. All twelve after the serial are boolean, so the compiler cannot catch two of them
         * swapped; call sites must keep this exact order.
         */
        void saveSettings(String deviceSerial, boolean isArmOutSiren, boolean isVoiceReport, boolean isHasPhone, boolean isHasSwitch, boolean shouldUpdateSubsystem, boolean shouldUpdateOption, boolean shouldUpdateEnabled, boolean shouldUpdateSingleZone, boolean shouldUpdateDelay, boolean shouldUpdateMotionAlaram, boolean shouldUpdateHideAlaram, boolean shouldUpdateUploadCenter);

        void loadSirenVolume(String deviceSerial);

        void loadSwitchState(String deviceSerial);

        void armSubSystem(String deviceSerial, int subSystemNo);

        void armSubSystemSaving(String deviceSerial, int subSystemNo);

        void loadBypassState(String deviceSerial);

        void loadPhoneParams(String deviceSerial);

        void loadWhitePhones(String deviceSerial);

        void deletePhoneParam(String deviceSerial, PhoneParam phoneParam);

        void deleteWhitePhone(String deviceSerial, WhitePhone whitePhone);

        void setSubSystemOption(String deviceSerial, int subSystemNo);

        void setSubSystemEnable(String deviceSerial, int subSystemNo);

        void setSingleZoneAlarmEnable(String deviceSerial, int subSystemNo, boolean enabled);

        void loadDelayState(String deviceSerial);

        void setAlarmHostEnabled(String deviceSerial, boolean enable);

        void setMotionAlarmEnable2(String deviceSerial, boolean enable);

        void setHideAlarmEnable2(String deviceSerial, boolean enable);

        void setMotionUploadCenter(String deviceSerial, boolean enable);

        void setMotionAlarmLinkage(String deviceSerial, boolean enable);

        void setVideoUploadCenter(String deviceSerial, boolean enable);

        void setVideoAlarmLinkage(String deviceSerial, boolean enable);

        void setAlarmLinkageEnable(String deviceSerial, boolean enable);

        void deleteDevice(String serial);

        void checkUpgradeState(String deviceSerial);

        void destroy();

        void rebootDevice(String deviceSerial);

        void refreshUpgradeState();

        void setVolumeLevel(String deviceSerial, int level);

        /**
         * Takes the switch state as an int, while the view's setVolumeSwitchOn takes a boolean, so
         * callers convert between the two.
         */
        void setVolumeSwitch(String deviceSerial, int isOn);
    }
}
