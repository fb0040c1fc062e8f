/*
 * An Android Handler that also carries one boolean flag, false by default, read and written
 * through its getter and setter.
 */
package hik.pm.business.augustus.video.handler;

import android.os.Handler;

public class HideLandscapeBarHandler extends Handler {
    private boolean hideLandscapeBar = false;

    public void setHideLandscapeBar(boolean hideLandscapeBar) {
        this.hideLandscapeBar = hideLandscapeBar;
    }

    public boolean isHideLandscapeBar() {
        return hideLandscapeBar;
    }
}
