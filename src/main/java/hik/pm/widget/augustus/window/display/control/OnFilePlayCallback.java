/*
 * Adds file-playback events to the base window callback, each on the UI thread. Seek completion is
 * reported as a boolean rather than an ErrorPair, and speed changes come as a success and failure
 * pair.
 */
package hik.pm.widget.augustus.window.display.control;

import androidx.annotation.UiThread;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;

public interface OnFilePlayCallback<PROXY extends IAugustusWindowDisplayProxy> extends OnBasePlayCallback<PROXY> {

    @UiThread
    void onFileSeekFinish(PROXY windowProxy, boolean success);

    @UiThread
    void onFileSpeedSuccess(PROXY windowProxy);

    @UiThread
    void onFileSpeedFail(PROXY windowProxy, ErrorPair errorPair);
}
