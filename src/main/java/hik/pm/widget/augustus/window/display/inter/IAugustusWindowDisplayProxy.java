/*
 * Defines what one play window offers to the code that drives a group of windows: its serial and
 * screen index, bounds, loading and icon overlays, selection and replacement flags, and play
 * state. Play itself is delegated to three controllers that the window hands out, one each for
 * live view, file play and playback. Callers reach the stream through these controllers rather
 * than through the window.
 */
package hik.pm.widget.augustus.window.display.inter;

import android.graphics.RectF;
import android.widget.ImageView;

import androidx.annotation.MainThread;

import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_EVENT_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.view.WindowItemPlayViewRow;

/**
 * 功能：窗口内容接口
 */

public interface IAugustusWindowDisplayProxy {
    int getWindowSerial();

    void setRegion(int x, int y);

    RectF getBoundRectF();

    void showLoading();

    void hideLoading();

    /**
     * 设置窗口中央按钮类型
     *
     * @param type 窗口中央按钮类型
     */
    void setCenterBtnType(WINDOW_CENTER_BTN_TYPE type);

    /**
     * 播放控制器
     *
     * @return 播放控制器
     */

    ILivePlayController getLivePlayController();

    void setPlayerViewType(WINDOW_PLAYER_TYPE playerType);

    WINDOW_PLAYER_TYPE getCurrPlayerType();

    void setCurrWindowEventType(WINDOW_EVENT_TYPE eventType);

    void setPtzStatus(PTZ_STATUS_TYPE ptzStatusType);

    void clearPtzStatus(PTZ_STATUS_TYPE ptzStatusType);

    void resetPlayState();

    void clearPlayState();

    void clearWindow();

    AugustusBaseParam getAugustusParam();

    IPlayView getSurfaceView();

    void setScreenIndex2(int index2);

    WindowItemPlayViewRow getWindowItemPlayViewRow();

    void setEnlargeEnabled(boolean enabled);

    boolean isSelected();

    void stopPlay();

    void restorePlay();

    /**
     * 设置是否被替换标志位
     */
    void setReplaced(boolean flag);

    /**
     * 获取窗口是否被替换标志位
     */
    boolean isReplaced();

    /**
     * 隐藏事件图标
     */
    void hideEventIcon();

    /**
     * 显示状态图标
     *
     * @param displayIconType 状态图标类型
     */
    @MainThread
    void showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE displayIconType);

    /**
     * 隐藏状态图标
     *
     * @param displayIconType 状态图标类型
     */
    @MainThread
    void hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE displayIconType);

    /**
     * Returns the file play controller. The live controller comes from getLivePlayController and
     * the playback one from getPlayBackController, and all three belong to this same window.
     */
    IFilePlayController getFilePlayController();

    IPlayBackController getPlayBackController();

    void setSelected(boolean isSelected);

    void bringToFront();

    int getScreenIndex();

    ImageView getImageView();
}
