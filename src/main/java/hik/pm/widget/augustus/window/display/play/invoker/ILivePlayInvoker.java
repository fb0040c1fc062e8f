/*
 * Declares the live-view commands that a window invoker adds to the base set: stream switching,
 * opening and closing PTZ, and PTZ moves, zoom, iris and focus.
 */
package hik.pm.widget.augustus.window.display.play.invoker;

import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;

/**
 * The commands of a live-view window invoker: stream switch, PTZ and fish-eye.
 */
public interface ILivePlayInvoker extends IBaseInvoker<LivePlayParam> {
    boolean switchStream();

    boolean openPtz();

    boolean closePtz();

    boolean startPtzAuto();

    /**
     * The eight direction moves run clockwise from up; every startPtz command has a stopPtz
     * command of the same name further down.
     */
    boolean startPtzUp();

    boolean startPtzUpRight();

    boolean startPtzRight();

    boolean startPtzRightDown();

    boolean startPtzDown();

    boolean startPtzDownLeft();

    boolean startPtzLeft();

    boolean startPtzLeftUp();

    boolean startPtzZoomIn();

    boolean startPtzZoomOut();

    boolean startPtzIrisDown();

    boolean startPtzIrisUp();

    boolean startPtzFocusFar();

    boolean startPtzFocusNear();

    boolean isPTZOpen();

    /**
     * The stop commands repeat the start list in the same order.
     */
    boolean stopPtzAuto();

    boolean stopPtzUp();

    boolean stopPtzUpRight();

    boolean stopPtzRight();

    boolean stopPtzRightDown();

    boolean stopPtzDown();

    boolean stopPtzDownLeft();

    boolean stopPtzLeft();

    boolean stopPtzLeftUp();

    boolean stopPtzZoomIn();

    boolean stopPtzZoomOut();

    boolean stopPtzIrisDown();

    boolean stopPtzIrisUp();

    boolean stopPtzFocusFar();

    boolean stopPtzFocusNear();

}
