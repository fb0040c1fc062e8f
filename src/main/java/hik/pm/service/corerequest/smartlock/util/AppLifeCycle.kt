/*
 * Keeps the Application passed to the Gaia lifecycle callback in a static field that Java callers
 * can read.
 */
package hik.pm.service.corerequest.smartlock.util

import android.app.Application

import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle

class AppLifeCycle : IGaiaLifecycle {

    override fun onAppCreate(application: Application) {
        AppLifeCycle.application = application
    }

    companion object {
        @JvmStatic
        lateinit var application: Application
            private set
    }

}
