// Stand-in for FlutterBoost 1.x's Platform: the configuration that FlutterBoost.ConfigBuilder
// builds. openContainer hands a page request to the app's INativeRouter, as the Flutter side's
// "open page" does.
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;

/**
 * Keeps the values FlutterBoost.ConfigBuilder passes in and forwards openContainer unchanged to
 * its router; lifecycleListener is package-visible because FlutterBoost reads it directly.
 */
public class Platform {
    private final Application application;
    private final INativeRouter router;
    private final boolean debug;
    private final int whenEngineStart;
    private final FlutterView.RenderMode renderMode;
    FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, boolean debug, int whenEngineStart,
             FlutterView.RenderMode renderMode, FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.debug = debug;
        this.whenEngineStart = whenEngineStart;
        this.renderMode = renderMode;
        this.lifecycleListener = lifecycleListener;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public int whenEngineStart() {
        return whenEngineStart;
    }

    public FlutterView.RenderMode renderMode() {
        return renderMode;
    }

    public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                              Map<String, Object> exts) {
        router.openContainer(context, url, urlParams, requestCode, exts);
    }
}
