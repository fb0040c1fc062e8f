package hik.pm.widget.augustus.window.display.play.invoker;

import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;

/**
 * <h1>录像播放的所有控制操作</h1>
 *
 */
public interface IPlayBackInvoker extends IBaseInvoker<PlayBackParam> {
    //录像播放控制

    /**
     * 恢复播放
     */
    boolean resume();

    /**
     * 回放已暂停
     */
    boolean isInPauseState();

    /**
     * 正在调用seek控制文件播放
     */
    boolean isPlaybackSeeking();

    /**
     * 快进|回退
     */
    boolean seek();

    /**
     * 减速
     */
    boolean slowDown();

    /**
     * 加速
     */
    boolean speedUp();

    /**
     * 暂停播放
     */
    boolean pause();
}
