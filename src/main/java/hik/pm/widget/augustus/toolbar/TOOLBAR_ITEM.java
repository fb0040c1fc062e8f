package hik.pm.widget.augustus.toolbar;

/**
 * Buttons are found by matching this value, and only the first button with a value is used.
 */
public enum TOOLBAR_ITEM {
    SCREEN_MODE, // 窗口模式
    SCALE_MODE, // 缩放模式
    CAPTURE_PIC, // 抓图
    RECORD, // 录像
    PTZ, // PTZ
    QUALITY, // 清晰度
    STOP_ALL, // 停止全部
    VOICE_TALK, // 对讲
    ALARM, // 报警
    PLAY_PAUSE, // 播放/暂停
    PLAY_SPEED, // 播放速度
    PLAY_SPEED_SLOW, // 慢放
    PLAY_SPEED_FAST, // 快放
    SOUND, // 声音
    ENLARGE, // 放大
    DELETE_IMAGE, // 删除
    SHARE_IMAGE, // 分享
    FISH_EYE, // 鱼眼播放
    FAVOURITE, // 收藏
}
