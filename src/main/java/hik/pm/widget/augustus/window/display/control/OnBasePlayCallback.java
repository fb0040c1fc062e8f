package hik.pm.widget.augustus.window.display.control;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;

interface OnBasePlayCallback<PROXY extends IAugustusWindowDisplayProxy> {

    void onSound(PROXY windowProxy);

    @UiThread
    void onSoundError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onEnlarge(PROXY windowProxy);

    @UiThread
    void onEnlargeError(PROXY windowProxy, ErrorPair errorInfo);

    void onRestart(PROXY windowProxy);

    @UiThread
    void onRestartError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onStopPlay(PROXY windowProxy);

    @UiThread
    void onStopPlayError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onTalk(PROXY windowProxy);

    @UiThread
    void onTalkError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onPause(PROXY windowProxy);

    @UiThread
    void onOpen(PROXY windowProxy);

    @UiThread
    void onRenderStart(PROXY windowProxy);

    @UiThread
    void onPlayStarted(PROXY windowProxy);

    @UiThread
    void onStopError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onCloseError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onSpeedError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onShrinkError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onPtzError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onRecordOpenError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onCaptureSucceeded(PROXY windowProxy, CaptureParam captureParam);

    void onRecordAndCapture(PROXY windowProxy, RecordParam recordParam, CaptureParam captureParam);

    @UiThread
    void onCapture(PROXY windowProxy, CaptureParam captureParam);

    void onRecordStarted(PROXY windowProxy, RecordParam recordParam);

    @UiThread
    void onRecordOpened(PROXY windowProxy);

    void onSpeed(PROXY windowProxy);

    @UiThread
    void onPtz(PROXY windowProxy);

    @UiThread
    void onRecordClosed(PROXY windowProxy);

    @UiThread
    void onRecordCloseError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onRecordFinished(PROXY windowProxy);

    @UiThread
    void onClear(PROXY windowProxy);

    /**
     * No thread annotation; avoid touching views here without posting to the main thread.
     */
    void onDestroy(PROXY windowProxy);


}
