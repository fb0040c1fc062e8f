/*
 * A callback implementation for IAugustusWindowProxy windows. Beyond its base class, it keeps the
 * proxy's application context and a text field that starts empty.
 */
package hik.pm.widget.augustus.window.control;

import android.content.Context;

import hik.pm.widget.augustus.window.display.control.WindowControllerCallbackImpl;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.lang.ref.WeakReference;

public class WindowControllerExCallbackImpl extends WindowControllerCallbackImpl<IAugustusWindowProxy> {
    /**
     * The reference is weak, so this callback does not keep the context alive by itself, and get()
     * can return null once the context is collected.
     */
    private final WeakReference<Context> contextRef;

    private String text = "";

    public WindowControllerExCallbackImpl(IAugustusWindowProxy proxy) {
        super(proxy);
        contextRef = new WeakReference<>(proxy.getApplicationContext());
    }
}
