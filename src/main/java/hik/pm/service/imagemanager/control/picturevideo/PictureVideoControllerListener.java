/*
 * Stages of a load: start and prepared arrive from the worker thread, then success or failure on
 * the main thread.
 */
package hik.pm.service.imagemanager.control.picturevideo;

import hik.pm.service.imagemanager.control.base.OnBaseControllerListener;

public interface PictureVideoControllerListener extends OnBaseControllerListener{
    void onLoadStart();
    void onLoadPrepared();
    void onLoadSuccess();
    void onLoadFailure();
}
