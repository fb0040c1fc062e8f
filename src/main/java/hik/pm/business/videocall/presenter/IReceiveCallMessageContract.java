package hik.pm.business.videocall.presenter;

import android.content.Context;

import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

/**
 * Contract between the incoming call screen and its presenter.
 */
public interface IReceiveCallMessageContract {

    /**
     * Setters give the presenter one device and call type. The is* queries report the current call
     * state for the view to show.
     */
    interface IReceiveCallMessagePresenter extends IBasePresenter {

        void setCallType(int callType);

        void setDeviceSerial(String deviceSerial);

        void setAudioEnabled(boolean enabled);

        void setPlayWindow(AugustusWindowDisplay playWindow);

        void startLivePlay();

        void stopLivePlay();

        boolean isTimeOut();

        boolean isAnswering();

        boolean isRecording();

        boolean isLocked();

        boolean isIntercomOn();

        void startRecord();

        void stopRecord();

        int getCallType();

        String getDeviceSerial();

        void capturePicture();

        void answerCall();

        void ignoreCall();

        void rejectCall();

        void hangUp();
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
         * Takes the same int form of call type that the presenter's setCallType accepts.
         */
        void showCallStatus(int callType);

        Context getContext();
    }
}
