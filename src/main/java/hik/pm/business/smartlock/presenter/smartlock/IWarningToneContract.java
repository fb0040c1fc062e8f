package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IWarningToneContract {

    interface IWarningToneView extends IBaseView<IWarningTonePresenter> {
        Context getContext();
        String getString(int resId);
        void showProgress(String message);
        void dismissProgress();
        /**
         * The three switch states and isShow arrive in one call, so the view updates them
         * together.
         */
        void showSwitches(boolean voiceEnabled, boolean warningEnabled, boolean silentEnabled, boolean isShow);
        void showToneSelector();
        void showVoiceSummary(String value);
        void showWarningSummary(String value);
        void showSilentSummary(String value);
        void showBleSummary(String value);
    }

    /**
     * Each setter changes one switch. save and release are separate calls.
     */
    interface IWarningTonePresenter extends IBasePresenter {
        void refreshSettings();
        void setVoiceEnabled(boolean enabled);
        void setWarningEnabled(boolean enabled);
        void setSilentEnabled(boolean enabled);
        void setBleUnlockEnabled(boolean enabled);
        void save();
        void release();
    }
}
