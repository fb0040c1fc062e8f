// Stand-in for the Flutter engine (a host: no Dart VM, no rendering). It holds a DartExecutor that
// keeps the channels' handlers and a plugin registry that attaches each plugin once.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins;

    /**
     * Unlike the Flutter engine, whose constructor loads and attaches its native library and
     * registers generated plugins, this one only builds the plugin binding, falling back to the
     * given context when no application context exists.
     */
    public FlutterEngine(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        plugins = new Plugins(new FlutterPlugin.FlutterPluginBinding(app != null ? app : context, this, dartExecutor));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    private static final class Plugins implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> attached = new LinkedHashMap<>();
        private final FlutterPlugin.FlutterPluginBinding binding;

        Plugins(FlutterPlugin.FlutterPluginBinding binding) {
            this.binding = binding;
        }

        @Override
        public synchronized void add(FlutterPlugin plugin) {
            // A plugin class already attached is not attached again.
            if (attached.containsKey(plugin.getClass())) {
                return;
            }
            attached.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
        }

        @Override
        public void add(Set<FlutterPlugin> plugins) {
            for (FlutterPlugin plugin : plugins) {
                add(plugin);
            }
        }

        @Override
        public synchronized boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return attached.containsKey(pluginClass);
        }

        @Override
        public synchronized FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return attached.get(pluginClass);
        }
    }
}
