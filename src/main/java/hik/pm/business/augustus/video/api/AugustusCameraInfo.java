/*
 * Plain data holder for one camera channel handed to the video module, with public fields that
 * AugustusCompactApi reads and fills.
 */
package hik.pm.business.augustus.video.api;

import android.util.SparseArray;

/**
 * AugustusCompactApi treats 1 in the int support flags as not supported, and any other value,
 * including the default 0, as supported.
 */
public class AugustusCameraInfo {
    /**
     * 设备序列号
     */
    public String deviceSerial;

    /**
     * 设备名称
     */
    public String deviceName;

    /**
     * 通道号
     */
    public int cameraNo;

    /**
     * 通道名称
     */
    public String cameraName;

    /**
     * 摄像头显示的播放窗口位置，0~15
     */
    public int position;

    /**
     * 是否支持对讲
     */
    public boolean supportTalk;

    /**
     * 是否支持鱼眼摄像机
     */
    public boolean supportFishWide;

    /**
     * 是否支持云台控制
     */
    public int ptzFlag;

    /**
     * 摄像头支持的视频清晰度
     */
    public int videoLevel;

    /**
     * 视频清晰度列表
     */
    public SparseArray<String> videoQualities = new SparseArray<>();

    /**
     * 是否支持视频录制
     */
    public int supportRecord;

    /**
     * 是否支持视频预览
     */
    public int supportPreview;

    /**
     * 是否支持视频捕捉
     */
    public int supportCapture;

    /**
     * 是否支持视频回放
     */
    public int supportPlayback;
}
