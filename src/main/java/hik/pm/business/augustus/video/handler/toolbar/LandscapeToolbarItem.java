package hik.pm.business.augustus.video.handler.toolbar;

/**
 *
 * 用于描述横屏Toolbar上的Item类型
 *
 *
 */
public enum LandscapeToolbarItem {
  /**
   * Reordering these constants changes ordinal() and values() order for any caller.
   */
  CAPTURE, // 抓拍
  RECORD, // 录制
  TALK, // 语音
  SOUND, // 声音
  PTZ, // 云台
  PAUSE, // 暂停
  FISH_EYE,
}
