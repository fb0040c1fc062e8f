// Stand-in for FlutterBoost 1.x (a host: no Flutter engine runs on the JVM). It keeps the Platform
// it was configured with (and so the app's INativeRouter), makes one stand-in FlutterEngine whose
// messenger keeps the channels' handlers, and hands out the event channel (FlutterBoostPlugin).
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost sInstance = new FlutterBoost();

    private Platform platform;
    private FlutterEngine engine;

    public static FlutterBoost instance() {
        return sInstance;
    }

    public void init(Platform platform) {
        this.platform = platform;
        if (platform.whenEngineStart() == ConfigBuilder.IMMEDIATELY) {
            engineProvider();
        }
    }

    public Platform platform() {
        return platform;
    }

    public FlutterBoostPlugin channel() {
        return FlutterBoostPlugin.singleton();
    }

    /** The engine, made on first use after init (whatever the start mode: no activity waits for it here). */
    public synchronized FlutterEngine engineProvider() {
        if (engine == null) {
            BoostLifecycleListener listener = platform.lifecycleListener;
            if (listener != null) {
                listener.beforeCreateEngine();
            }
            engine = new FlutterEngine(platform.getApplication());
            if (listener != null) {
                listener.onEngineCreated();
            }
        }
        return engine;
    }

    public interface BoostLifecycleListener {
        void beforeCreateEngine();

        void onEngineCreated();
    }

    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;
        public static final int ANY_ACTIVITY_CREATED = 1;
        public static final int FLUTTER_ACTIVITY_CREATED = 2;

        private final Application application;
        private final INativeRouter router;
        private boolean debug;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, debug, whenEngineStart, renderMode, lifecycleListener);
        }
    }
}
