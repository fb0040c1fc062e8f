/*
 * Specializes the generic window controller for IAugustusWindowProxy windows. It overrides
 * initCallback so that the inherited callback field holds a WindowControllerExCallbackImpl built
 * from the given proxy.
 */
package hik.pm.widget.augustus.window.control;

import hik.pm.widget.augustus.window.display.control.WindowController;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

public class WindowControllerEx extends WindowController<IAugustusWindowProxy> {
    public WindowControllerEx(IAugustusWindowProxy windowProxy) {
        super(windowProxy);
    }

    @Override
    protected void initCallback(IAugustusWindowProxy proxy) {
        callback = new WindowControllerExCallbackImpl(proxy);
    }
}
