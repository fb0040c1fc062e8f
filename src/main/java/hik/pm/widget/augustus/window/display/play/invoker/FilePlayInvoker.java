/*
 * Controls local file playback by binding the shared command handling to a FilePlayReceiver and
 * adding pause and resume, which enqueue file-specific commands. Pause and seek state come from
 * the receiver, while the three fisheye methods are fixed stubs that return false without touching
 * the receiver.
 */
package hik.pm.widget.augustus.window.display.play.invoker;

import hik.pm.widget.augustus.window.display.param.entity.FilePlayParam;
import hik.pm.widget.augustus.window.display.play.command.file.FilePauseCmd;
import hik.pm.widget.augustus.window.display.play.command.file.FileResumeCmd;
import hik.pm.widget.augustus.window.display.play.inter.OnFilePlayListener;
import hik.pm.widget.augustus.window.display.play.receiver.FilePlayReceiver;

/**
 * <h1>文件播放的控制代理</h1>
 *
 *
 */
public class FilePlayInvoker extends BaseInvoker<FilePlayParam, OnFilePlayListener, FilePlayReceiver>
        implements IFilePlayInvoker {
    public FilePlayInvoker(FilePlayParam param, OnFilePlayListener listener) {
        super(param, listener);
    }

    /**
     * 实例化真实接收者
     *
     * @param param    参数
     * @param listener 监听器
     * @return 返回实例化对象
     */
    @Override
    protected FilePlayReceiver createReceiver(FilePlayParam param, OnFilePlayListener listener) {
        // Builds the receiver from the same parameters and listener the constructor received.
        return new FilePlayReceiver(param, listener);
    }

    /**
     * 暂停播放
     *
     * @return 命令状态
     */
    @Override
    public boolean pause() {
        // Uses the file pause command rather than the playback one, and returns enqueue's result.
        return new FilePauseCmd(receiver).enqueue();
    }

    /**
     * 恢复播放
     *
     * @return 命令状态
     */
    @Override
    public boolean resume() {
        return new FileResumeCmd(receiver).enqueue();
    }

    /**
     * 已暂停
     *
     * @return boolean
     */
    @Override
    public boolean isInPauseState() {
        return receiver.isPaused();
    }

    /**
     * 正在调用seek控制文件播放
     *
     * @return boolean
     */
    @Override
    public boolean isSeeking() {
        // Answers from the receiver's play-end flag, which is the only state this query consults.
        return receiver.isPlayEnd();
    }

    /**
     * 恢复鱼眼显示模式
     *
     * @return boolean
     */
    @Override
    public boolean recoverFishEye() {
        // No fisheye command exists for files here, so recovery, wide-angle adjustment and the
        // mode query all answer false.
        return false;
    }

    /**
     * 鱼眼宽窗模式
     *
     * @return boolean
     */
    @Override
    public boolean adjustFishEyeWideangle() {
        return false;
    }

    /**
     * 当前显示的是鱼眼模式
     *
     * @return boolean
     */
    @Override
    public boolean isFishEyeMode() {
        return false;
    }
}
