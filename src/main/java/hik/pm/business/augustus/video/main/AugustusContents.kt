/*
 * Names the error and status conditions of video playback, from network and device failures to
 * stream limits and missing permission.
 */
package hik.pm.business.augustus.video.main

enum class AugustusContents {

    /**
     * 网络错误
     */
    NETWORK_ERROR,

    /**
     * 设备不在线
     */
    DEVICE_OUTLINE,

    /**
     * 播放失败
     */
    PLAY_ERROR,

    /**
     * 播放锁定
     */
    PLAY_LOCK,

    /**
     * 窗口的移动网络
     */
    NETWORK_4G,

    /**
     * 回放结束
     */
    PLAYBACK_FINISH,

    /**
     * 萤石取流路数受限
     */
    ERROR_EZVIZ_STREAM_MAX_LIMIT,

    /**
     * 设备无托管权限
     */
    NO_DEVICE_TRUSTEESHIP_PERMISSION

}
