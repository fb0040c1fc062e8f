/*
 * Keeps the Application passed to onAppCreate in a static field so other code can fetch it later;
 * getApplication returns null until that callback has run.
 */
package hik.pm.business.videocall.util;

import android.app.Application;

import hik.pm.frame.gaia.annotations.GaiaLifecycle;
import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle;

@GaiaLifecycle
public class AppLifeCycle implements IGaiaLifecycle {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onAppCreate(Application application) {
        AppLifeCycle.application = application;
    }
}
