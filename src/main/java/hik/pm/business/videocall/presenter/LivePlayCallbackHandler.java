/*
 * Implements every live-play callback of the window display with an empty body, so each event,
 * from play start to auxiliary control, is received and dropped without touching any state. A
 * subclass can override only the callbacks it needs and inherit no-ops for the rest. Success
 * callbacks carry the window proxy and, where relevant, the capture, record or stream parameters;
 * failure callbacks add an ErrorPair.
 */
package hik.pm.business.videocall.presenter;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.control.OnLivePlayCallback;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;

public class LivePlayCallbackHandler implements OnLivePlayCallback<IAugustusWindowDisplayProxy> {
    /**
     * Play lifecycle: idle, success, request start and stop, and failure are all ignored here;
     * none of them changes the window.
     */
    @Override
    public void onPlayIdle(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onPlaySuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onRequestStart(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onRequestStop(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onPlayFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * The CaptureParam received here is the type that MediatorProxy.saveCapturePicture takes; this
     * body does not pass it on, so this class saves no picture.
     */
    @Override
    public void onCaptureSuccess(IAugustusWindowDisplayProxy windowProxy, CaptureParam captureParam) {
    }

    @Override
    public void onCaptureFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * Sound open and close results, success or failure, are dropped.
     */
    @Override
    public void onOpenSoundSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onOpenSoundFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    @Override
    public void onCloseSoundSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onCloseSoundFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * Record events: the RecordParam and CaptureParam arguments are not read, so no record path or
     * thumbnail is set from here.
     */
    @Override
    public void onStartRecordSuccess(IAugustusWindowDisplayProxy windowProxy, RecordParam recordParam) {
    }

    @Override
    public void onStartRecordFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * The cover CaptureParam matches what MediatorProxy.saveRecordThumbnail accepts, but this body
     * discards it.
     */
    @Override
    public void onRecordCoverSuccess(IAugustusWindowDisplayProxy windowProxy, CaptureParam captureParam) {
    }

    @Override
    public void onStopRecordSuccess(IAugustusWindowDisplayProxy windowProxy, RecordParam recordParam, CaptureParam captureParam) {
    }

    @Override
    public void onStopRecordFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * Low-storage and record-save results are dropped without any message.
     */
    @Override
    public void onStorageInsufficient(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onRecordSaveSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onRecordSaveFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * Zoom open, step and close outcomes, success or failure, have no effect here.
     */
    @Override
    public void onOpenZoomSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onOpenZoomFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    @Override
    public void onZoomSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onZoomFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    @Override
    public void onCloseZoomSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onCloseZoomFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * Fish-eye open and close outcomes are ignored.
     */
    @Override
    public void onOpenFishEyeSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onOpenFishEyeFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    @Override
    public void onCloseFishEyeSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onCloseFishEyeFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * Window selection, deselection and release are ignored; nothing is freed here when a window
     * is released.
     */
    @Override
    public void onWindowSelected(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onWindowDeselected(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onWindowReleased(IAugustusWindowDisplayProxy windowProxy) {
    }

    /**
     * Stream switching: the StreamParam of success and of failure is not read.
     */
    @Override
    public void onStartSwitchStream(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onSwitchStreamSuccess(IAugustusWindowDisplayProxy windowProxy, StreamParam streamParam) {
    }

    @Override
    public void onSwitchStreamFail(IAugustusWindowDisplayProxy windowProxy, StreamParam streamParam, ErrorPair errorPair) {
    }

    /**
     * PTZ open and close outcomes are ignored.
     */
    @Override
    public void onOpenPtzSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onOpenPtzFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    @Override
    public void onClosePtzSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onClosePtzFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * PTZ start and stop results carry the PTZ_STATUS_TYPE that was acted on; both the type and
     * any ErrorPair are dropped.
     */
    @Override
    public void onStartPtzSuccess(IAugustusWindowDisplayProxy windowProxy, PTZ_STATUS_TYPE ptzStatusType) {
    }

    @Override
    public void onStartPtzFail(IAugustusWindowDisplayProxy windowProxy, PTZ_STATUS_TYPE ptzStatusType, ErrorPair errorPair) {
    }

    @Override
    public void onStopPtzSuccess(IAugustusWindowDisplayProxy windowProxy, PTZ_STATUS_TYPE ptzStatusType) {
    }

    @Override
    public void onStopPtzFail(IAugustusWindowDisplayProxy windowProxy, PTZ_STATUS_TYPE ptzStatusType, ErrorPair errorPair) {
    }

    /**
     * Voice talk start and stop outcomes are ignored, so a failed talk start gives no feedback
     * from this class.
     */
    @Override
    public void onStartVoiceTalkSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onStartVoiceTalkFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    @Override
    public void onStopVoiceTalkSuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onStopVoiceTalkFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    /**
     * Auxiliary open and close outcomes are ignored.
     */
    @Override
    public void onOpenAuxiliarySuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onOpenAuxiliaryFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }

    @Override
    public void onCloseAuxiliarySuccess(IAugustusWindowDisplayProxy windowProxy) {
    }

    @Override
    public void onCloseAuxiliaryFail(IAugustusWindowDisplayProxy windowProxy, ErrorPair errorPair) {
    }
}
