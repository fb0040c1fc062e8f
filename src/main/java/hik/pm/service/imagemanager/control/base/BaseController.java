/*
 * Holds one listener that subclasses cast to their own callback type.
 */
package hik.pm.service.imagemanager.control.base;

public class BaseController {
    protected OnBaseControllerListener listener;

    public void setListener(OnBaseControllerListener listener) {
        this.listener = listener;
    }
}
