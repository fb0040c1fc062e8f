package standin.keystore;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.security.Security;

/**
 * The host's set-up of the device key store, as the device installs it before the app starts:
 * each test (and the start command) gets a fresh, empty AndroidKeyStoreProvider registered.
 * Robolectric finds this through META-INF/services.
 */
public class AndroidKeyStoreHost implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }
}
