/*
 * Drives pan/tilt/zoom control for one video window. It shows and hides the PTZ container overlay
 * and turns its direction and zoom events into start and stop calls on LiveViewController. The
 * constructor makes a click on the container hide the overlay, then binds the direction listener.
 * setWindowProxy supplies the window that every command targets. statusType records the command in
 * progress and is shared with this package's gesture listeners, so one path can stop a command
 * that another started.
 */
package hik.pm.business.augustus.video.handler.ptz;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import hik.pm.business.augustus.video.controller.LiveViewController;
import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact;
import hik.pm.business.augustus.video.handler.subhandler.SubHandler;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;
import hik.pm.widget.ptzgestureview.PTZGestureCmdEnum;
import hik.pm.widget.ptzview.OnDirectionListener;
import hik.pm.widget.ptzview.PTZCmd;
import hik.pm.widget.ptzview.PTZContainer;

public class PTZHandler extends SubHandler<IIPCDetailPageCompact> {
    private PTZContainer ptzContainer;
    /**
     * True from showPTZ until hidePTZ and read through isOverlayShown. It changes even when the
     * container's visibility does not.
     */
    private boolean overlayShown;
    private int hideCount = 0;
    private OnPTZListener ptzListener;
    private static final String TAG = "PtzView";

    private OnDirectionListener directionListener;
    LiveViewController liveViewController;
    /**
     * Holds the command most recently started by startCommand or the direction listener, or null
     * when none is running. The arrow gesture listener reads and clears it too.
     */
    PTZ_STATUS_TYPE statusType;

    IAugustusWindowProxy windowProxy;
    public PTZHandler(IIPCDetailPageCompact videoPage, LiveViewController liveViewController,PTZContainer ptzContainer) {
        super(videoPage);
        this.liveViewController = liveViewController;
        this.ptzContainer = ptzContainer;
        this.ptzContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the page's preview state as needPortrait, so a click hides the container
                // only while previewing; otherwise only the flag and the listener are updated.
                hidePTZ(videoPage.isPreviewing());
            }
        });
        initViews();
        bindListeners();
    }

    public void setWindowProxy(IAugustusWindowProxy windowProxy) {
        this.windowProxy = windowProxy;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Marks the overlay shown and notifies the listener before any view change. The container
     * becomes visible only while the page is previewing, and full screen is exited first.
     */
    public void showPTZ(boolean needLandscape) {

        overlayShown = true;
        if (ptzListener != null) {
            ptzListener.onVisibilityChanged(true);
        }
        if (videoPage.isPreviewing()) {
            if (videoPage.isFullScreen()){
                Log.d("PTZHandler", "toggleOverlayLayout3");
                videoPage.exitFullScreen();
            }
            ptzContainer.setVisibility(View.VISIBLE);
        }

        hideCount = 0;
    }

    /**
     * Clears the flag and notifies the listener even when the container stays visible; the
     * container is hidden only when needPortrait is true.
     */
    public void hidePTZ(boolean needPortrait) {
        overlayShown = false;

        if (needPortrait) {
            ptzContainer.setVisibility(View.GONE);
        }
        if (ptzListener != null) {
            ptzListener.onVisibilityChanged(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindListeners() {
        ptzContainer.setOnDirectionListener(getDirectionListener());
    }

    /**
     * Passes 1 as the last argument, the same value the zoom gesture path uses, and stores the
     * command so stopCurrentCommand can end it.
     */
    private void startCommand(PTZ_STATUS_TYPE commandType) {
        liveViewController.startPtzControl(windowProxy, commandType, 1);
        statusType = commandType;
    }
    /**
     * Stops the stored command with argument 1 but leaves statusType set.
     */
    private void stopCurrentCommand() {
        liveViewController.stopPtzControl(windowProxy, statusType, 1);
    }

    /**
     * Maps the container's commands one-to-one to controller types; anything else, including STOP,
     * yields null.
     */
    private PTZ_STATUS_TYPE convertCmd(PTZCmd ptzCmd) {
        switch (ptzCmd) {
            case LEFT:
                return PTZ_STATUS_TYPE.LEFT;
            case RIGHT:
                return PTZ_STATUS_TYPE.RIGHT;
            case UP:
                return PTZ_STATUS_TYPE.UP;
            case DOWN:
                return PTZ_STATUS_TYPE.DOWN;
            case ZOOM_IN:
                return PTZ_STATUS_TYPE.ZOOM_IN;
            case ZOOM_OUT:
                return PTZ_STATUS_TYPE.ZOOM_OUT;
            default:
                return null;
        }
    }

    private OnDirectionListener getDirectionListener() {
        if (directionListener == null) {
            directionListener = new OnDirectionListener() {
                @Override
                public void onDirection(PTZCmd cmd) {
                    Log.d(TAG, "direction-->" + cmd.name() + "--" + System.currentTimeMillis());
                    // STOP ends the running command and clears it. convertCmd then returns null
                    // for STOP, so the method returns without starting anything.
                    if (cmd == PTZCmd.STOP) {
                        if (statusType != null) {
                            liveViewController.stopPtzControl(windowProxy, statusType, 2);
                            statusType = null;
                        }
                    }

                    PTZ_STATUS_TYPE statusType1 = convertCmd(cmd);
                    if (statusType1 == null) {
                        return;
                    }
                    // Switching direction stops the old command before starting the new one.
                    // Example: LEFT then UP sends stop LEFT, start UP, and stores UP. The same
                    // direction twice sends a second start with no stop.
                    if (statusType != null && statusType != statusType1) {
                        liveViewController.stopPtzControl(windowProxy, statusType, 2);
                    }
                    liveViewController.startPtzControl(windowProxy, statusType1, 2);
                    statusType = statusType1;
                }

                @Override
                public void onPtzStateChanged(PTZCmd cmd, boolean isDown, boolean isSupportLock) {
                    Log.d(TAG, "zoomIn-->" + cmd.name() + "--" + isDown + "--" + isSupportLock);
                    // A press starts the mapped command; on release a stop is sent only when the
                    // view reports lock support.
                    if (isDown) {
                        startCommand(convertCmd(cmd));
                    } else {
                        if (isSupportLock) {
                            //结束命令
                            stopCurrentCommand();
                        }

                    }
                }

                @Override
                public void onPtzSubStateChanged(PTZCmd cmd, boolean isDown, boolean isSupportLock) {
                    Log.d(TAG, "zoomOut-->" + cmd.name() + "--" + isDown + "--" + isSupportLock);
                    if (isDown) {
                        startCommand(convertCmd(cmd));
                    } else {
                        if (isSupportLock) {
                            //结束命令
                            stopCurrentCommand();
                        }

                    }
                }
            };
        }
        return directionListener;
    }



    /**
     * Package-visible so the gesture listeners can share it; maps each UI gesture to the matching
     * controller type and anything else to null.
     */
    PTZ_STATUS_TYPE convertGestureCmd(PTZGestureCmdEnum ptzCmd) {
        switch (ptzCmd) {
            case LEFT_UI:
                return PTZ_STATUS_TYPE.LEFT;
            case RIGHT_UI:
                return PTZ_STATUS_TYPE.RIGHT;
            case UP_UI:
                return PTZ_STATUS_TYPE.UP;
            case DOWN_UI:
                return PTZ_STATUS_TYPE.DOWN;
            case ZOOM_IN_UI:
                return PTZ_STATUS_TYPE.ZOOM_IN;
            case ZOOM_OUT_UI:
                return PTZ_STATUS_TYPE.ZOOM_OUT;
            default:
                return null;
        }
    }

    public boolean isOverlayShown() {
        return overlayShown;
    }

    public void setPTZListener(OnPTZListener ptzListener) {
        this.ptzListener = ptzListener;
    }

    /**
     * Receives true from showPTZ before the container changes, and false from hidePTZ after it.
     */
    public interface OnPTZListener {
        void onVisibilityChanged(boolean isVisible);
    }
}
