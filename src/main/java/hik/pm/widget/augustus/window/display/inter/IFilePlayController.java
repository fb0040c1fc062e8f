/*
 * Adds file play to the base play controller: callers register an OnFilePlayCallback and start
 * play with a FilePlayParam.
 */
package hik.pm.widget.augustus.window.display.inter;

import hik.pm.widget.augustus.window.display.control.OnFilePlayCallback;
import hik.pm.widget.augustus.window.display.param.entity.FilePlayParam;

public interface IFilePlayController extends IBasePlayController {
    void startFilePlay(FilePlayParam filePlayParam);

    void setFilePlayCallback(OnFilePlayCallback filePlayCallback);
}
