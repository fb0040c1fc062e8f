package hik.pm.business.augustus.video.main.list;

/**
 * Playback state that IPlayWindowController reports for the whole window list.
 */
public enum PlayState {
    LOADING,//客户端正在请求播放
    PLAYING,//客户端正在播放当中
    FAIL,//客户端播放失败
    SECURITY,//无权限播放
    INITIAL;//初始状态
}
