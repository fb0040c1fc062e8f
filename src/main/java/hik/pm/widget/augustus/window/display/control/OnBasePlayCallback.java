/*
 * Declares the events that every play window reports, each marked to run on the UI thread and each
 * passing the proxy of the window it concerns. The events cover playback state, capture, sound,
 * recording, storage, zoom, fish-eye and the window's selection and release. OnFilePlayCallback,
 * OnLivePlayCallback and OnPlayBackCallback extend it with events specific to their mode of play.
 */
package hik.pm.widget.augustus.window.display.control;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;

/**
 * What a window reports to its user, whatever it plays. Each event comes with the window (proxy)
 * it happened in.
 */
interface OnBasePlayCallback<PROXY extends IAugustusWindowDisplayProxy> {

    @UiThread
    void onPlayIdle(PROXY windowProxy);

    /**
     * Success and Fail pairs such as this one and onPlayFail report the outcome of one operation;
     * only the Fail side carries an ErrorPair.
     */
    @UiThread
    void onPlaySuccess(PROXY windowProxy);

    @UiThread
    void onRequestStart(PROXY windowProxy);

    @UiThread
    void onRequestStop(PROXY windowProxy);

    @UiThread
    void onPlayFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onCaptureSuccess(PROXY windowProxy, CaptureParam captureParam);

    @UiThread
    void onCaptureFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onOpenSoundSuccess(PROXY windowProxy);

    @UiThread
    void onOpenSoundFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onCloseSoundSuccess(PROXY windowProxy);

    @UiThread
    void onCloseSoundFail(PROXY windowProxy, ErrorPair errorPair);

    /**
     * Start-record success hands over a RecordParam, while stop-record success passes a
     * RecordParam together with a CaptureParam.
     */
    @UiThread
    void onStartRecordSuccess(PROXY windowProxy, RecordParam recordParam);

    @UiThread
    void onStartRecordFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onRecordCoverSuccess(PROXY windowProxy, CaptureParam captureParam);

    /**
     * A recording file is full: fill the next file's path in recordParam.
     */
    @UiThread
    void onStopRecordSuccess(PROXY windowProxy, RecordParam recordParam, CaptureParam captureParam);

    @UiThread
    void onStopRecordFail(PROXY windowProxy, ErrorPair errorPair);

    /**
     * Carries no ErrorPair, unlike the failure methods.
     */
    @UiThread
    void onStorageInsufficient(PROXY windowProxy);

    @UiThread
    void onRecordSaveSuccess(PROXY windowProxy);

    @UiThread
    void onRecordSaveFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onOpenZoomSuccess(PROXY windowProxy);

    @UiThread
    void onOpenZoomFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onZoomSuccess(PROXY windowProxy);

    @UiThread
    void onZoomFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onCloseZoomSuccess(PROXY windowProxy);

    @UiThread
    void onCloseZoomFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onOpenFishEyeSuccess(PROXY windowProxy);

    @UiThread
    void onOpenFishEyeFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onCloseFishEyeSuccess(PROXY windowProxy);

    @UiThread
    void onCloseFishEyeFail(PROXY windowProxy, ErrorPair errorPair);

    /**
     * Selection, deselection and release concern the window itself rather than a playback
     * operation.
     */
    @UiThread
    void onWindowSelected(PROXY windowProxy);

    @UiThread
    void onWindowDeselected(PROXY windowProxy);

    @UiThread
    void onWindowReleased(PROXY windowProxy);
}
