/*
 * Process-wide singleton holding playback settings handed in through the video API: the decode
 * mode, the direct-play flag and the playback time. Each value keeps its default until a setter
 * changes it.
 */
package hik.pm.business.augustus.video.api;

import java.util.Date;

/**
 * <p> Description 传入引用库的外部参数 <p>
 */
public final class AugustusParamManager {
    private volatile static AugustusParamManager instance;

    /**
     * 是否硬解码 0：软解，1：硬解码
     */
    private int hardDecode = 0;

    /**
     * 直接播放参数 0：默认非回放直接播放
     */
    private int directPlay = 0;

    /**
     * 直接播放参数非0的时候，动态设置播放时间参数
     */
    private Date playbackTime = null;

    private AugustusParamManager() {
    }

    /**
     * Uses the same double-checked locking as AlarmHostModelStore: a volatile instance, checked
     * for null both outside and inside the class lock.
     */
    public static AugustusParamManager getInstance() {
        if (instance == null) {
            synchronized (AugustusParamManager.class) {
                if (instance == null)
                    instance = new AugustusParamManager();
            }
        }
        return instance;
    }

    public void setHardDecode(int hardDecode) {
        this.hardDecode = hardDecode;
    }

    /**
     * Null until a time is set. setPlayCameras sets it only for a non-empty playbackTime and never
     * clears it.
     */
    public Date getPlaybackTime() {
        return playbackTime;
    }

    public void setPlaybackTime(Date playbackTime) {
        this.playbackTime = playbackTime;
    }

    public int getDirectPlay() {
        return directPlay;
    }

    public void setDirectPlay(int directPlay) {
        this.directPlay = directPlay;
    }
}
