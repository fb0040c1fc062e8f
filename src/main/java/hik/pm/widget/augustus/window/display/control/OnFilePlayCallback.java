package hik.pm.widget.augustus.window.display.control;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;

/**
 * Declares the same file methods as OnPlayBackCallback, so a class implementing both supplies each
 * method once.
 */
public interface OnFilePlayCallback<PROXY extends IAugustusWindowDisplayProxy>
        extends OnBasePlayCallback<PROXY> {

    /**
     * 文件播放成功
     */
    @UiThread
    void onFilePlayed(PROXY windowProxy);

    /**
     * 文件播放失败
     */
    @UiThread
    void onFilePlayError(PROXY windowProxy, ErrorPair errorInfo);

    /**
     * 文件循环播放变化
     */
    @UiThread
    void onFileLoopChanged(PROXY windowProxy, boolean loop);
}
