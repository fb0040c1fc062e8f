package hik.pm.widget.augustus.window.display.play.inter;

import androidx.annotation.WorkerThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;

/**
 * Callbacks the play commands and receivers report to; the window's controller callback
 * (WindowControllerCallbackImpl) implements them. Results are posted to the main thread unless
 * marked otherwise.
 */
public interface OnBaseControllerListener {
    void onStartOrStopCommandStatus(ICMDStatus.CommandStatus status);

    void onStartPlaySuccess(int alreadyCost, int total);

    void onStartPercent(int alreadyCost);

    void onStartProgress(int alreadyCost, int total);

    @WorkerThread
    void onSaveSoundState();

    void onCaptureFail(ErrorPair errorPair);

    void onCaptureSuccess(CaptureParam captureParam);

    void onStartRecordFail(ErrorPair errorPair);

    void onOpenSoundSuccess();

    void onOpenSoundFail(ErrorPair errorPair);

    void onCloseSoundSuccess();

    void onCloseSoundFail(ErrorPair errorPair);

    /**
     * The controller fills the record param's file path during this call.
     */
    void onStartRecordSuccess(RecordParam param);

    void onRecordCoverSuccess(CaptureParam param);

    void onStopRecordFail(ErrorPair errorPair);

    /**
     * A recording file is full: the controller fills the next file's path during this call.
     */
    void onStopRecordSuccess(RecordParam recordParam, CaptureParam captureParam);

    void onStorageInsufficient();

    void onRecordSaveSuccess();

    void onRecordSaveFail(ErrorPair errorPair);

    void onOpenZoomSuccess();

    void onOpenZoomFail(ErrorPair errorPair);

    void onZoomSuccess();

    void onZoomFail(ErrorPair errorPair);

    void onCloseZoomSuccess();

    void onCloseZoomFail(ErrorPair errorPair);

    void onPlayFail(ErrorPair errorPair);

    void onOpenFishEyeFail(ErrorPair errorPair);

    void onOpenFishEyeSuccess();

    void onCloseFishEyeSuccess();

    void onCloseFishEyeFail(ErrorPair errorPair);

    void onStartVoiceTalkSuccess();

    void onStartVoiceTalkFail(ErrorPair errorPair);

    void onStopVoiceTalkSuccess();

    void onStopVoiceTalkFail(ErrorPair errorPair);

    void onOpenAuxiliarySuccess();

    void onOpenAuxiliaryFail(ErrorPair errorPair);

    void onCloseAuxiliarySuccess();

    void onCloseAuxiliaryFail(ErrorPair errorPair);

    void onRefreshFail(ErrorPair errorPair);
}
