/*
 * Describes playback of a local file: there is no device or channel, only a surface, a path and a
 * paused flag.
 */
package hik.pm.service.player.param;

import android.view.SurfaceHolder;

import hik.pm.service.player.pc.IPlayComponent;

public class FilePCParam extends BasePCParam {
    private boolean paused;

    private String filePath2 = null;

    private IPlayComponent.OnHeatDataPCListener heatDataListener = null;

    public FilePCParam(SurfaceHolder surfaceHolder, String filePath) {
        // Device and channel are passed as null, so the inherited getters return null for file
        // playback.
        super(surfaceHolder, null, null);
        this.filePath2 = filePath;
    }

    public String getFilePath() {
        return filePath2;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
