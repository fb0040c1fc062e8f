package hik.pm.widget.augustus.window.display.play.inter;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.StreamParam;

public interface OnLivePlayListener extends OnBaseControllerListener {

    @UiThread
    void onPtzStatusChanged(PTZ_STATUS_TYPE ptzStatus);

    @UiThread
    void onPtzStatusError(PTZ_STATUS_TYPE ptzStatus, ErrorPair error);

    @UiThread
    void onStreamChanged(StreamParam stream);

    /**
     * The error variants pass along the stream or PTZ value that failed, together with the error.
     */
    @UiThread
    void onStreamError(StreamParam stream, ErrorPair error);

    @UiThread
    void onPtzControlChanged(PTZ_STATUS_TYPE control);

    @UiThread
    void onPtzControlError(PTZ_STATUS_TYPE control, ErrorPair error);

    void onLiveStarted();

    @UiThread
    void onLiveStopped();

    void onLiveStopError(ErrorPair error);

    @UiThread
    void onLiveEnded();

    @UiThread
    void onLiveError(ErrorPair error);

    @UiThread
    void onLiveFailure(ErrorPair error);

}
