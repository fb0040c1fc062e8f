/*
 * Keeps the Application handed over at app creation in a static field, so getApplication returns
 * null until onAppCreate has run, and passes the same Application on to the request layer's own
 * lifecycle.
 */
package hik.pm.business.smartlock;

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
    public void onAppCreate(Application aApplication) {
        AppLifeCycle.application = aApplication;
        // The smart-lock requests of corerequest read the Application through their own lifecycle.
        new hik.pm.service.corerequest.smartlock.util.AppLifeCycle().onAppCreate(aApplication);
    }
}
