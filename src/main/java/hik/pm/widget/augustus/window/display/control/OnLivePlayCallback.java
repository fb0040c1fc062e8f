package hik.pm.widget.augustus.window.display.control;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.StreamParam;

public interface OnLivePlayCallback<PROXY extends IAugustusWindowDisplayProxy>
        extends OnBasePlayCallback<PROXY> {

    /**
     * 开始预览成功
     */
    @UiThread
    void onLiveStarted(PROXY windowProxy);

    /**
     * 预览出错
     */
    @UiThread
    void onLiveError(PROXY windowProxy, ErrorPair errorInfo);

    /**
     * PTZ 状态发生变化
     */
    @UiThread
    void onPtzStatusChanged(PROXY windowProxy, PTZ_STATUS_TYPE ptzStatus);

    /**
     * PTZ 状态变化发生错误
     */
    @UiThread
    void onPtzStatusError(PROXY windowProxy,
                          PTZ_STATUS_TYPE ptzStatus, ErrorPair errorInfo);

    /**
     * 码流状态
     */
    @UiThread
    void onStreamChanged(PROXY windowProxy, StreamParam info);

    /**
     * Receives the same StreamParam as onStreamChanged, together with the error.
     */
    @UiThread
    void onStreamError(PROXY windowProxy, StreamParam info, ErrorPair errorInfo);

    /**
     * 停止预览成功
     */
    @UiThread
    void onLiveStopped(PROXY windowProxy);

    /**
     * 停止预览失败
     */
    @UiThread
    void onLiveStopError(PROXY windowProxy, ErrorPair errorInfo);

    /**
     * PTZ 控制状态变化
     */
    @UiThread
    void onPtzControlChanged(PROXY windowProxy, PTZ_STATUS_TYPE cmdType);

    /**
     * PTZ 控制转变失败
     */
    @UiThread
    void onPtzControlError(PROXY windowProxy, PTZ_STATUS_TYPE cmdType, ErrorPair errorInfo);

    /**
     * Pause has no error callback here; onLiveResumeError covers only resume.
     */
    @UiThread
    void onLivePaused(PROXY windowProxy);

    @UiThread
    void onLiveResumed(PROXY windowProxy);

    @UiThread
    void onLiveResumeError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onLiveCleared(PROXY windowProxy);

    @UiThread
    void onLiveCloseError(PROXY windowProxy, ErrorPair errorInfo);

    @UiThread
    void onLiveOpened(PROXY windowProxy);

    @UiThread
    void onLiveOpenError(PROXY windowProxy, ErrorPair errorInfo);

    void onLiveEnded(PROXY windowProxy);

    @UiThread
    void onLiveFailure(PROXY windowProxy, ErrorPair errorInfo);
}
