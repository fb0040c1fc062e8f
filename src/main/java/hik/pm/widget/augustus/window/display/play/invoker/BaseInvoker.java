/*
 * Implements the control surface shared by the live, playback and file players by wrapping each
 * request in a command object bound to one receiver. The constructor stores the parameters and
 * asks the subclass, through createReceiver, for the receiver that does the real work. Every later
 * command and every state query goes to that single receiver. Most actions return the result of
 * the command's enqueue, but capture and the two sound toggles run their command directly and
 * report true. The playback-only pause and speed queries answer false here unless a subclass
 * overrides them.
 */
package hik.pm.widget.augustus.window.display.play.invoker;

import hik.pm.widget.augustus.window.display.param.entity.BaseParam;
import hik.pm.widget.augustus.window.display.play.command.CaptureCmd;
import hik.pm.widget.augustus.window.display.play.command.audio.CloseAudioCmd;
import hik.pm.widget.augustus.window.display.play.command.audio.OpenAudioCmd;
import hik.pm.widget.augustus.window.display.play.command.play.ReStartCmd;
import hik.pm.widget.augustus.window.display.play.command.play.StartCmd;
import hik.pm.widget.augustus.window.display.play.command.play.StopCmd;
import hik.pm.widget.augustus.window.display.play.command.record.CloseRecordCmd;
import hik.pm.widget.augustus.window.display.play.command.record.OpenRecordCmd;
import hik.pm.widget.augustus.window.display.play.command.zoom.CloseEnlargeCmd;
import hik.pm.widget.augustus.window.display.play.command.zoom.EnlargeCmd;
import hik.pm.widget.augustus.window.display.play.command.zoom.OpenEnlargeCmd;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;
import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;

/**
 * <h1>播放控制的基础类(包含{@link LivePlayInvoker}、{@link PlayBackInvoker}、{@link FilePlayInvoker})</h1>
 *
 */

abstract class BaseInvoker<Param extends BaseParam,
        Callback extends OnBaseControllerListener,
        Receiver extends BaseReceiver>
        implements IBaseInvoker<Param> {
    //存储参数
    private final Param param;
    //真实播放控制者
    protected final Receiver receiver;

    /**
     * The Constructor
     *
     * @param param 播放参数
     * @param listener 事件回调
     */
    BaseInvoker(Param param, Callback listener) {
        this.param = param;
        // This runs inside the superclass constructor, so createReceiver executes before any
        // subclass field or constructor body is initialised; an override must build the receiver
        // from its two arguments alone. The field is final, so an invoker keeps one receiver for
        // its whole life.
        this.receiver = createReceiver(param, listener);
    }

    /**
     * Returns the same reference that was handed to the constructor; recycle and clear do not
     * reset it.
     */
    @Override
    public Param getParam() {
        return param;
    }

    /**
     * 开启播放
     *
     * @return 命令状态
     */
    @Override
    public boolean start() {
        // A fresh command is built on every call, holding only the receiver, and the boolean from
        // enqueue is passed straight back to the caller.
        return new StartCmd(receiver).enqueue();
    }

    /**
     * 停止播放
     *
     * @return 命令状态
     */
    @Override
    public boolean stop() {
        return new StopCmd(receiver).enqueue();
    }

    /**
     * 开启重连
     *
     * @return 命令状态
     */
    @Override
    public boolean restart() {
        return new ReStartCmd(receiver).enqueue();
    }

    /**
     * 开启截图
     *
     * @return 命令状态
     */
    @Override
    public boolean capture() {
        // Unlike start, the command executes on the calling thread through run and its outcome is
        // never inspected, so this method reports true in every case.
        new CaptureCmd(receiver).run();
        return true;
    }

    /**
     * 开启声音
     *
     * @return 命令状态
     */
    @Override
    public boolean openSound() {
        // Same shape as capture: run directly and always true, so isSoundEnabled is the way to
        // learn whether audio actually opened.
        new OpenAudioCmd(receiver).run();
        return true;
    }

    /**
     * 关闭声音
     *
     * @return 命令状态
     */
    @Override
    public boolean closeSound() {
        new CloseAudioCmd(receiver).run();
        return true;
    }

    /**
     * 开始录像
     *
     * @return 命令状态
     */
    @Override
    public boolean startRecord() {
        // Recording goes through enqueue like playback control; isRecordEnabled reads the
        // receiver's recording flag afterwards.
        return new OpenRecordCmd(receiver).enqueue();
    }

    /**
     * 停止录像
     *
     * @return 命令状态
     */
    @Override
    public boolean stopRecord() {
        return new CloseRecordCmd(receiver).enqueue();
    }

    /**
     * 开启缩放模式(电子)
     *
     * @return 命令状态
     */
    @Override
    public boolean openDigitalZoom() {
        return new OpenEnlargeCmd(receiver).enqueue();
    }

    /**
     * 设置缩放模式(电子)
     *
     * @return 命令状态
     */
    @Override
    public boolean zoomToRect() {
        // Takes no rectangle or other argument; the command is constructed from the receiver
        // alone.
        return new EnlargeCmd(receiver).enqueue();
    }

    /**
     * 关闭缩放模式(电子)
     *
     * @return 命令状态
     */
    @Override
    public boolean closeDigitalZoom() {
        return new CloseEnlargeCmd(receiver).enqueue();
    }

    /**
     * 正在播放或开启中
     *
     * @return boolean
     */
    @Override
    public boolean isPlayingOrStarting() {
        return receiver.isPlayingOrStarting();
    }

    /**
     * 正在播放
     *
     * @return boolean
     */
    @Override
    public boolean isPlaying() {
        return receiver.isPlaying();
    }

    /**
     * 播放失败
     *
     * @return boolean
     */
    @Override
    public boolean isPlayFailed() {
        return receiver.isPlayFailed();
    }

    /**
     * 已停止(空闲)
     *
     * @return boolean
     */
    @Override
    public boolean isPlayBackStopped() {
        // Stopped is answered by the receiver's idle state, so this query applies to all three
        // player kinds despite its playback wording.
        return receiver.isIdle();
    }

    /**
     * 正在录像
     *
     * @return boolean
     */
    @Override
    public boolean isRecordEnabled() {
        return receiver.isRecording();
    }

    /**
     * 声音已打开
     *
     * @return boolean
     */
    @Override
    public boolean isSoundEnabled() {
        return receiver.isAudioOpen();
    }

    /**
     * 播放参数被回收
     */
    @Override
    public void recycle() {
        // Only the receiver's play parameters are cleared here, while clear calls release instead;
        // the param field of this invoker keeps its reference either way.
        receiver.clearPlayParam();
    }

    /**
     * 释放
     */
    @Override
    public void clear() {
        receiver.release();
    }

    /**
     * 当前时间
     */
    @Override
    public long getPlayTime() {
        // Passes the receiver's timestamp through unchanged as a long.
        return receiver.getTimestamp();
    }

    /**
     * Only a playback invoker pauses or changes speed; it overrides these.
     */
    @Override
    public boolean isPlayBackPaused() {
        return false;
    }

    @Override
    public boolean isPlayBackSlow() {
        // FilePlayInvoker keeps all three of these defaults, so it reports false here even while
        // its receiver reports paused.
        return false;
    }

    @Override
    public boolean isPlayBackFast() {
        return false;
    }

    /**
     * Factory hook called exactly once per instance, from the constructor above.
     */
    protected abstract Receiver createReceiver(Param param, Callback listener);
}
