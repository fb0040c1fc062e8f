package hik.pm.business.augustus.video.main.list;

/**
 * Starts, stops and retries play windows in a list, and reports the list's overall PlayState.
 */
public interface IPlayWindowController {
    /**
     * @return 当前列表播放状态
     */
    PlayState getPlayState();

    /**
     * 停止所有播放窗口
     */
    void stopAllWindows();

    /**
     * 播放窗口播放
     *
     * @param playWindow 待播放的窗口
     */
    void startPlay(PlayWindow playWindow);

    /**
     * 停止播放
     *
     * @param playWindow 待停止的窗口
     */
    void stopPlay(PlayWindow playWindow);

    /**
     * 重新播放
     *
     * @param playWindow 待播放的窗口
     */
    void retryPlay(PlayWindow playWindow);
}
