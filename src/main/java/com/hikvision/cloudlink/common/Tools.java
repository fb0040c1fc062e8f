package com.hikvision.cloudlink.common;

import android.app.Application;

/**
 * The app's tools; init keeps the application that they work with.
 */
public class Tools {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
