/*
 * Drives a live view of an outdoor unit attached to the current indoor device. It builds stream
 * parameters, starts playback through the window display's live-play controller, and turns that
 * controller's callbacks into view updates. Once playback succeeds, a one-second handler countdown
 * runs down from 60; at zero, capturePicture tears down the intercom, recording and play state.
 * Two-way audio is started and stopped on the AsyncTask thread pool, and flags plus a per-task
 * cancelled marker keep late results from overwriting newer state. start must run before the
 * intercom tasks or dispose, and setDisplayWindow must run before startLive or any method that
 * uses the controller.
 */
package hik.pm.business.visualintercom.presenter.liveview;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.error.ErrorHelper;
import hik.pm.business.visualintercom.error.VisualIntercomError;
import hik.pm.business.visualintercom.model.business.ezviz.IntercomBusiness;
import hik.pm.business.visualintercom.model.business.ezviz.IntercomInfo;
import hik.pm.business.visualintercom.ui.liveview.InputVerifyCodeDialog;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.business.smartIndoor.SmartIndoorBusiness;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.service.intercom.component.IIntercomComponent;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.manager.StreamPasswordManager;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusCustomEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Extends LivePlayCallbackHandler so that setDisplayWindow can register this object as the
 * controller's live-play callback.
 */
public class OutdoorDeviceLiveViewPresenter extends LivePlayCallbackHandler implements IOutdoorDeviceLiveViewContract.IOutdoorDeviceLiveViewPresenter {
    /**
     * Created in the constructor, so it posts to the constructing thread's looper. Both
     * capturePicture and dispose clear every pending message on it.
     */
    private Handler handler;
    /**
     * Seconds left before playback is torn down. onPlaySuccess sets it to 60, each tick decrements
     * it, and stop paths reset it to 0.
     */
    private int countdown = 0;
    private boolean isPlaying = false;
    private boolean isIntercomOn = false;
    /**
     * True from the moment stopRecord launches a start task until that task completes uncancelled,
     * or until capturePicture aborts it.
     */
    private boolean isIntercomStarting = false;
    /**
     * Built in start and null before it, so dispose and the intercom tasks depend on start having
     * run.
     */
    private IntercomInfo intercomInfo = null;
    private IOutdoorDeviceLiveViewContract.IOutdoorDeviceRealPlayView realPlayView;
    private SmartIndoorBusiness smartIndoorBusiness;
    private ILivePlayController livePlayController = null;
    private AugustusWindowDisplay windowDisplay;
    /**
     * Taken from start's first argument. It is used as the intercom channel, the stream channel
     * and the first argument of setDefenceAreaStatus.
     */
    private int doorIndex;
    private IndoorDevice indoorDevice;
    /**
     * Both task references are kept so a later action can mark an in-flight task as cancelled.
     */
    private StartIntercomAsyncTask startIntercomTask = null;
    private StopIntercomAsyncTask stopIntercomTask = null;
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            onCountdownTick();
        }
    };

    /**
     * Calls startIntercom on a pool thread; AsyncTask then delivers the outcome to onPostExecute
     * on the main thread.
     */
    private class StartIntercomAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private ErrorPair error;
        /**
         * This marker only makes onPostExecute return early; the background call still runs to
         * completion.
         */
        private boolean cancelled;

        private void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (indoorDevice == null) {
                // Without a device, this builds an error pair for that case instead of calling the
                // business layer.
                error = VisualIntercomError.getInstance().getErrorPair(2);
                return false;
            }

            boolean result = IntercomBusiness.getInstance().startIntercom(intercomInfo);
            if (!result) {
                // The current Gaia error is captured here so onPostExecute can show its
                // description.
                error = GaiaError.getCurrentError();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A cancelled task leaves all flags untouched, because capturePicture has already
            // reset them.
            if (cancelled) {
                return;
            }

            isIntercomStarting = false;

            if (result) {
                isIntercomOn = true;
            }

            // The flags above are updated whether or not the view is shown; the view itself is
            // only touched while it is active and the stream is playing.
            if (realPlayView.isActive() && isPlaying) {
                if (!result) {
                    realPlayView.showError(error.getDescription());
                    realPlayView.setPlayingState(false);
                } else {
                    realPlayView.setPlayingState(true);
                }
            }
        }
    }

    private class StopIntercomAsyncTask extends AsyncTask<Void, Void, Void> {
        private boolean cancelled;

        private void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The return value is ignored, so onPostExecute clears isIntercomOn whatever the
            // outcome.
            IntercomBusiness.getInstance().stopIntercom(intercomInfo);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // stopRecord sets this when it begins a new start, so a slower stop cannot clear
            // isIntercomOn after the new start has set it.
            if (cancelled) {
                return;
            }

            isIntercomOn = false;

            if (realPlayView.isActive() && isPlaying) {
                realPlayView.setPlayingState(false);
            }
        }
    }

    /**
     * Attached to intercomInfo in start and detached in dispose.
     */
    private IIntercomComponent.IntercomExceptionListener intercomExceptionListener = new IIntercomComponent.IntercomExceptionListener() {
        @Override
        public void onException() {
            // Posting through the handler moves the view work onto the handler's thread. The flags
            // are read when the post runs, not when the exception arrives.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (realPlayView.isActive() && isPlaying && isIntercomOn) {
                        realPlayView.showError(realPlayView.getContext().getString(R.string.business_visual_intercom_kErrorIntercomException));
                        realPlayView.setPlayingState(false);
                    }
                }
            });
        }
    };

    /**
     * Holds selectWindow subscriptions so dispose can cancel them; once disposed, RxJava disposes
     * anything added later straight away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public OutdoorDeviceLiveViewPresenter(IOutdoorDeviceLiveViewContract.IOutdoorDeviceRealPlayView realPlayView) {
        this.realPlayView = realPlayView;
        this.realPlayView.setPresenter(this);
        indoorDevice = IndoorDeviceStore.getInstance().getCurrentDevice();
        handler = new Handler();
        smartIndoorBusiness = new SmartIndoorBusiness(indoorDevice.getDeviceSerial());
    }

    @Override
    public void start(Object... args) {
        // args[0] must be an Integer, and a null element fails on unboxing. Each call builds a
        // fresh IntercomInfo carrying the exception listener.
        doorIndex = (Integer) args[0];
        String deviceSerial = indoorDevice.getDeviceSerial();
        int cameraNo = indoorDevice.getCameraNo();
        intercomInfo = new IntercomInfo(deviceSerial, cameraNo);
        intercomInfo.setCurrentChannelNo(doorIndex);
        intercomInfo.setEnabled(true);
        intercomInfo.setExceptionListener(intercomExceptionListener);
    }

    @Override
    public void dispose() {
        // Drops pending countdown ticks and queued exception posts so none of them reach the view
        // after disposal.
        handler.removeCallbacksAndMessages(null);
        InputVerifyCodeDialog.getInstance().release();
        StreamPasswordManager.getInstance().clearAll();
        if (livePlayController != null) {
            livePlayController.clearLivePlay();
        }
        intercomInfo.setExceptionListener((IIntercomComponent.IntercomExceptionListener) null);

        if (!disposables.isDisposed()) {
            disposables.dispose();

        }
    }

    @Override
    public void setDisplayWindow(AugustusWindowDisplay windowDisplay) {
        this.windowDisplay = windowDisplay;
        // The controller reports play, capture and record events back to this presenter through
        // its LivePlayCallbackHandler methods.
        livePlayController = this.windowDisplay.getLivePlayController();
        livePlayController.setLivePlayCallback(this);
        this.windowDisplay.setOnCenterBtnClickListener(new IAugustusWindowDisplayCallback.OnCenterBtnClickListener() {
            @Override
            public void onCenterBtnClick(WINDOW_CENTER_BTN_TYPE type, View v) {
                // Only the REFRESH center button is handled, and only while the view is active.
                if (type == WINDOW_CENTER_BTN_TYPE.REFRESH && realPlayView.isActive()) {
                    realPlayView.showLiveStopped();
                    livePlayController.restartPlay();
                }
            }
        });
    }

    /**
     * Returns false when either the device or its capability object is missing.
     */
    public boolean isSupportIntercom() {
        if (indoorDevice == null) {
            return false;
        }
        SmartIndoorCapability smartIndoorCapability = indoorDevice.getSmartIndoorCapability();
        if (smartIndoorCapability == null) {
            return  false;
        }
        return smartIndoorCapability.isSupportIntercom();
    }

    @Override
    public void startLive() {
        if (indoorDevice == null) {
            return;
        }

        String deviceSerial = indoorDevice.getDeviceSerial();
        int cameraNo = indoorDevice.getCameraNo();
        AugustusEZVIZParam param;
        // An ISAPI-capable device gets a plain parameter holding the serial and doorIndex. Any
        // other device gets the custom parameter, which also carries cameraNo; for example,
        // cameraNo 1 and doorIndex 2 give a custom parameter holding the serial, 1 and 2.
        if (indoorDevice.getEzvizDevice() != null && indoorDevice.getEzvizDevice().isSupportIsapi()) {
            param = new AugustusEZVIZParam(deviceSerial, doorIndex, "");
        } else {
            param = new AugustusCustomEZVIZParam(deviceSerial, cameraNo, doorIndex, "");
        }

        AugustusPlayView playView = new AugustusPlayView(windowDisplay.getSurfaceView());
        LivePlayParam livePlayParam = new LivePlayParam(playView, param);
        // The parameters are handed over before startPlay, and the outcome comes back through
        // onPlaySuccess or onPlayFail.
        livePlayController.startLivePlay(livePlayParam);
        livePlayController.startPlay();
    }

    @Override
    public void stopLive() {
        if (!isPlaying) {
            return;
        }
        // Asks the controller for a still capture, which is ignored while not playing; the result
        // arrives in onCaptureSuccess or onCaptureFail.
        livePlayController.capturePicture(false);
    }

    @Override
    public void startRecord() {
        if (!isPlaying) {
            return;
        }
        // Toggles recording. Stopping hides the recording icon immediately, while starting leaves
        // the icon to onRecordCoverSuccess.
        if (livePlayController.isRecording()) {
            livePlayController.stopRecord();
            windowDisplay.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
            realPlayView.setCaptureEnabled(false);
        } else {
            livePlayController.startRecord();
            realPlayView.setCaptureEnabled(true);
        }
    }

    @Override
    public void stopRecord() {
        if (!isPlaying) {
            return;
        }

        // Toggles the intercom and is ignored while not playing. When it is off, any pending stop
        // task is cancelled so its completion cannot undo the start being launched.
        if (!isIntercomOn) {
            if (stopIntercomTask != null) {
                stopIntercomTask.setCancelled(true);
            }

            // Set before the task is launched, so a capturePicture during the start knows to
            // cancel it and issue a stop.
            isIntercomStarting = true;
            realPlayView.showRecordStopped();

            startIntercomTask = new StartIntercomAsyncTask();
            startIntercomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // While the intercom is on, isIntercomOn stays true until the stop task's
            // onPostExecute runs.
            realPlayView.showCaptureResult();
            stopIntercomTask = new StopIntercomAsyncTask();
            stopIntercomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onRequestStart(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair errorPair) {
        if (!realPlayView.isActive()) {
            return;
        }
        realPlayView.showError(ErrorHelper.getErrorMessage(errorPair));
        realPlayView.setRecordingState(false);
    }

    @Override
    public void onPlaySuccess(IAugustusWindowDisplayProxy proxy) {
        // The controller is notified even when the view is inactive; only the state and view
        // updates below are skipped.
        proxy.getLivePlayController().notifyPlayStatusChanged();
        if (!realPlayView.isActive()) {
            return;
        }
        isPlaying = true;
        // With 60, the immediate tick shows 60 and leaves 59; ticks follow at one-second intervals
        // down to showing 1, and the next tick, about 60 seconds after success, finds 0 and tears
        // down.
        countdown = 60;
        this.onCountdownTick();
        realPlayView.setRecordingState(true);
    }

    @Override
    public void onRequestStop(IAugustusWindowDisplayProxy proxy) {
        // The flags and countdown are reset even when the view is inactive, so a stale countdown
        // cannot fire later.
        isPlaying = false;
        countdown = 0;
        handler.removeCallbacks(countdownRunnable);

        if (livePlayController != null) {
            livePlayController.clearLastParam();
            windowDisplay.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
            if (realPlayView.isActive()) {
                realPlayView.setCaptureEnabled(false);
            }
        }

        if (!realPlayView.isActive()) {
            return;
        }
        realPlayView.showLiveStarted();
    }

    @Override
    public void onPlayIdle(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onCaptureSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {
        if (!isPlaying) {
            return;
        }
        // A capture is saved only while playing; one that lands after playback stopped is dropped.
        MediatorProxy.saveCapturePicture(captureParam);
    }

    @Override
    public void onCaptureFail(IAugustusWindowDisplayProxy proxy, ErrorPair errorPair) {
        if (!realPlayView.isActive()) {
            return;
        }
        realPlayView.showError(ErrorHelper.getErrorMessage(errorPair));
    }

    @Override
    public void onStartRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam recordParam) {
        MediatorProxy.setRecordParam(recordParam);
    }

    @Override
    public void onRecordCoverSuccess(IAugustusWindowDisplayProxy proxy, CaptureParam captureParam) {
        // The thumbnail is saved before the playing check; only the recording icon depends on
        // playback still running.
        MediatorProxy.saveRecordThumbnail(captureParam);
        if (!isPlaying) {
            return;
        }
        if (isPlaying) {
            proxy.showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }
    }

    @Override
    public void onStartRecordFail(IAugustusWindowDisplayProxy proxy, final ErrorPair errorPair) {
        if (!realPlayView.isActive()) {
            return;
        }
        if (isPlaying) {
            realPlayView.setCaptureEnabled(false);
            realPlayView.showError(ErrorHelper.getErrorMessage(errorPair));
        }
    }

    @Override
    public void onStopRecordSuccess(IAugustusWindowDisplayProxy proxy, RecordParam recordParam, CaptureParam captureParam) {
        MediatorProxy.setRecordParam(recordParam);
        MediatorProxy.saveRecordThumbnail(captureParam);
    }

    @Override
    public void onStorageInsufficient(IAugustusWindowDisplayProxy proxy) {
        if (isPlaying) {
            // Insufficient storage is reported only while playing, and the recording icon is
            // hidden at the same time.
            realPlayView.showError(realPlayView.getContext().getString(R.string.business_visual_intercom_kRecordNoSpace));
            realPlayView.setCaptureEnabled(false);
            proxy.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
        }
    }

    public void hideCenterButton(IAugustusWindowDisplayProxy proxy) {
        proxy.setCenterBtnType(WINDOW_CENTER_BTN_TYPE.NONE);
    }

    @Override
    public boolean isPlaying() {
        // Reports the device's intercom support through isSupportIntercom; the isPlaying field is
        // not read here.
        return isSupportIntercom();
    }

    @Override
    public void capturePicture() {
        // Resets playback state first, so intercom task results and capture callbacks that arrive
        // later see isPlaying false.
        countdown = 0;
        isPlaying = false;

        // Clears every pending handler message, including the next countdown tick and any queued
        // exception post.
        handler.removeCallbacksAndMessages(null);

        // If the intercom is on, the flag is cleared immediately and the stop task runs in the
        // background.
        if (isIntercomOn) {
            isIntercomOn = false;
            stopIntercomTask = new StopIntercomAsyncTask();
            stopIntercomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (isIntercomStarting) {
            // If a start is still pending, it is cancelled so its completion cannot set
            // isIntercomOn, and a stop is issued anyway. When neither flag is set, no task runs.
            if (startIntercomTask != null) {
                startIntercomTask.setCancelled(true);
            }
            isIntercomStarting = false;
            isIntercomOn = false;
            stopIntercomTask = new StopIntercomAsyncTask();
            stopIntercomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        if (livePlayController != null) {
            // Any recording in progress is stopped before the last stream parameters are cleared.
            if (livePlayController.isRecording()) {
                livePlayController.stopRecord();
                windowDisplay.hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE.RECORDING_ICON);
            }
            livePlayController.clearLastParam();
        }
    }

    @Override
    public void selectWindow(int position) {
        // Sends doorIndex and the chosen position to SmartIndoorBusiness.
        Disposable disposable = smartIndoorBusiness.setDefenceAreaStatus(doorIndex, position)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        String loading = realPlayView.getContext().getString(R.string.business_visual_intercom_kOpeningDoor);
                        realPlayView.showLoading(loading);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // Results that arrive after the view is gone are dropped without touching
                        // it.
                        if (realPlayView.isActive()) {
                            realPlayView.hideLoading();
                            String toast = realPlayView.getContext().getString(R.string.business_visual_intercom_kOpenDoorSucceed);
                            realPlayView.showToast(toast);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (realPlayView.isActive()) {
                            RequestException exception = (RequestException) e;
                            realPlayView.hideLoading();
                            // The message shown is the description carried by the
                            // RequestException's error.
                            realPlayView.showError(exception.getError().getDescription());
                        }
                    }
                });
        // Tracking the subscription lets dispose cancel a request that is still pending.
        disposables.add(disposable);
    }

    private void onCountdownTick()
    {
        // capturePicture sets isPlaying to false and clears the handler, so no further tick is
        // queued after this branch.
        if (countdown <= 0) {
            // 倒计时结束，停止播放和对讲
            capturePicture();
            realPlayView.showRecordStarted();
        } else {
            // 更新UI，开始下一次计时
            realPlayView.showWindowSelected(countdown);
            countdown--;
            // Re-posts the same runnable, which lets removeCallbacks in onRequestStop end the
            // chain.
            handler.postDelayed(countdownRunnable, 1000L);
        }
    }
}
