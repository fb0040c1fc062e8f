package hik.pm.widget.augustus.window.display.play.inter;

import androidx.annotation.WorkerThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;

/**
 * Callbacks the play commands report to. Success and failure mostly come in pairs, such as
 * onEnlarge and onEnlargeError. The commands shown post them through a handler rather than calling
 * them inline.
 */
public interface OnBaseControllerListener {
    void onStarted();

    void onWindowIndexChanged(int index);

    void onSizeChanged(int viewWidth, int viewHeight);

    void onErrorOccurred(ErrorPair errorPair);

    void onCapture(CaptureParam captureParam);

    void onRecordStarted(RecordParam recordParam);

    void onRecordAndCapture(RecordParam recordParam, CaptureParam captureParam);

    void onCommandStatusChanged(ICMDStatus.CommandStatus commandStatus);

    @WorkerThread
    void loadDataInBackground();

    void onRectChanged(int x, int y);

    void onCaptureError(ErrorPair error);

    void onCaptureSucceeded(CaptureParam captureParam);

    void onStop();

    void onStopError(ErrorPair error);

    void onPause();

    void onPauseError(ErrorPair error);

    void onResume();

    /**
     * Also receives both refusals from OpenRecordCmd.
     */
    void onResumeError(ErrorPair error);

    void onClose();

    /**
     * CloseRecordCmd reports a stop request made without an OPEN recording here.
     */
    void onCloseError(ErrorPair error);

    void onOpen();

    void onOpenError(ErrorPair error);

    void onEnlarge();

    void onEnlargeError(ErrorPair error);

    void onShrink();

    void onShrinkError(ErrorPair error);

    void onSpeedError(ErrorPair error);

    void onSoundError(ErrorPair error);

    void onTalkError(ErrorPair error);

    void onPtzError(ErrorPair error);

    void onRecordOpened();

    void onRecordOpenError(ErrorPair error);

    void onRecordClosed();

    void onRecordCloseError(ErrorPair error);

    void onSnapshotTaken();

    void onSnapshotError(ErrorPair error);

    void onFullscreenChanged();

    void onReset();

}
