/*
 * Adds the path of the file to play to the base parameters; PlayComponentFactory returns a FilePC
 * when it receives this type.
 */
package hik.pm.service.imagemanager.business.param;

import android.view.SurfaceHolder;

import hik.pm.service.imagemanager.business.playcomponent.IPlayComponent;

public class FilePCParam extends BasePCParam {

    private String filePath = null;
    private IPlayComponent.OnHeatDataPCListener listener = null;

    public FilePCParam(SurfaceHolder surfaceHolder, String filePath) {
        super(surfaceHolder);
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
