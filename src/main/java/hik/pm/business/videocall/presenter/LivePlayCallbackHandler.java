package hik.pm.business.videocall.presenter;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.control.OnLivePlayCallback;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;

/**
 * Empty implementation of {@link OnLivePlayCallback}; subclasses override only the callbacks they need.
 */
public class LivePlayCallbackHandler implements OnLivePlayCallback<IAugustusWindowDisplayProxy> {
    /**
     * Every method here does nothing. A subclass that overrides none of them ignores every event,
     * including failures, so override each *Failed method whose error must reach the user.
     */
    @Override
    public void onStartPlaySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onStartPlayFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onStopPlaySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onStopPlayFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    /**
     * A subclass that tracks speaker or intercom state should override both Success and Failed.
     * This class changes nothing on failure, so the earlier state stays as it was.
     */
    @Override
    public void onOpenSoundSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onOpenSoundFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onCloseSoundSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onCloseSoundFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onStartTalkSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onStartTalkFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onStopTalkSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onStopTalkFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    /**
     * Pause and resume report separately from start and stop. Overriding only the start/stop pair
     * misses these.
     */
    @Override
    public void onPausePlaySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onPausePlayFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onResumePlaySuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onResumePlayFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    /**
     * Window enlarge and restore, digital zoom and fisheye events only concern the view and carry
     * no media data.
     */
    @Override
    public void onEnlargeWindowSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onEnlargeWindowFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onRestoreWindowSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onRestoreWindowFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onOpenDigitalZoomSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onOpenDigitalZoomFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onCloseDigitalZoomSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onCloseDigitalZoomFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onOpenFishEyeSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onOpenFishEyeFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onCloseFishEyeSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onCloseFishEyeFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    /**
     * Unlock, login and logout results arrive here too, each with its own failure callback.
     */
    @Override
    public void onUnlockSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onUnlockFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onLoginSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onLoginFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onLogoutSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onLogoutFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    @Override
    public void onSwitchCameraSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onSwitchCameraFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, ErrorPair errorPair) {

    }

    /**
     * The first frame is reported apart from onStartPlaySuccess. A subclass can wait for it before
     * showing the picture.
     */
    @Override
    public void onFirstFrameShown(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onWindowClick(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onWindowDoubleClick(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onWindowSelected(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    @Override
    public void onWindowClosed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy) {

    }

    /**
     * captureParam can be passed to MediatorProxy.saveCapturePicture, which returns early when it
     * is null.
     */
    @Override
    public void onCaptureSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, CaptureParam captureParam) {

    }

    /**
     * This thumbnail goes to MediatorProxy.saveRecordThumbnail. That method takes its file name
     * from the latest setRecordParam call, so that call must come first.
     */
    @Override
    public void onRecordThumbnailCaptured(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, CaptureParam captureParam) {

    }


    /**
     * Passing recordParam to MediatorProxy.setRecordParam here fixes the name that the later
     * thumbnail will use.
     */
    @Override
    public void onStartRecordSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, RecordParam recordParam) {

    }

    @Override
    public void onStopRecordSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, RecordParam recordParam, CaptureParam captureParam) {

    }

    @Override
    public void onSwitchStreamSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, StreamParam streamParam) {

    }

    /**
     * A failed stream switch still gives the requested StreamParam along with the error.
     */
    @Override
    public void onSwitchStreamFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, StreamParam streamParam, ErrorPair errorPair) {

    }

    /**
     * PTZ start and stop both carry the movement type, so one handler can tell the directions
     * apart.
     */
    @Override
    public void onStartPtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type) {

    }

    @Override
    public void onStartPtzFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type, ErrorPair errorPair) {

    }

    @Override
    public void onStopPtzSuccess(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type) {

    }

    @Override
    public void onStopPtzFailed(IAugustusWindowDisplayProxy iAugustusWindowDisplayProxy, PTZ_STATUS_TYPE ptz_status_type, ErrorPair errorPair) {

    }

}
