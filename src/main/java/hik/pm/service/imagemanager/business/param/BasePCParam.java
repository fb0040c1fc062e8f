/*
 * Carries the surface holder a play component draws into and a retry flag. With the flag set,
 * FilePC reopens once when no first frame appears, and releasePort switches the port to soft
 * decoding before stopping.
 */
package hik.pm.service.imagemanager.business.param;

import android.view.SurfaceHolder;

public class BasePCParam {

    private SurfaceHolder surfaceHolder = null;
    private boolean retry = false;

    public BasePCParam(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean getRetry() {
        return retry;
    }
}
