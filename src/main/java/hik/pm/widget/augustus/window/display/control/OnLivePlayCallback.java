/*
 * Adds live-view events to the base window callback, each on the UI thread. They cover stream
 * switching, opening and closing PTZ, starting and stopping PTZ commands, voice talk, and opening
 * and closing the auxiliary.
 */
package hik.pm.widget.augustus.window.display.control;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.param.StreamParam;

public interface OnLivePlayCallback<PROXY extends IAugustusWindowDisplayProxy> extends OnBasePlayCallback<PROXY> {

    /**
     * Switch-start carries no StreamParam; the success and failure events each pass one, and
     * failure also passes an ErrorPair.
     */
    @UiThread
    void onStartSwitchStream(PROXY windowProxy);

    @UiThread
    void onSwitchStreamSuccess(PROXY windowProxy, StreamParam streamParam);

    @UiThread
    void onSwitchStreamFail(PROXY windowProxy, StreamParam streamParam, ErrorPair errorPair);

    /**
     * Opening and closing PTZ take no command type, unlike the start and stop pairs below.
     */
    @UiThread
    void onOpenPtzSuccess(PROXY windowProxy);

    @UiThread
    void onOpenPtzFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onClosePtzSuccess(PROXY windowProxy);

    @UiThread
    void onClosePtzFail(PROXY windowProxy, ErrorPair errorPair);

    /**
     * The start and stop events name the PTZ_STATUS_TYPE command involved, so one method pair
     * serves directions, zoom, focus, iris, power toggles and presets.
     */
    @UiThread
    void onStartPtzSuccess(PROXY windowProxy, PTZ_STATUS_TYPE ptzStatusType);

    @UiThread
    void onStartPtzFail(PROXY windowProxy, PTZ_STATUS_TYPE ptzStatusType, ErrorPair errorPair);

    @UiThread
    void onStopPtzSuccess(PROXY windowProxy, PTZ_STATUS_TYPE ptzStatusType);

    @UiThread
    void onStopPtzFail(PROXY windowProxy, PTZ_STATUS_TYPE ptzStatusType, ErrorPair errorPair);

    @UiThread
    void onStartVoiceTalkSuccess(PROXY windowProxy);

    @UiThread
    void onStartVoiceTalkFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onStopVoiceTalkSuccess(PROXY windowProxy);

    @UiThread
    void onStopVoiceTalkFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onOpenAuxiliarySuccess(PROXY windowProxy);

    @UiThread
    void onOpenAuxiliaryFail(PROXY windowProxy, ErrorPair errorPair);

    @UiThread
    void onCloseAuxiliarySuccess(PROXY windowProxy);

    @UiThread
    void onCloseAuxiliaryFail(PROXY windowProxy, ErrorPair errorPair);
}
