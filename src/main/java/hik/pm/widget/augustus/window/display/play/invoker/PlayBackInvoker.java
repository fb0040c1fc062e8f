/*
 * Controls recorded playback by binding the shared command handling to a PlayBackReceiver and
 * adding seeking, speed changes, pause, resume and fisheye display. Every action enqueues its own
 * command and returns enqueue's result. It also overrides the base pause and speed queries,
 * deriving slow and fast from where the receiver's current speed falls in the SpeedStatus enum
 * relative to ONE.
 */
package hik.pm.widget.augustus.window.display.play.invoker;

import android.util.Log;

import hik.pm.widget.augustus.window.display.param.entity.PlayBackParam;
import hik.pm.widget.augustus.window.display.play.command.base.ICMDStatus;
import hik.pm.widget.augustus.window.display.play.command.fisheye.FishEyeAdjustWithWideangleCmd;
import hik.pm.widget.augustus.window.display.play.command.fisheye.FishEyeRecoveryCmd;
import hik.pm.widget.augustus.window.display.play.command.play.PauseCmd;
import hik.pm.widget.augustus.window.display.play.command.play.ResumeCmd;
import hik.pm.widget.augustus.window.display.play.command.play.SeekPlaybackCmd;
import hik.pm.widget.augustus.window.display.play.command.speed.SpeedFastCmd;
import hik.pm.widget.augustus.window.display.play.command.speed.SpeedSlowCmd;
import hik.pm.widget.augustus.window.display.play.inter.OnPlayBackListener;
import hik.pm.widget.augustus.window.display.play.receiver.PlayBackReceiver;

/**
 * <h1>回放播放的控制代理</h1>
 *
 *
 */
public class PlayBackInvoker extends BaseInvoker<PlayBackParam, OnPlayBackListener, PlayBackReceiver>
        implements IPlayBackInvoker {
    public PlayBackInvoker(PlayBackParam param, OnPlayBackListener listener) {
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
    protected PlayBackReceiver createReceiver(PlayBackParam param, OnPlayBackListener listener) {
        // Logs only whether param is non-null, not its contents, before building the receiver.
        Log.d("PlaybackController", "createReceiver:" + (param != null));
        return new PlayBackReceiver(param, listener);
    }

    //回放：普通播放控制

    /**
     * Seek
     *
     * @return 命令状态
     */
    @Override
    public boolean seek() {
        // Takes no target position; the command is built from the receiver alone.
        return new SeekPlaybackCmd(receiver).enqueue();
    }

    /**
     * 慢点
     *
     * @return 命令状态
     */
    @Override
    public boolean slowDown() {
        // slowDown and speedUp each enqueue one step; the resulting speed is read back through
        // getSpeedStatus.
        return new SpeedSlowCmd(receiver).enqueue();
    }

    /**
     * 加速
     *
     * @return 命令状态
     */
    @Override
    public boolean speedUp() {
        return new SpeedFastCmd(receiver).enqueue();
    }

    /**
     * 暂停回放
     *
     * @return 命令状态
     */
    @Override
    public boolean pause() {
        // Uses the general pause command, unlike the file-specific one in FilePlayInvoker.
        return new PauseCmd(receiver).enqueue();
    }

    /**
     * 恢复回放
     *
     * @return 命令状态
     */
    @Override
    public boolean resume() {
        return new ResumeCmd(receiver).enqueue();
    }

    //回放中

    /**
     * 回放已暂停
     *
     * @return boolean
     */
    @Override
    public boolean isInPauseState() {
        // Both this and isPlayBackPaused read the same receiver flag, so they always agree.
        return receiver.isPaused();
    }

    /**
     * 正在调用seek控制回放
     *
     * @return boolean
     */
    @Override
    public boolean isPlaybackSeeking() {
        // Answers from the receiver's play-end flag.
        return receiver.isPlayEnd();
    }

    //Fisheye
    //回放：鱼眼播放控制

    /**
     * 当前显示的是鱼眼模式
     *
     * @return boolean
     */
    @Override
    public boolean isFishEyeMode() {
        return receiver.isFishWideOpen();
    }

    /**
     * 恢复鱼眼显示模式
     *
     * @return 命令状态
     */
    @Override
    public boolean recoverFishEye() {
        return new FishEyeRecoveryCmd(receiver).enqueue();
    }

    /**
     * 鱼眼宽窗模式
     *
     * @return 命令状态
     */
    @Override
    public boolean adjustFishEyeWideangle() {
        return new FishEyeAdjustWithWideangleCmd(receiver).enqueue();
    }

    /**
     * Overrides the base default of false with the receiver's pause state.
     */
    @Override
    public boolean isPlayBackPaused() {
        return receiver.isPaused();
    }

    @Override
    public boolean isPlayBackSlow() {
        // Relies on declaration order in SpeedStatus: any constant declared before ONE counts as
        // slow. When the status is ONE itself, both this and isPlayBackFast return false;
        // reordering the enum changes both answers.
        return receiver.getSpeedStatus().ordinal() < ICMDStatus.SpeedStatus.ONE.ordinal();
    }

    @Override
    public boolean isPlayBackFast() {
        // Any constant declared after ONE counts as fast, so exactly one of slow, fast or normal
        // speed holds at a time.
        return receiver.getSpeedStatus().ordinal() > ICMDStatus.SpeedStatus.ONE.ordinal();
    }
}
