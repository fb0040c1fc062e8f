/*
 * Keeps the Application in a companion field when IGaiaLifecycle's onAppCreate is called.
 */
package hik.pm.business.isapialarmhost.viewmodel

import android.app.Application

import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle

class AppLifeCycle : IGaiaLifecycle {
    override fun onAppCreate(application: Application) {
        AppLifeCycle.application = application
    }

    companion object {
        private lateinit var application: Application

    }
}
