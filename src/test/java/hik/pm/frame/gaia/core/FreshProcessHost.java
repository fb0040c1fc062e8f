package hik.pm.frame.gaia.core;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * The host's process start for Gaia: on a device each start is a new process, so Gaia is not
 * initialized and holds no application or lifecycle of an earlier one. Robolectric keeps one
 * class loader for many tests; this puts Gaia back to that state before each test, so its
 * Gaia.init takes that test's application. Robolectric finds this through META-INF/services.
 */
public class FreshProcessHost implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field initialized = Gaia.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(Gaia.INSTANCE, false);
            for (String flag : new String[]{"mappingLoaded", "lifecyclesRegistered"}) {
                Field field = Gaia.class.getDeclaredField(flag);
                field.setAccessible(true);
                field.setBoolean(Gaia.INSTANCE, false);
            }
            Field listeners = Gaia.class.getDeclaredField("lifecycleListeners");
            listeners.setAccessible(true);
            ((Set<?>) listeners.get(Gaia.INSTANCE)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
