/*
 * Lets the host react when the handler's title-bar back icon is tapped.
 */
package hik.pm.service.imagemanager.view.images;

import hik.pm.service.imagemanager.view.base.OnBaseViewHandlerListener;

public interface PictureVideoViewHandlerListener extends OnBaseViewHandlerListener {
    void onBackClicked();
}
