/*
 * Input bundle for AugustusCompactApi: the cameras to map, plus the decode, direct-play and
 * playback-time settings that it forwards to AugustusParamManager.
 */
package hik.pm.business.augustus.video.api;

import java.util.List;

public class AugustusInfo {
    /**
     * 播放列表
     */
    public List<AugustusCameraInfo> cameras;

    /**
     * 硬解码标识，0：软解码，1：硬解码
     */
    public int hardDecode;

    /**
     * 回放 直接开启参数
     */
    public int directPlay;

    /**
     * 回放 播放时间点
     */
    public String playbackTime;
}
