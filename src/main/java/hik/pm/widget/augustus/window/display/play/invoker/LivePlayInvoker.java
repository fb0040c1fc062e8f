/*
 * Controls a live stream: the base class supplies start, stop, recording, digital zoom, capture
 * and sound, and this class adds stream switching, pan-tilt-zoom movement and fisheye display, all
 * routed to a LivePlayReceiver. openPtz and closePtz run their commands directly and always report
 * true. Each of the fifteen start actions for direction, zoom, iris, focus and auto mode has a
 * matching stop method, and both sides enqueue a separate command and return enqueue's result. The
 * PTZ and fisheye states are read back from the receiver.
 */
package hik.pm.widget.augustus.window.display.play.invoker;

import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.play.command.fisheye.FishEyeAdjustWithWideangleCmd;
import hik.pm.widget.augustus.window.display.play.command.fisheye.FishEyeRecoveryCmd;
import hik.pm.widget.augustus.window.display.play.command.play.SwitchStreamCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.ClosePTZCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.OpenPTZCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZAutoCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZDownCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZDownLeftCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZFocusFarCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZFocusNearCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZIrisDownCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZIrisUpCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZLeftCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZLeftUpCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZRightCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZRightDownCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZUpCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZUpRightCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZZoomInCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StartPTZZoomOutCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZAutoCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZDownCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZDownLeftCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZFocusFarCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZFocusNearCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZIrisDownCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZIrisUpCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZLeftCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZLeftUpCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZRightCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZRightDownCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZUpCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZUpRightCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZZoomInCmd;
import hik.pm.widget.augustus.window.display.play.command.ptz.StopPTZZoomOutCmd;
import hik.pm.widget.augustus.window.display.play.inter.OnLivePlayListener;
import hik.pm.widget.augustus.window.display.play.receiver.LivePlayReceiver;

/**
 * <h1>直播播放的控制代理</h1>
 *
 *
 */
public class LivePlayInvoker extends BaseInvoker<LivePlayParam, OnLivePlayListener, LivePlayReceiver>
        implements ILivePlayInvoker {
    /**
     * The listener type is fixed to OnLivePlayListener, so the receiver's events are delivered
     * through the live callback interface.
     */
    public LivePlayInvoker(LivePlayParam param, OnLivePlayListener listener) {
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
    protected LivePlayReceiver createReceiver(LivePlayParam param, OnLivePlayListener listener) {
        // Creates the live receiver that every command in this class targets.
        return new LivePlayReceiver(param, listener);
    }

    //直播：普通的播放控制

    /**
     * 切换码流
     *
     * @return 命令状态
     */
    @Override
    public boolean switchStream() {
        // Switching streams is enqueued like start and stop, and its boolean comes back from
        // enqueue unchanged.
        return new SwitchStreamCmd(receiver).enqueue();
    }

    /**
     * 开启PTZ
     *
     * @return 命令状态
     */
    @Override
    public boolean openPtz() {
        // Runs at once and reports true whatever happens; isPTZOpen reads the receiver's actual
        // state.
        new OpenPTZCmd(receiver).run();
        return true;
    }

    /**
     * 关闭云台
     *
     * @return 命令状态
     */
    @Override
    public boolean closePtz() {
        // Mirrors openPtz, so a caller cannot tell from the return value whether closing worked.
        new ClosePTZCmd(receiver).run();
        return true;
    }

    /**
     * 自动PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzAuto() {
        // Starts automatic PTZ movement; stopPtzAuto enqueues the separate command that ends it.
        return new StartPTZAutoCmd(receiver).enqueue();
    }

    /**
     * 向上PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzUp() {
        // The eight directional starts from here to startPtzLeftUp cover four straight and four
        // diagonal moves, each built as its own command class.
        return new StartPTZUpCmd(receiver).enqueue();
    }

    /**
     * 向上和向右PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzUpRight() {
        // Diagonal moves are single commands, not a combination of the up and right commands.
        return new StartPTZUpRightCmd(receiver).enqueue();
    }

    /**
     * 向右PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzRight() {
        return new StartPTZRightCmd(receiver).enqueue();
    }

    /**
     * 向右和向下PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzRightDown() {
        return new StartPTZRightDownCmd(receiver).enqueue();
    }

    /**
     * 向下PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzDown() {
        // Counterpart is stopPtzDown below.
        return new StartPTZDownCmd(receiver).enqueue();
    }

    /**
     * 向下和向左PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzDownLeft() {
        return new StartPTZDownLeftCmd(receiver).enqueue();
    }

    /**
     * 向左PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzLeft() {
        return new StartPTZLeftCmd(receiver).enqueue();
    }

    /**
     * 向左和向上PTZ开始
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzLeftUp() {
        return new StartPTZLeftUpCmd(receiver).enqueue();
    }

    /**
     * 开始PTZ放大
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzZoomIn() {
        // Zoom in and zoom out are separate commands, each with its own stop.
        return new StartPTZZoomInCmd(receiver).enqueue();
    }

    /**
     * 开始PTZ缩小
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzZoomOut() {
        return new StartPTZZoomOutCmd(receiver).enqueue();
    }

    /**
     * 开始PTZ光圈减小
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzIrisDown() {
        // Iris down and iris up each have their own start and stop command.
        return new StartPTZIrisDownCmd(receiver).enqueue();
    }

    /**
     * 开始PTZ光圈增大
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzIrisUp() {
        return new StartPTZIrisUpCmd(receiver).enqueue();
    }

    /**
     * 开始PTZ对焦远离
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzFocusFar() {
        // Focus far is paired with stopPtzFocusFar, and focus near with stopPtzFocusNear.
        return new StartPTZFocusFarCmd(receiver).enqueue();
    }

    /**
     * 开始PTZ接近
     *
     * @return 命令状态
     */
    @Override
    public boolean startPtzFocusNear() {
        return new StartPTZFocusNearCmd(receiver).enqueue();
    }

    /**
     * PTZ已打开
     *
     * @return boolean
     */
    @Override
    public boolean isPTZOpen() {
        // Reads the receiver's PTZ flag, the state that openPtz and closePtz act on.
        return receiver.isPTZOpen();
    }

    /**
     * 停止自动PTZ
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzAuto() {
        // The fifteen stop methods from here on match the starts above one for one; each builds a
        // new command and does not check that the matching start was issued.
        return new StopPTZAutoCmd(receiver).enqueue();
    }

    /**
     * 停止向上PTZ
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzUp() {
        // Stops upward motion through its own command.
        return new StopPTZUpCmd(receiver).enqueue();
    }

    /**
     * 停止向上和向右PTZ
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzUpRight() {
        // Stops the up-right diagonal started by startPtzUpRight.
        return new StopPTZUpRightCmd(receiver).enqueue();
    }

    /**
     * 停止向右PTZ
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzRight() {
        return new StopPTZRightCmd(receiver).enqueue();
    }

    /**
     * 停止向右和向下PTZ
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzRightDown() {
        return new StopPTZRightDownCmd(receiver).enqueue();
    }

    /**
     * 停止PTZ向下
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzDown() {
        // Stops downward motion.
        return new StopPTZDownCmd(receiver).enqueue();
    }

    /**
     * 停止PTZ向下和向左
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzDownLeft() {
        return new StopPTZDownLeftCmd(receiver).enqueue();
    }

    /**
     * 停止向左PTZ
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzLeft() {
        return new StopPTZLeftCmd(receiver).enqueue();
    }

    /**
     * 停止向左和向上PTZ
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzLeftUp() {
        return new StopPTZLeftUpCmd(receiver).enqueue();
    }

    /**
     * 停止PTZ放大
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzZoomIn() {
        // Ends a zoom-in started by startPtzZoomIn.
        return new StopPTZZoomInCmd(receiver).enqueue();
    }

    /**
     * 停止PTZ缩小
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzZoomOut() {
        return new StopPTZZoomOutCmd(receiver).enqueue();
    }

    /**
     * 停止PTZ光圈减小
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzIrisDown() {
        // Ends an iris-down started by startPtzIrisDown.
        return new StopPTZIrisDownCmd(receiver).enqueue();
    }

    /**
     * 停止PTZ光圈增大
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzIrisUp() {
        return new StopPTZIrisUpCmd(receiver).enqueue();
    }

    /**
     * 停止PTZ对焦远离
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzFocusFar() {
        // Ends a far-focus move started by startPtzFocusFar.
        return new StopPTZFocusFarCmd(receiver).enqueue();
    }

    /**
     * 停止PTZ接近
     *
     * @return 命令状态
     */
    @Override
    public boolean stopPtzFocusNear() {
        return new StopPTZFocusNearCmd(receiver).enqueue();
    }

    //Fisheye
    //直播：鱼眼播放控制

    /**
     * 恢复鱼眼显示模式
     *
     * @return 命令状态
     */
    @Override
    public boolean recoverFishEye() {
        // Fisheye commands are enqueued, unlike the PTZ open and close commands that run directly.
        return new FishEyeRecoveryCmd(receiver).enqueue();
    }

    /**
     * 鱼眼宽窗模式
     *
     * @return 命令状态
     */
    @Override
    public boolean adjustFishEyeWideangle() {
        // Enqueues the wide-angle fisheye command.
        return new FishEyeAdjustWithWideangleCmd(receiver).enqueue();
    }

    /**
     * 当前显示的是鱼眼模式
     *
     * @return boolean
     */
    @Override
    public boolean isFishEyeMode() {
        // Reports fisheye mode from the receiver's wide-open flag, so it reflects the state those
        // fisheye commands act on.
        return receiver.isFishWideOpen();
    }
}
