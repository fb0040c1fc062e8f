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
     * View for the host settings page. Most setters come paired with a show method that reveals
     * that row. Counts such as alarm outputs, repeaters, sirens and keypads are passed as display
     * strings, not ints.
     */
    interface ISettingView extends IMvpBaseView<ISettingPresenter>{
        void showLoadingTips();

        void setModel(String model);

        void setSerial(String serial);

        void setProductName(String productName);

        void setVersion(String version);

        void setDeviceName(String hostName);

        void hideMotionOptions();

        void finishPage();

        void showEmptyView();
        void showMore();

        void setModeSwitch(boolean mode);
        void setSirenSwitch(boolean siren);

        void setName(String name);

        void setEntrySwitch(boolean entry);
        void setExitDelay(int exitDelay);

        void setMotionSwitch(boolean motion);
        void showMotionView();
        void hideMotionView();

        void setFireSwitch(boolean fire);

        void setPanicSwitch(boolean panic);

        void setSwitch(int cameraCount);

        void setAlarmOutput(String outputNum);
        void showAlarmOutput();

        void setAlarmInput(String inputNum);

        void setRepeater(String frictionRepeaterSize);
        void showRepeaters();

        void setSiren(String sirenSize);
        void showSiren();

        void setOutputModule(String outputModuleSize);
        void showOutputModule();

        void setKeypad(String keypadSize);
        void showKeypad();

        void setRemoteControl(String remoteControlSize);
        void showRemoteControl();

        void setPhone(String num);
        void showPhone();

        void setWhitePhone(String phone);
        void showWhitePhone();

        void setHostType(int hostType);

        void setHostAddress(String ipv4Address);

        void setTime(String date);
        void showTime();


        void showMessage(String string);

        void resetSettings();

        void showZone();

        void showSubSystem();

        void showErrorMessage(String errorMsg);
        void hideLoading();

        Context getContext();

        String getTitleText();

        /**
         * These report the result of a setting change without any message text. showErrorMessage
         * and showMessage carry text instead.
         */
        void showSubmitSuccess();

        void showSubmitFailed();
    }

    interface ISettingPresenter extends IMvpBasePresenter{
        /**
         * Two overloads: one takes the host serial, and the other takes none.
         */
        void refreshStatus();
        void refreshStatus(String deviceSerial);

        void loadData();

        void refreshAlarmHost(String deviceSerial);

        void setEnabled(String deviceSerial, boolean enable);

        void setRecoverTime(String serial, int recoverTime);

        /**
         * Twelve boolean flags in a row are easy to swap at a call site. Arguments must follow
         * this exact declaration order, because nothing else tells them apart.
         */
        void setAlarmOptions(String serial, boolean soundFire, boolean soundEmergency, boolean soundMotionAlarm, boolean soundDoorAlarm, boolean voiceHumanAlarm, boolean peripheralTampering, boolean tamperKeypad, boolean tamperSirens, boolean tamperRepeaters,boolean engineeringMode, boolean visualPhoneAlarm, boolean wiredNetworkDisconnected);

        void setEntryEnabled(String serial, boolean enable);

        void queryPhoneParams(String deviceSerial);

        void setEntryDelay(String serial, int entryDelay);

        void setReportEnable(String deviceSerial, boolean enable);

        void queryWhitePhones(String deviceSerial);

        void setTamperEnabled(String deviceSerial, boolean enable);

        void setPanicEnabled(String deviceSerial, boolean enable);

        void setFireEnabled(String deviceSerial, boolean enable);

        void setMotionEnabled(String deviceSerial, boolean enable);

        void setVideoEnabled(String deviceSerial, boolean enable);

        /**
         * outputNum picks which alarm output is switched. Other outputs are not touched by this
         * call.
         */
        void setOutputEnabled(String deviceSerial, int outputNum, boolean enable);

        /**
         * These take the whole PhoneParam or WhitePhone entity rather than single fields.
         */
        void setPhoneParam(String serial, PhoneParam phoneParam);

        void setWhitePhone(String serial, WhitePhone whitePhone);
    }
}
