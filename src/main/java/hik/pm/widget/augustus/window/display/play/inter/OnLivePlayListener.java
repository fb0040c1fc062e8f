/*
 * Adds live-view callbacks for stream switching and PTZ, every one of them annotated to run on the
 * UI thread.
 */
package hik.pm.widget.augustus.window.display.play.inter;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.StreamParam;

public interface OnLivePlayListener extends OnBaseControllerListener {

    @UiThread
    void onStartSwitchStream();

    @UiThread
    void onSwitchStreamSuccess(StreamParam streamParam);

    /**
     * A failed switch reports the stream param along with the error.
     */
    @UiThread
    void onSwitchStreamFail(StreamParam streamParam, ErrorPair errorPair);

    @UiThread
    void onOpenPtzSuccess();

    @UiThread
    void onOpenPtzFail(ErrorPair errorPair);

    @UiThread
    void onClosePtzSuccess();

    @UiThread
    void onClosePtzFail(ErrorPair errorPair);

    /**
     * Each PTZ start and stop result carries the PTZ status type, so one listener can tell which
     * movement the result belongs to.
     */
    @UiThread
    void onStartPtzSuccess(PTZ_STATUS_TYPE ptzStatusType);

    @UiThread
    void onStartPtzFail(PTZ_STATUS_TYPE ptzStatusType, ErrorPair errorPair);

    @UiThread
    void onStopPtzSuccess(PTZ_STATUS_TYPE ptzStatusType);

    @UiThread
    void onStopPtzFail(PTZ_STATUS_TYPE ptzStatusType, ErrorPair errorPair);
}
