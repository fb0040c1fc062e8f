/*
 * Shared base for the live and playback controllers: it holds the view callback and turns
 * list-wide requests into per-window hooks that the subclasses implement. startOrStopAll sends
 * true to onWindowsCleared and false to onWindowsRemoved. onWindowsPlayed runs stopAndRecycle on
 * each window, which calls onWindowStopped, onWindowSoundOn and onWindowSoundOff in that order.
 * onWindowsStopped stops both the live and the playback controller of every window.
 */
package hik.pm.business.augustus.video.controller;

import android.util.Log;

import hik.pm.business.augustus.video.controller.inter.IBasePlayControllerListener;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.util.Iterator;
import java.util.List;

public abstract class BaseController implements IBasePlayControllerListener {
    /**
     * Set by each subclass constructor; PlaybackController skips all of its list-wide start and
     * stop work when this is null.
     */
    protected final OnViewHandlerCallback callback;

    BaseController(OnViewHandlerCallback callback) {
        this.callback = callback;
    }

    /**
     * 停止所有或者重启所有.b为true时启动，为false时不启动
     *
     * @param windowProxies 宫格代理类
     * @param b             为true时启动，为false时不启动
     */
    public void startOrStopAll(List<IAugustusWindowProxy> windowProxies, boolean b) {
        Log.d("IPCDetailActivity", "startOrStopAll");
        if (b) {
            this.onWindowsCleared(windowProxies);
        } else {
            this.onWindowsRemoved(windowProxies);
        }

    }

    @Override
    public void onWindowsPlayed(List<IAugustusWindowProxy> windowProxies) {
        Iterator ip = windowProxies.iterator();

        while (ip.hasNext()) {
            IAugustusWindowProxy windowProxy = (IAugustusWindowProxy) ip.next();
            this.stopAndRecycle(windowProxy);
        }

    }

    public void stopAndRecycle(IAugustusWindowProxy windowProxy) {
        Log.d("BaseController", "stopAndRecycle");
        this.onWindowStopped(windowProxy);
        this.onWindowSoundOn(windowProxy);
        this.onWindowSoundOff(windowProxy);
    }

    @Override
    public void onWindowsStopped(List<IAugustusWindowProxy> windowProxies) {
        Iterator ip = windowProxies.iterator();

        while (ip.hasNext()) {
            IAugustusWindowProxy IAugustusWindowProxy = (IAugustusWindowProxy) ip.next();
            this.stopController(IAugustusWindowProxy);
        }

    }


    /**
     * A null window is skipped, as is a null live or playback controller; when both controllers
     * are present, both are stopped.
     */
    public void stopController(IAugustusWindowProxy windowProxy) {
        if (windowProxy != null) {
            if (windowProxy.getLivePlayController() != null) {
                windowProxy.getLivePlayController().stopPlay();
            }

            if (windowProxy.getPlayBackController() != null) {
                windowProxy.getPlayBackController().stopPlay();
            }
        }

    }
}
