/*
 * Contract for one playback or live-view player instance: starting and stopping, sound, speed,
 * pause and resume, recording, capture, display scaling, seeking, fish-eye setup and listener
 * registration, plus nested callback interfaces for the events it reports. Most operations return
 * a boolean; the shown players record the reason for a false result in lastError.
 */
package hik.pm.service.player.pc;

import android.graphics.Bitmap;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.player.param.p.LocalFireInfo;
import hik.pm.service.player.param.p.LocalHeatInfo;
import hik.pm.service.player.param.p.PCFishEyeParam;
import hik.pm.service.player.param.p.PCFishEyeParamV3;
import hik.pm.service.player.param.p.PCRect;
import hik.pm.service.player.record.IRecordComponent;

import java.util.Calendar;
import java.util.List;

/**
 * 播放
 */
public interface IPlayComponent {

    /**
     * 开始播放流和声音
     */
    boolean play2();

    /**
     * In FilePC this sets status to STOP, stops the player if a port is open and always returns
     * true.
     */
    boolean stop2();

    boolean enableSound(int soundOpen);

    boolean setDisplayRects(boolean needCheck, PCRect r1, PCRect r2);

    boolean playSound3();

    boolean setMute(int mute);

    boolean setPlaySpeed(int option);

    /**
     * 暂停播放流和声音。
     */
    boolean pause3();

    /**
     * 恢复播放流和声音。
     */
    boolean resume();

    /**
     * 释放所有资源。
     */
    void release();

    /**
     * 设置直播视频播放状态的监听器。
     *
     * @param listener 要设置到流的监听器。
     */
    void setLiveViewExceptionListener(LiveViewExceptionPCListener listener);

    /**
     * 获取时间
     */
    void setOSDTimeListener(OnOSDTimePCListener listener);

    /**
     * 设置播放结束回调监听
     */
    void setOnEndPlayListener(OnEndPlayPCListener listener);

    /**
     * 设置进度条监听器
     */
    void setLoadingProgressListener(OnLoadingProgressUpdateListener listener);

    /**
     * 获取正在播放的回放时间。
     *
     * @return 正在播放的回放时间。
     */
    long getPlayTime();

    /**
     * 设置回放异常监听
     */
    void setPlayBackExceptionListener(PlayBackExceptionPCListener listener);

    /**
     * 设置录像状态监听。
     *
     * @param listener 要设置到流的监听器
     */
    void setRecordStatusListener(IRecordComponent.IRecordStatusListener listener);

    boolean setRecordEnabled(int enabled);

    void setVideoSizeChangeListener(OnVideoSizeChangeListener listener);

    int getVideoWidth();

    int getVideoHeight();

    /**
     * 获取错误代码。
     *
     * @return 错误代码。
     */
    ErrorPair getLastError2();

    boolean isRecording();

    /**
     * Returns the pixel bytes together with width, height and byte length in one JpegData.
     */
    JpegData captureJpeg();

    Bitmap capture();

    boolean setScaleMode(boolean isFillWindow, int layoutWidth, int layoutHeight);

    /**
     * 设置缩放比例
     *
     * @param widthScale
     * @param heightScale
     */
    boolean setDisplayScale(int widthScale, int heightScale);

    boolean seekToDate(Calendar date);

    /**
     * FilePC turns the offset into a frame number in proportion to the file's time; the live-view
     * and playback bases return false.
     */
    boolean seekToTimeMillis(long offsetInMills);

    /**
     * 判断是否是回放实例
     */
    boolean isPlayBack();

    /**
     * The shown players keep -1 in playPort while no port is open.
     */
    int getPlayPort();

    interface OnVideoSizeChangeListener {
        void onVideoSizeChange(int imageWidth, int imageHeight);
    }

    interface LiveViewExceptionPCListener {
        /**
         * 发生了直播播放异常。
         */
        void onLiveViewException();
    }

    interface OnLoadingProgressUpdateListener {
        void onLoadingProgress(int progress);
    }

    interface OnIntercomListener {
        void onIntercomStart();

        void onIntercomStop();

        void onIntercomError();
    }

    /**
     * The playback base keeps this listener; the live-view base and FilePC ignore it.
     */
    interface OnOSDTimePCListener {
        void onOSDTime(long millis);
    }

    interface PlayBackExceptionPCListener {
        void onPlayBackException();
    }

    /**
     * LocalFireInfo.fromArray and LocalHeatInfo.fromArray return empty lists, never null, for null
     * or empty input.
     */
    interface OnHeatDataPCListener {
        void onHeatData(List<LocalFireInfo> fireInfoList, List<LocalHeatInfo> heatInfoList);
    }

    interface OnEndPlayPCListener {
        void onEndPlay();
    }

    /**
     * 设置鱼眼通道参数。
     *
     * @param config 鱼眼通道参数。
     * @return 是否设置成功。
     */
    boolean setFishEyeConfig(PCFishEyeParam config);

    boolean isFishEye();

    /**
     * 设置某个窗口的鱼眼参数。
     *
     * @param windowIndex 窗口索引。
     * @param param       鱼眼参数。
     * @return 是否设置成功。
     */
    boolean setFishEyeParam(int windowIndex, PCFishEyeParamV3 param);

    int setFishEyeParamIndexed(int windowIndex, int paramIndex, PCFishEyeParamV3 param);

    boolean setAuthInfo(String authToken, String shareCode);
}
