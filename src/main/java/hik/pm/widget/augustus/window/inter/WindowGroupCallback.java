/*
 * Declares the callbacks a window group reports to a listener: page changes, touches, selection,
 * zoom, swaps, animation, replacement and per-window focus, play, stop, record and close, plus one
 * query that returns a boolean for a move between two pages.
 */
package hik.pm.widget.augustus.window.inter;

import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

/**
 * 包含了窗口组各种交互的额外回调<br>
 *     包括了更多的从窗口到窗口组的传递的回调事件<br>
 */
public interface WindowGroupCallback {

    /**
     * Summary
     *
     * 窗口组页面改变事件。
     *
     * @param totalCount 总共的页数
     * @param currIdx 当前的页码
     */
    void onPageChanged(int totalCount, int currIdx);

    /**
     * Summary
     *
     * 窗口组中出现了触摸的回调。
     *
     * @param ev 出现的事件
     */
    void onWindowTouch(MotionEvent ev);

    /**
     * Summary
     *
     * 窗口组中窗口被选中的回调。
     *
     */
    void onWindowSelected(IAugustusWindowProxy selectedWindow);

    void onWindowZoom(IAugustusWindowProxy srcWindow, RectF srcRect, RectF dstRect, float scale);

    /**
     * Summary
     *
     * 在窗口组中窗口的交换
     *
     * @param dragWindow
     * @param hoverWindow
     */
    void onWindowSwap(IAugustusWindowProxy dragWindow, IAugustusWindowProxy hoverWindow);

    /**
     * dragController may be null, as its annotation states, so implementations must check it
     * before use.
     */
    void onWindowAnimate(boolean zoomUp, IAugustusWindowProxy window, float scale, @Nullable Controller dragController);

    void onWindowReplaced(IAugustusWindowProxy window);

    /**
     * The only method here that returns a value; it receives the current page first and the
     * destination page second.
     */
    boolean isPageChangeAllowed(int currPage, int desPage);

    void onWindowFocus(IAugustusWindowProxy window);

    void onWindowPlay(IAugustusWindowProxy window);

    void onWindowStop(IAugustusWindowProxy window);

    void onWindowRecord(IAugustusWindowProxy window);

    void onWindowClose(IAugustusWindowProxy window);

    /**
     * Controller declares no members, so here it only types the optional last argument of
     * onWindowAnimate.
     */
    interface Controller {

    }
}
