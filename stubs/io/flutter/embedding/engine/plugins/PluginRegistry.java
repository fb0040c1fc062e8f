// Stand-in for the Flutter engine's plugin registry: adding a plugin attaches it to the engine.
package io.flutter.embedding.engine.plugins;

import java.util.Set;

public interface PluginRegistry {

    void add(FlutterPlugin plugin);

    void add(Set<FlutterPlugin> plugins);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
}
