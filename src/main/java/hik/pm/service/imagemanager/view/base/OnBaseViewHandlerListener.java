package hik.pm.service.imagemanager.view.base;

/**
 * What a screen is told by its BaseViewHandler; each handler's listener extends it.
 */
public interface OnBaseViewHandlerListener {
}
