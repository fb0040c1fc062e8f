package hik.pm.business.doorbell.presenter.config;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.control.OnLivePlayCallback;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.RecordParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;

/**
 * Implements every OnLivePlayCallback method with an empty body. To react to only some live play
 * events, extend this class and override just those methods. Events not overridden are ignored.
 */
public class LivePlayCallbackHandler implements OnLivePlayCallback<IAugustusWindowDisplayProxy> {

    /**
     * Success callbacks receive the proxy of the window that raised the event. Nothing is done
     * with it here.
     */
    @Override
    public void onPlayStart(IAugustusWindowDisplayProxy proxy) {

    }

    /**
     * Error callbacks carry an ErrorPair describing the failure. This class ignores all of them,
     * so nothing reports live play, PTZ, stream or window errors unless a subclass overrides them.
     */
    @Override
    public void onPlayStartError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    /**
     * PTZ callbacks also pass the PTZ_STATUS_TYPE that changed or was cleared.
     */
    @Override
    public void onPtzStatusChanged(IAugustusWindowDisplayProxy proxy, PTZ_STATUS_TYPE ptzStatusType) {

    }

    @Override
    public void onPtzStatusError(IAugustusWindowDisplayProxy proxy, PTZ_STATUS_TYPE ptzStatusType, ErrorPair error) {

    }

    @Override
    public void onCaptured(IAugustusWindowDisplayProxy proxy, CaptureParam param) {

    }

    @Override
    public void onRecordStarted(IAugustusWindowDisplayProxy proxy, RecordParam param) {

    }

    /**
     * Receives both the recording parameters and the capture parameters.
     */
    @Override
    public void onRecordCaptured(IAugustusWindowDisplayProxy proxy, RecordParam recordParam, CaptureParam captureParam) {

    }

    @Override
    public void onStreamChanged(IAugustusWindowDisplayProxy proxy, StreamParam param) {

    }

    @Override
    public void onStreamError(IAugustusWindowDisplayProxy proxy, StreamParam param, ErrorPair error) {

    }

    @Override
    public void onPlayStop(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onPlayStopError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onPtzStatusCleared(IAugustusWindowDisplayProxy proxy, PTZ_STATUS_TYPE ptzStatusType) {

    }

    @Override
    public void onPtzClearError(IAugustusWindowDisplayProxy proxy, PTZ_STATUS_TYPE ptzStatusType, ErrorPair error) {

    }

    @Override
    public void onCaptureFailed(IAugustusWindowDisplayProxy proxy, CaptureParam param) {

    }

    @Override
    public void onRecordStop(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onRecordStopError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onPause(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onPauseError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onResume(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onResumeError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onWindowSelected(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onWindowSelectedError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onLoadingShow(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onLoadingShowError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onLoadingHide(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onLoadingHideError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onIconShow(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onIconShowError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onIconHide(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onIconHideError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onWindowClear(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onWindowClearError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onWindowReplace(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onWindowReplaceError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onWindowRestore(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onWindowRestoreError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onSoundOn(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onSoundOnError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onSoundOff(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onSoundOffError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onWindowClose(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onWindowCloseError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onWindowMove(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onWindowMoveError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    @Override
    public void onWindowResize(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onWindowResizeError(IAugustusWindowDisplayProxy proxy, ErrorPair error) {

    }

    /**
     * Full screen, talk and screenshot events have no paired error callback.
     */
    @Override
    public void onFullScreen(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onExitFullScreen(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onTalkStart(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onTalkStop(IAugustusWindowDisplayProxy proxy) {

    }

    @Override
    public void onScreenshot(IAugustusWindowDisplayProxy proxy) {

    }
}
