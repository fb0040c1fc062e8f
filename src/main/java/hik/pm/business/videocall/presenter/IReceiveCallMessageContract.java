package hik.pm.business.videocall.presenter;

import android.content.Context;

import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

/**
 * Contract between the incoming call screen and its presenter.
 */
public interface IReceiveCallMessageContract {

    /**
     * What the call screen asks of its presenter: the call's title, lock count and live play, the
     * answer, unlocks, capture and record, and the flags of a locked or proximity-darkened screen.
     */
    interface IReceiveCallMessagePresenter extends IBasePresenter {

        boolean isScreenLocked();

        void clearScreenLocked();

        boolean isCallerInfoMissing();

        String getCallTitle();

        boolean isLivePlayEnabled();

        int getLockNum();

        boolean isUnknownDevice();

        void startWaitAnswerTimer();

        void setWindowDisplay(AugustusWindowDisplay windowDisplay);

        void startPreview();

        void capture();

        void toggleRecord();

        void refreshLivePlay();

        void answerCall();

        void unlock(int unlockType);

        void unlockWithPassword(String password);

        void handleExit();

        void setAudioEnabled(boolean enabled);

        boolean isScreenOff();

        void resetScreenOff();
    }

    /**
     * Each show or hide method draws one screen state. Only isActive and getContext return values.
     */
    interface IReceiveCallMessageView extends IBaseView<IReceiveCallMessagePresenter> {
        void hideCallScreen();

        void showRecordState(boolean isRecording);

        void showSpeakerState(boolean isOpened);

        void showWaitingAnswer();

        void showAnswerTimeOut();

        void showAnswerFailed();

        void showIntercom();

        void hideIntercom();

        void showDeviceName(String deviceName);

        void showIdle();

        void showLivePlay();

        void dismissLivePlay();

        void showCountdown(int countdown);

        /**
         * Seconds the call has rung.
         */
        void showCallStatus(int seconds);

        Context getContext();
    }
}
