/*
 * Callback the image viewer uses to ask its host to close.
 */
package hik.pm.service.imagemanager.view.images;

import hik.pm.service.imagemanager.view.base.OnBaseViewHandlerListener;

public interface ImagesViewHandlerListener extends OnBaseViewHandlerListener{
    void onExit();
}
