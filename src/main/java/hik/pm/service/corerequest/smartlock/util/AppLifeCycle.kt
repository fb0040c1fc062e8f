package hik.pm.service.corerequest.smartlock.util

import android.app.Application

import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle

class AppLifeCycle : IGaiaLifecycle {

    override fun onAppCreate(application: Application) {
        AppLifeCycle.app = application
    }

    companion object {
        /**
         * Reading app before onAppCreate has run throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var app: Application
            private set
    }

}
