package hik.pm.widget.augustus.window.display.play.invoker;

import hik.pm.widget.augustus.window.display.param.entity.FilePlayParam;

/**
 * <h1>录像播放的所有控制操作</h1>
 *
 */
public interface IFilePlayInvoker extends IBaseInvoker<FilePlayParam> {
    //录像播放控制
    /**
     * 暂停播放
     */
    boolean pause();

    /**
     * 恢复播放
     */
    boolean resume();

    //录像中

    /**
     * 已暂停
     */
    boolean isInPauseState();

    /**
     * 正在调用seek控制文件播放
     */
    boolean isSeeking();

}
